/*
 * Static holder for access to the private "sharePre" preferences file, which
 * MireNorPresenter.waitBatchVerify polls for the batch-verify flags.
 */
package mirenor.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.AppConfig;

public final class SharedPrefsHelper extends AppConfig {
    public static boolean enabled = false;
    public static Context appContext = null;

    public static SharedPreferences getSharePre(Context context) {
        return context.getSharedPreferences("sharePre", Context.MODE_PRIVATE);
    }
}
