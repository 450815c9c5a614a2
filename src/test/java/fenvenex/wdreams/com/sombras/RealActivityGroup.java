package fenvenex.wdreams.com.sombras;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets the framework's own ActivityGroup start its child activities. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends RealParentActivity {
}
