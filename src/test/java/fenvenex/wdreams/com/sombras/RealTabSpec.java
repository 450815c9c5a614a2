package fenvenex.wdreams.com.sombras;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the framework's own TabSpec run instead of Robolectric's fake one. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
