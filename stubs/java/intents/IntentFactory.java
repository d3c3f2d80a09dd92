package intents;

import android.content.Context;
import android.content.Intent;

import com.atlassian.jconnect.droid.activity.FeedbackActivity;

/**
 * Stand-in for JIRA Mobile Connect's IntentFactory (the library is not served; the inbox imports it
 * from the package "intents"): the intent that opens the feedback form.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }
}
