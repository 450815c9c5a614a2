package fenvenex.wdreams.com.sombras;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Gives a child activity of a tab or activity group its real parent. */
@Implements(Activity.class)
public class RealParentActivity extends ShadowActivity {
	@Implementation
	@Override
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
