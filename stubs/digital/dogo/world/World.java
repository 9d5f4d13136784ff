// Stand-in for the World ad helper: only the calls MainActivity makes. It shows no ads;
// Exit_With_Ads closes the activity it is given, as MainActivity's back key leaves that to it.
package digital.dogo.world;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class World {

	public World(Context context, String... ids) {
	}

	public void Splash_Screen(Context context, boolean show, int millis) {
	}

	public void Banner(RelativeLayout layout, int count) {
	}

	public void Pre_Interstial_Show(Context context) {
	}

	public void Exit_With_Ads(Context context, int count) {
		((Activity) context).finish();
	}
}
