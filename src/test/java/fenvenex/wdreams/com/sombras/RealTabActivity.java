package fenvenex.wdreams.com.sombras;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets the framework's own TabActivity start its tabs' activities. */
@Implements(TabActivity.class)
public class RealTabActivity extends RealParentActivity {
}
