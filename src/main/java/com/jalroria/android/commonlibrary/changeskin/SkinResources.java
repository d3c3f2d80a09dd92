/*
 * Looks up resources by name in one package, appending an optional suffix to each name so that a
 * variant resource is picked. Each getter maps the name through withSuffix, resolves it with
 * Resources.getIdentifier and reads the value. Most of them catch NotFoundException and return a
 * default (false, an empty string, null or 0), so callers test for that default instead of
 * handling errors.
 */
package com.jalroria.android.commonlibrary.changeskin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 *
 * skin resources
 *
 */

public class SkinResources {

    private Resources resources;
    private String packageName;
    private String suffix;

    public SkinResources(Resources aResources, String aPackageName, String aSuffix) {

        this.resources = aResources;
        this.packageName = aPackageName;
        // A null suffix becomes empty, which withSuffix treats as no suffix.
        this.suffix = aSuffix != null ? aSuffix : "";
    }

    private String withSuffix(String aName) {

        // Example: the name bg with suffix dark becomes bg_dark; with an empty suffix, bg stays
        // bg.
        return !TextUtils.isEmpty(suffix) ?  aName + "_" + suffix : aName;
    }

    public boolean getBooleanValue(String aResName) {

        boolean value = false;

        try {
            aResName = withSuffix(aResName);

            // getIdentifier returns 0 when no bool has that name, and getBoolean(0) throws
            // NotFoundException, so a missing bool yields false.
            int resId = resources.getIdentifier(aResName, "bool", packageName);

            value = resources.getBoolean(resId);
        } catch (Resources.NotFoundException e) {

        }


        return value;
    }

    public String getBooleanText(String aResName) {

        String value = "";

        try {
            aResName = withSuffix(aResName);

            int resId = resources.getIdentifier(aResName, "bool", packageName);

            // Gives "true" or "false" when the bool exists and an empty string otherwise, so
            // callers can tell a missing bool from false.
            value = String.valueOf(resources.getBoolean(resId));
        } catch (Resources.NotFoundException e) {

        }


        return value;
    }

    public Drawable getDrawable(String aResName) {

        Drawable drawable = null;

        try {
            aResName = withSuffix(aResName);

            int resId = resources.getIdentifier(aResName, "drawable", packageName);

            drawable = resources.getDrawable(resId);

        } catch (Resources.NotFoundException e) {

        }


        return drawable;
    }


    public int getDrawableId(String aResName) {

        int resId = 0;

        try {
            aResName = withSuffix(aResName);

            // getIdentifier does not throw, so a missing drawable gives 0 here.
            resId = resources.getIdentifier(aResName, "drawable", packageName);

        } catch (Resources.NotFoundException e) {

        }


        return resId;
    }

    public float getDimension(String aResName) {

        float size = 0;

        try {
            aResName = withSuffix(aResName);

            int resId = resources.getIdentifier(aResName, "dimen", packageName);

            // Resources.getDimension returns the value already converted to pixels for the current
            // display; a missing name gives 0.
            size = resources.getDimension(resId);

        } catch (Resources.NotFoundException e) {

        }


        return size;
    }

    public String getString(String aResName) {

        String str = "";

        try {
            aResName = withSuffix(aResName);

            int resId = resources.getIdentifier(aResName, "string", packageName);

            str = resources.getString(resId);

        } catch (Resources.NotFoundException e) {

        }


        return str;
    }

    public int getColor(String aResName) {

        int resId = 0;

        aResName = withSuffix(aResName);

        resId = resources.getIdentifier(aResName, "color", packageName);

        // Unlike the other getters, this one does not catch NotFoundException, so a missing color
        // throws to the caller; SkinAttrType.BACKGROUND catches it.
        return resources.getColor(resId);
    }

    public ColorStateList getColorStateList(String aResName) {

        ColorStateList color = null;


        try {
            aResName = withSuffix(aResName);

            int resId = resources.getIdentifier(aResName, "color", packageName);

            // A plain color resolves to a single-state list; a missing name gives null.
            color = resources.getColorStateList(resId);

        } catch (Resources.NotFoundException e) {

        }


        return color;
    }
}
