package app.nav;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
	

	public static void launch(Context context,Class activity) {
		// setFlags replaces any flags already on the intent with clear-task alone.
		Intent intent = new Intent(context, activity);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	context.startActivity(intent);
	}

}
