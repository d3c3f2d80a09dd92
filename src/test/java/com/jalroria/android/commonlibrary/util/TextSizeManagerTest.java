/*
 * Checks under Robolectric how the stored text-size choice and the skin switch decide the size and
 * text a view gets. Each test first calls SkinManager.init on the application, then applies sizes
 * through the TextSizeManager singleton. It compares the result with the pixel size of a dimension
 * resource looked up by name. The choice is stored under AppConfig.TEXT_SIZE_TYPE_KEY in the app
 * preferences, and the static SkinManager.changeSkin flag decides whether skin tags on views take
 * effect.
 */
package com.jalroria.android.commonlibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.storage.AppConfig;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The skin and text-size choices that change what a screen shows. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves a dimension by its resource name at run time and returns it in whole pixels. The
     * float text size of a view is compared with this value within 0.01.
     */
    private float sizeOf(String dimen) {
        return app.getResources().getDimensionPixelSize(app.getResources().getIdentifier(dimen, "dimen", app.getPackageName()));
    }

    @Test
    public void phoneDefaultsToTheMiddleSizeAndAStoredChoiceWins() {
        SkinManager.getInstance().init(app);
        TextView text = new TextView(app);
        // With nothing stored, the default phone configuration yields the _middle variant, and the
        // call reports true.
        assertTrue(TextSizeManager.getInstance().applyTextSize21sp(text, app));
        assertEquals(sizeOf("common_text_size_21sp_middle"), text.getTextSize(), 0.01);

        // commit writes synchronously, so checkTextSizeChanged sees the new value at once. The
        // value "3" is expected to map to the _big dimension.
        AppConfig.getAppPreferences(app).edit().putString(AppConfig.TEXT_SIZE_TYPE_KEY, "3").commit();
        assertTrue(TextSizeManager.getInstance().checkTextSizeChanged(app));
        TextSizeManager.getInstance().applyTextSize21sp(text, app);
        assertEquals(sizeOf("common_text_size_21sp_big"), text.getTextSize(), 0.01);
    }

    /**
     * The xlarge qualifier runs this test with a large-screen configuration. With no stored
     * choice, the size is then the plain common_text_size_21sp, without a suffix.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void padDefaultsToTheCommonSize() {
        SkinManager.getInstance().init(app);
        TextView text = new TextView(app);
        TextSizeManager.getInstance().applyTextSize21sp(text, app);
        assertEquals(sizeOf("common_text_size_21sp"), text.getTextSize(), 0.01);
    }

    @Test
    public void skinTagsApplyOnlyWhileTheSkinIsSwitchedOn() {
        SkinManager.getInstance().init(app);
        LinearLayout root = new LinearLayout(app);
        TextView text = new TextView(app);
        // After "skin#", the tag lists key:value pairs, each ended by ';': a string resource for
        // the text, a text-size style and a width dimension.
        text.setTag("skin#text:loading;textSizeStyle:18sp;layout_width:custom_dialog_width;");
        root.addView(text);

        // While changeSkin is false, refreshSkin leaves the tag unapplied, so the text stays
        // empty.
        SkinManager.changeSkin = false;
        SkinManager.getInstance().refreshSkin(root);
        assertEquals("", text.getText().toString());

        SkinManager.changeSkin = true;
        SkinManager.getInstance().refreshSkin(root);
        assertEquals("加载中…", text.getText().toString());
        // The 18sp style resolves to its _middle variant, the same default the phone gets for
        // 21sp.
        assertEquals(sizeOf("common_text_size_18sp_middle"), text.getTextSize(), 0.01);
        // the skinned width leaves the height the layout gave
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, text.getLayoutParams().height);
    }

    @Test
    public void aSkinPackageThatIsNotInstalledLeavesTheTextSizeToInit() {
        // A skin package that is not installed is loaded first. Later init calls must still read
        // the stored type.
        SkinManager.getInstance().loadSkinPackage(Robolectric.buildActivity(Activity.class).setup().get(), "no.such.skin");
        TextView text = new TextView(app);
        // For each stored type, init reads it again and the 21sp size follows it: "3" gives _big
        // and "1" gives the plain common size.
        for (String type : new String[]{"3", "1"}) {
            AppConfig.getAppPreferences(app).edit().putString(AppConfig.TEXT_SIZE_TYPE_KEY, type).commit();
            SkinManager.getInstance().init(app);
            TextSizeManager.getInstance().applyTextSize21sp(text, app);
            assertEquals(sizeOf(type.equals("3") ? "common_text_size_21sp_big" : "common_text_size_21sp"), text.getTextSize(), 0.01);
        }
    }
}
