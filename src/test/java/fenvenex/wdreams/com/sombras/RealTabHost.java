package fenvenex.wdreams.com.sombras;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the framework's own TabHost run instead of Robolectric's fake one. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
