package app.nav;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
	

	public static void launch(Context context,Class activity) {
		// setFlags replaces any flags already on the intent with new-task and clear-task.
		Intent intent = new Intent(context, activity);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	context.startActivity(intent);
	}

}
