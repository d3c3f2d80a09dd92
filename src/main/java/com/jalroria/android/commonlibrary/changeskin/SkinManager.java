/*
 * Keeps process-wide skin state and applies skin resources to views through tags of the form
 * skin#attrName:resName; stored on each view. init, called directly or through loadSkinPackage,
 * sets the static context, builds the SkinResources lookup and reads the is_change_skin and
 * related bool flags. While changeSkin is false, applySkinAttr, applySkinTag, refreshSkin and
 * getDrawable do nothing. applySkinAttr and applySkinTag record entries under ResourceIds.skin_tag
 * and apply them at once; refreshSkin later walks a view tree and re-applies the tags it finds,
 * dispatching each entry by name to a SkinAttrType.
 */
package com.jalroria.android.commonlibrary.changeskin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.res.ResourceIds;

import com.jalroria.android.commonlibrary.util.TextSizeManager;

import org.apache.commons.lang3.StringUtils;

public class SkinManager {
    /**
     * init sets this to the application context when there is one. SkinAttrType's bounds code
     * reads it, and getSkinResources returns null while it is null.
     */
    public static Context context;
    //switch the skin
    public static boolean changeSkin = false;
    //enable the new skin
    public static boolean useNewSkin = false;
    /**
     * Defaults to true, and init overwrites it only when the skin defines an is_judge_pad_or_photo
     * bool.
     */
    public static boolean judgePadOrPhoto = true;
    /**
     * Recomputed by every init call through isLargeScreen.
     */
    public static boolean isPad = true;
    /**
     * Cached lookup; each init call rebuilds it, and getSkinResources creates it on demand.
     */
    private static SkinResources skinResources = null;
    /**
     * Passed as the suffix to SkinResources; when it is null, no suffix is appended to names.
     */
    private static String skinName;
    /**
     * True while loadSkinPackage runs init, which tells init to skip the TextSizeManager setup;
     * loadSkinPackage then does that setup itself with the activity.
     */
    public boolean loadingPackage = false;
    public static boolean unusedFlag = false;
    private static SkinManager instance;

    /**
     * Creates the instance on the first call. Every field except loadingPackage is static, so all
     * state is shared regardless of the instance.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /**
     * build skin tag with format:skin#attrName:resName;attrName:resName;...
     *
     * @param skinTag
     * @param attrName
     * @param resName
     * @return
     */
    private String buildSkinTag(String skinTag, String attrName, String resName) {
        // Rebuilds the tag entry by entry, replacing the value of a matching attribute or
        // appending a new entry at the end. For example, skin#background:bg;textColor:c1; with
        // textColor and c2 gives skin#background:bg;textColor:c2;, and an empty tag with src and
        // icon gives skin#src:icon;. Entries that do not split into exactly two parts on ':' are
        // dropped, and if the attribute appeared twice, both copies get the new value.
        String buildTag = "skin#";
        boolean replaced = false;
        if (!skinTag.equals("") && isSkinTag(skinTag)) {
            String[] parts = skinTag.split("#");
            String[] attrs = parts[1].split(";");
            for (String attr : attrs) {
                String[] temp = attr.split(":");
                if (temp.length == 2) {
                    String attrName1 = temp[0];
                    String resName1 = temp[1];
                    if (attrName1.equals(attrName)) {
                        resName1 = resName;
                        replaced = true;
                    }
                    buildTag += attrName1 + ":" + resName1 + ";";
                }
            }
        }
        if (!replaced) {
            buildTag += attrName + ":" + resName + ";";
        }
        return buildTag;
    }

    /**
     * set skin attributes from tag, tag is a valid skin tag which matches:
     * skin#attrName:resName;attrName:resName;...
     *
     * @param view
     * @param parts
     */
    private void applySkinTags(View view, String[] parts) {
        // parts[1] is the text after "skin#"; callers pass only tags that passed isSkinTag.
        String[] attrs = parts[1].split(";");
        // Entries are applied in tag order, and malformed ones without exactly one ':' are
        // skipped.
        for (String attr : attrs) {
            String[] temp = attr.split(":");
            if (temp.length == 2) {
                String attrName = temp[0];
                String resName = temp[1];
                applyAttr(getSkinResources(), view, attrName, resName);
            }
        }
    }

    /**
     * apply skin attribute set
     *
     * @param skinResources skin resources
     * @param view          the view to be changed
     * @param attrName      attribute name
     * @param resName       attribute value
     */
    private void applyAttr(SkinResources skinResources, View view, String attrName, String resName) {
        // Each name matches at most one SkinAttrType, because all sixteen names differ and the
        // comparison is exact, so the order of the checks affects only speed. Names that match
        // none are ignored, and any exception thrown while applying is swallowed.
        try {
            // This is null when getSkinResources had no context to build from, and then nothing is
            // applied.
            if (skinResources == null) {
                return;
            }
            if (applyAttrType(SkinAttrType.BACKGROUND, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.TEXTCOLOR, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.TEXTCOLORHINT, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.SRC, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.BUTTON, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.LAYOUTWIDTH, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.LAYOUTHEIGHT, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.TEXTSIZE, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.TEXT_SIZE_EXT, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.TEXT_SIZE_IN_CURRENT_TEXTSIZE_STYLE, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.TEXT, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.DRAWABLESTART, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.DRAWABLELEFTA, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.DRAWABLELEFTABIG, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.DRAWABLETOP, skinResources, view, attrName, resName)) {
                return;
            }
            if (applyAttrType(SkinAttrType.DIVIDER, skinResources, view, attrName, resName)) {
                return;
            }
        } catch (Exception e) {
        }
    }
    public static boolean isLargeScreen(Context context) {

        // Masks out the size bits of screenLayout. Both LARGE and XLARGE are at or above LARGE, so
        // either counts as a large screen.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    /**
     * apply skin attribute
     *
     * @param skinAttrType  the attribute type
     * @param skinResources skin resources
     * @param view          the view to be changed
     * @param attrName      attribute name
     * @param resName       attribute value
     * @return
     */
    private boolean applyAttrType(SkinAttrType skinAttrType, SkinResources skinResources, View view, String attrName, String resName) {
        // Returns true on any name match, even if apply changed nothing, and that ends the search
        // in applyAttr.
        if (skinAttrType.getName().equals(attrName)) {
            skinAttrType.apply(view, resName, skinResources);
            return true;
        }
        return false;
    }


    /**
     * change the view tree's skin
     *
     * @param view
     */

    private void applySkinTree(View view) {
        // isSkinContainer has a side effect: for a view that is not a ViewGroup, it applies that
        // view's tag and returns false. So a leaf root is skinned by the first check, while a
        // ViewGroup skins itself through applyTagSkin and then its children. Leaf children are
        // skinned inside the loop's check, and ViewGroup children through the recursion.
        try {
            if (isSkinContainer(view)) {
                applyTagSkin(view);
                int children = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < children; i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    if (isSkinContainer(child)) {
                        applySkinTree(child);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * save skin attribute to view skin tag
     *
     * @param view
     * @param attrName
     * @param resName
     */
    private void saveSkinTag(View view, String attrName, String resName) {
        try {
            // Reading the tag first also moves a skin tag out of the plain view tag and clears an
            // invalid keyed tag, so the merge starts from the current entries.
            String currentSkinTag = getSkinTag(view);
            String realNewSkinTag = buildSkinTag(currentSkinTag, attrName, resName);
            view.setTag(ResourceIds.skin_tag, realNewSkinTag);
        } catch (Exception e) {
        }
    }

    /**
     * judge whether skinTag is a skinTag with format:
     * <skin#attrName:resName;attrName:resName;...>
     *
     * @param skinTag
     * @return
     */
    private boolean isSkinTag(String skinTag) {

        // String.split drops trailing empty parts, so skin#a:b passes, while skin# (one part), a
        // tag containing a second # and any prefix other than skin fail. A resource name
        // containing # can therefore never be stored.
        String[] parts = skinTag.split("#");
        return parts.length == 2 && parts[0].equals("skin");
    }

    /**
     * is viewGroup ,if viewGroup, make a recursive call
     *
     * @param view
     * @return
     */
    private boolean isSkinContainer(View view) {
        if (view instanceof ViewGroup) {
            return true;
        } else {
            applyTagSkin(view);
            return false;
        }
    }

    /**
     * change view skin via tag
     *
     * @param view
     */
    private void applyTagSkin(View view) {
        String skinTag;
        // A keyed tag that is not a skin tag is removed. A plain tag that is a skin tag is moved
        // to the keyed slot and the plain tag is cleared, so later refreshes find it under
        // ResourceIds.skin_tag.
        if (view.getTag(ResourceIds.skin_tag) != null) {
            skinTag = view.getTag(ResourceIds.skin_tag).toString();
            if (isSkinTag(skinTag)) {
                applySkinTags(view, skinTag.split("#"));
            } else {
                view.setTag(ResourceIds.skin_tag, null);
            }
        } else {
            if (view.getTag() != null) {
                skinTag = view.getTag().toString();
                if (isSkinTag(skinTag)) {
                    view.setTag(ResourceIds.skin_tag, skinTag);
                    view.setTag(null);
                    applySkinTags(view, skinTag.split("#"));
                }
            }
        }
    }

    /**
     * get the view's skin tag
     *
     * @param view
     * @return
     */
    private String getSkinTag(View view) {
        // Returns an empty string when the view has no usable skin tag, and buildSkinTag then
        // starts from nothing. Like applyTagSkin, this clears an invalid keyed tag and moves a
        // skin tag out of the plain view tag.
        String skinTag = "";
        if (view.getTag(ResourceIds.skin_tag) != null) {
            skinTag = view.getTag(ResourceIds.skin_tag).toString();
            if (!isSkinTag(skinTag)) {
                view.setTag(ResourceIds.skin_tag, null);
                skinTag = "";
            }
        } else {
            if (view.getTag() != null) {
                String tag = view.getTag().toString();
                if (isSkinTag(tag)) {
                    view.setTag(ResourceIds.skin_tag, tag);
                    view.setTag(null);
                    skinTag = tag;
                }
            }
        }
        return skinTag;
    }

    /**
     * Type drawable with skin
     *
     * @param resName
     * @return
     */
    public Drawable getDrawable(String resName) {
        // Returns null while skinning is off, before a context exists, or when the name is not
        // found.
        if (changeSkin) {
            SkinResources dskin = getSkinResources();
            if (dskin != null) {
                return dskin.getDrawable(resName);
            }
        }
        return null;
    }

    /**
     * load skin package from packageFile,
     * the packageFile is  default installed as an application
     *
     * @param context
     * @param packageFile
     */
    public void loadSkinPackage(Activity context, String packageFile) {
        // isNotBlank rejects null, empty and whitespace-only package names.
        if (context == null || !StringUtils.isNotBlank(packageFile)) {
            return;
        }
        try {
            loadingPackage = true;//reload
            // An unknown package name makes createPackageContext throw NameNotFoundException
            // before init runs, so the state from any earlier init stays in place.
            Context dskin = context.createPackageContext(packageFile, 0);
            init(dskin);
            // The TextSizeManager setup that init skipped, because loadingPackage was true, runs
            // here with the activity.
            TextSizeManager.getInstance().init(context);
        } catch (PackageManager.NameNotFoundException e) {
        } finally {
            // Reset in finally so that a failed load does not make later init calls skip the
            // TextSizeManager setup.
            loadingPackage = false;//reload
        }
    }

    public void refreshSkin(View view) {
        if (changeSkin && view != null) {
            applySkinTree(view);
        }
    }

    /**
     * change view skin via skinTag
     *
     * @param view
     * @param skinTag   with format:
     *                  <skin#attrName:resName;attrName:resName;...>
     */

    public void applySkinTag(View view, String skinTag) {
        // The tag is stored only if it is valid, so refreshSkin can apply it again later; an
        // invalid tag is dropped without touching the view.
        if (changeSkin) {
            if (view != null && StringUtils.isNotBlank(skinTag)) {
                if (isSkinTag(skinTag)) {
                    view.setTag(ResourceIds.skin_tag, skinTag);
                    applySkinTags(view, skinTag.split("#"));
                }
            }
        }
    }

    /**
     * apply skin attribute to view
     *
     * @param view
     * @param attrName
     * @param resName resource name
     */

    public void applySkinAttr(View view, String attrName, String resName) {
        // Saving before applying keeps the entry in the view's tag, so refreshSkin re-applies it
        // later. Blank attribute names or resource names are ignored.
        if (changeSkin) {
            if (view != null && StringUtils.isNotBlank(attrName) && StringUtils.isNotBlank(resName)) {
                saveSkinTag(view, attrName, resName);
                applyAttr(getSkinResources(), view, attrName, resName);
            }
        }
    }

    /**
     * get skin resource
     *
     * @return SkinResources
     */
    public SkinResources getSkinResources() {

        // Built lazily from the static context with skinName as the suffix; returns null while
        // context is null.
        if (skinResources == null && context != null) {
            skinResources = new SkinResources(context.getResources(), context.getPackageName(), skinName);
        }
        return skinResources;
    }

    /**
     * init
     *
     * @param ctx context
     */
    public void init(Context ctx) {
        // The application context is kept instead of ctx where one exists, which avoids holding an
        // activity in a static field.
        if (ctx == null) return;
        if (ctx.getApplicationContext() != null) {
            context = ctx.getApplicationContext();
        } else {
            context = ctx;
        }
        skinResources = new SkinResources(context.getResources(), context.getPackageName(), skinName);

        // getBooleanValue gives false for a missing bool, so a skin without is_change_skin turns
        // skinning off.
        changeSkin = getSkinResources().getBooleanValue("is_change_skin");
        useNewSkin = getSkinResources().getBooleanValue("is_use_new_skin");
        // getBooleanText returns an empty string only when the bool is missing, which tells a
        // missing bool apart from false; in that case judgePadOrPhoto keeps its earlier value.
        if(!"".equals(getSkinResources().getBooleanText("is_judge_pad_or_photo"))){
            judgePadOrPhoto = getSkinResources().getBooleanValue("is_judge_pad_or_photo");
            Log.i("主题替换", "isJudgePadOrPhoto(是否检测平板还是手机):" + judgePadOrPhoto);
        }
        // Uses the passed ctx, not the stored context, to get the screen size.
        isPad = isLargeScreen(ctx);
        Log.i("主题替换", "ischangeskin(是否进行主题替换):" + changeSkin);
        Log.i("主题替换", "isUseNewSkin(是否用新主题):" + useNewSkin);
        Log.i("主题替换", "isPad(是否是平板):" +  isPad);
        // Skipped during loadSkinPackage, which runs this setup with the activity after init
        // returns.
        if (!loadingPackage) {
            TextSizeManager.getInstance().init(ctx);
        }
    }

}
