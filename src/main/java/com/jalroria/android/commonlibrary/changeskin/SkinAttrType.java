/*
 * Maps each skinnable attribute name to the code that applies a named skin resource to a view.
 * Each constant holds the attribute name that SkinManager matches against the entries of a view's
 * skin tag. Its apply method fetches the resource through the given SkinResources and sets it on
 * the view, usually only when the view is a fitting widget type and the lookup found something.
 * applyBounds and applyBigBounds size compound and button drawables from the view's text size
 * before they are set, because setCompoundDrawables uses whatever bounds the drawable already has.
 */
package com.jalroria.android.commonlibrary.changeskin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.graphics.DensityUtils;
import app.graphics.ScreenUtils;
import com.jalroria.android.commonlibrary.util.TextSizeManager;

/**
 *
 * apply skins
 *
 */

public enum SkinAttrType {

    /**
     * background
     */
    BACKGROUND("background") {
        // Tries the name as a drawable first, since SkinResources.getDrawable gives null when no
        // drawable of that name exists, and only then looks it up as a color. getColor throws
        // NotFoundException for a missing color, and that is caught here, so a name found as
        // neither leaves the background unchanged.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {

            Drawable drawable = skinResources.getDrawable(resName);
            if (drawable != null) {
                view.setBackgroundDrawable(drawable);
            } else {

                try {
                    view.setBackgroundColor(skinResources.getColor(resName));
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }
    },
    /**
     * layout_width
     */

    LAYOUTWIDTH("layout_width") {
        // A result of 0 from getDimension means the dimen lookup failed, so the width is left as
        // it is. Otherwise the value read is passed through DensityUtils.dpToPx before it is
        // stored.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            float size = skinResources.getDimension(resName);
            if (size != 0){
                // Only the width of the view's own params changes, so their type, height, margins
                // and weight are kept.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = DensityUtils.dpToPx(view.getContext(),size);
                view.setLayoutParams(layoutParams);
            }
        }
    },

    /**
     * layout_height
     */

    LAYOUTHEIGHT("layout_height") {
        // Same steps as LAYOUTWIDTH, applied to the height.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            float size = skinResources.getDimension(resName);
            // A 0 means the dimen is missing. Only the height of the view's own params changes.
            if (size != 0){
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = DensityUtils.dpToPx(view.getContext(),size);
                view.setLayoutParams(layoutParams);
            }
        }
    },

    /**
     * src
     */
    SRC("src") {
        // Only an ImageView takes a src; other views, and names with no drawable, are left alone.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof ImageView) {
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable != null) {
                    ((ImageView) view).setImageDrawable(drawable);
                }
            }
        }
    },

    /**
     * textColor
     */
    TEXTCOLOR("textColor") {
        // A ColorStateList keeps the per-state colors of a selector resource. A null from a failed
        // lookup leaves the current color.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                ColorStateList colorStateList = skinResources.getColorStateList(resName);
                if (colorStateList != null) {
                    ((TextView) view).setTextColor(colorStateList);
                }
            }
        }
    },

    /**
     * textColorHint
     */
    TEXTCOLORHINT("textColorHint") {
        // Same lookup as TEXTCOLOR, but it sets the hint color.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                ColorStateList colorStateList = skinResources.getColorStateList(resName);
                if (colorStateList != null) {
                    ((TextView) view).setHintTextColor(colorStateList);
                }
            }
        }
    },

    /**
     * textSize
     */
    TEXTSIZE("textSize") {
        // The one-argument setTextSize takes its value in scaled pixels (sp), whereas
        // TEXT_SIZE_EXT passes pixels explicitly. A value of 0 means the dimen was not found, and
        // the current size is kept.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                float size = skinResources.getDimension(resName);
                if (size != 0){
                    ((TextView) view).setTextSize(size);
                }
            }
        }
    },
    /**
     * textSizeExt
     */
    TEXT_SIZE_EXT("textSizeExt") {
        // Here resName is not a resource name but a key handed to ScreenUtils.getTextSizeByLevel,
        // and skinResources is not used; a result of 0 leaves the size unchanged.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                float size = ScreenUtils.getTextSizeByLevel(view.getContext(),resName);
                if (size != 0){
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
                }
            }
        }
    },
    /**
     * Hands the view and key to TextSizeManager with no type check here, so any kind of view
     * reaches it, and skinResources is not used.
     */
    TEXT_SIZE_IN_CURRENT_TEXTSIZE_STYLE("textSizeStyle") {
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            TextSizeManager.getInstance().applyTextSizeByKey(view, resName);
        }
    },

    /**
     * text
     */
    TEXT("text") {
        // getString gives an empty string when the lookup fails, so an empty result means no
        // change; a string resource that really is empty is skipped too.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                String txt = skinResources.getString(resName);
                if (!txt.equals("")) {
                    ((TextView) view).setText(txt);
                }
            }
        }
    },

    /**
     * drawableStart
     */
    DRAWABLESTART("drawableStart") {
        // When the skin has no drawable of that name, the view's current left compound drawable
        // (index 0 of getCompoundDrawables) is reused so that it still gets bounds from the text
        // size. Passing three nulls to setCompoundDrawables removes any top, right or bottom
        // drawable the view had.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable == null) {
                    drawable = ((TextView) view).getCompoundDrawables()[0];
                }
                applyBounds(drawable, view);
                ((TextView) view).setCompoundDrawables(drawable, null, null, null);
            }
        }
    },

    /**
     * drawableLeft, set compound drawable for TextView
     */
    DRAWABLELEFTA("drawableLeft") {
        // Same steps as DRAWABLESTART under the attribute name drawableLeft; the drawable likewise
        // ends up as the view's only compound drawable.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable == null) {
                    drawable = ((TextView) view).getCompoundDrawables()[0];
                }
                applyBounds(drawable, view);
                ((TextView) view).setCompoundDrawables(drawable, null, null, null);
            }
        }
    },
    /**
     * drawableLeftBig * 2
     */
    DRAWABLELEFTABIG("drawableLeftBig") {
        // Like drawableLeft but sized by applyBigBounds, so a view with 40 px text gets an 80x80
        // drawable instead of 40x40.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable == null) {
                    drawable = ((TextView) view).getCompoundDrawables()[0];
                }
                applyBigBounds(drawable, view);
                ((TextView) view).setCompoundDrawables(drawable, null, null, null);
            }
        }
    },

    /**
     * drawableTop
     */
    DRAWABLETOP("drawableTop") {
        // Reads and replaces index 1 of the compound drawables, the top slot, and clears the other
        // three.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof TextView) {
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable == null) {
                    drawable = ((TextView) view).getCompoundDrawables()[1];
                }
                applyBounds(drawable, view);
                ((TextView) view).setCompoundDrawables(null, drawable, null, null);
            }
        }
    },
    /**
     * button
     */
    BUTTON("button") {
        // CheckBox is a TextView subclass, so applyBounds sizes the button drawable from the box's
        // text size.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof CheckBox) {
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable != null) {
                    applyBounds(drawable, view);
                    ((CheckBox) view).setButtonDrawable(drawable);
                }
            }
        }
    },
    /**
     * divider
     */
    DIVIDER("divider") {
        // ListView and LinearLayout each have their own divider setter, so the view type picks
        // which one is used; other views are ignored.
        @Override
        public void apply(View view, String resName, SkinResources skinResources) {
            if (view instanceof ListView) {
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable != null) {
                    ((ListView) view).setDivider(drawable);
                }
            }else if(view instanceof LinearLayout){
                Drawable drawable = skinResources.getDrawable(resName);
                if (drawable != null) {
                    ((LinearLayout) view).setDividerDrawable(drawable);
                }
            }
        }
    }

    ;

    /**
     * apply bounds for a drawable

     */
    public void applyBounds(Drawable drawable, View view) {

        // The size from ScreenUtils, read through SkinManager.context, is only the fallback for a
        // view that is not a TextView. A TextView's own text size in pixels replaces it, truncated
        // to int: 36.6 px gives 36, and so bounds of 0,0,36,36.
        int textSize = (int) (ScreenUtils.getScreenScale(SkinManager.context,ScreenUtils.getPercentSize(SkinManager.context,3,true)));
        if (view instanceof TextView) {
            textSize = (int) ((TextView) view).getTextSize();
        }
        drawable.setBounds(0, 0, textSize, textSize);
    }

    /**
     * apply bounds for a drawable

     */
    public void applyBigBounds(Drawable drawable, View view) {
        int textSize = (int) (ScreenUtils.getScreenScale(SkinManager.context, ScreenUtils.getPercentSize(SkinManager.context, 3, true)));
        if (view instanceof TextView) {
            textSize = (int) ((TextView) view).getTextSize();
        }
        // The side is twice the one applyBounds uses, so the drawable covers four times the area:
        // 36 px text gives 72x72.
        drawable.setBounds(0, 0, textSize*2, textSize*2);
    }


    /**
     * The attribute name as written in skin tags; SkinManager.applyAttrType compares it with
     * exact, case-sensitive equality.
     */
    String attrName;

    SkinAttrType(String attrName) {
        this.attrName = attrName;
    }


    public String getName() {
        return attrName;
    }
    /**
     * Implementations take resName as a skin resource name, except textSizeExt and textSizeStyle,
     * which use it as a key. A failed lookup leaves the view unchanged, except in the
     * drawableStart, drawableLeft, drawableLeftBig and drawableTop types, which fall back to the
     * view's current drawable.
     */
    public abstract void apply(View view, String resName, SkinResources skinResources);

}
