/*
 * Keeps the app-wide text size level in static fields and applies it to TextViews. init and
 * checkTextSizeChanged read the level from the app preferences, defaulting to "2" when
 * SkinManager.isPad is false and judgePadOrPhoto is true, and to "1" otherwise. Each
 * applyTextSizeNNsp method names three dimen resources, plain, _middle and _big, and applyTextSize
 * sets the one matching level "1", "2" or "3" in pixels; applyTextSizeByKey picks the method from
 * a string such as "21sp".
 */
package com.jalroria.android.commonlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.storage.AppConfig;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import org.apache.commons.lang3.StringUtils;

public class TextSizeManager {
    /**
     * Current level: "1" plain, "2" middle, "3" big; any other value falls through to the plain
     * size in applyTextSize.
     */
    public static String textSizeType = "1";
    /**
     * Only read here: when it is not blank and differs from textSizeType, checkTextSizeChanged
     * reports a change.
     */
    public static String lastTextSizeType = "";

    private static TextSizeManager instance;
    /**
     * Set by init and used by applyTextSizeByKey, which falls back to SkinManager.context while it
     * is null.
     */
    public static Context appContext;

    public static TextSizeManager getInstance() {
        if (instance == null) {
            instance = new TextSizeManager();
        }
        return instance;
    }

    /**
     * Level "1" keeps text on one line; every other level lets it wrap.
     */
    public void updateSingleLine(View view) {
        if (view instanceof TextView) {
            if (!"1".equals(TextSizeManager.textSizeType)) {
                ((TextView) view).setSingleLine(false);
            } else {
                ((TextView) view).setSingleLine(true);
            }
        }
    }

    /**
     * A null context leaves the level and appContext unchanged.
     */
    public void init(Context context) {
        if (context != null) {
            appContext = context;
            SharedPreferences prefs = AppConfig.getAppPreferences(context);
            if (!SkinManager.isPad && SkinManager.judgePadOrPhoto) {
                textSizeType = prefs.getString(AppConfig.TEXT_SIZE_TYPE_KEY, "2");
            } else {
                textSizeType = prefs.getString(AppConfig.TEXT_SIZE_TYPE_KEY, "1");
            }
            Log.i("主题替换", "init_currentTextSizeType(初始化，当前字体大小):" + textSizeType);
        }
    }

    /**
     * All three names must resolve: getIdentifier returns 0 for an unknown name,
     * getDimensionPixelSize then throws, and the catch returns false with nothing set. It returns
     * true once the lookups succeed, even if every size is 0 and none was applied.
     */
    private boolean applyTextSize(View view, Context context, String common, String middle, String big) {
        boolean isApply = false;
        if (view != null) {
            if (view instanceof TextView) {
                try {
                    TextView tv = (TextView) view;
                    int size = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(common, "dimen", context.getPackageName()));
                    int middleSize = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(middle, "dimen", context.getPackageName()));
                    int bigSize = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(big, "dimen", context.getPackageName()));

                    // A level size of 0 falls back to the plain size: at level "3" with the _big
                    // dimen at 0 and the plain one at 28 px, the text gets 28 px.
                    if ("2".equals(textSizeType) && middleSize > 0) {
                        // COMPLEX_UNIT_PX because getDimensionPixelSize already converted the
                        // dimen to pixels.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleSize);
                    } else if ("3".equals(textSizeType) && bigSize > 0) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigSize);
                    } else if (size > 0) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    }
                    isApply = true;
                } catch (Exception e) {

                }
            }
        }
        return isApply;
    }

    public boolean applyTextSize27sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_27sp", "common_text_size_27sp_middle", "common_text_size_27sp_big");
    }

    public boolean applyTextSize25sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_25sp", "common_text_size_25sp_middle", "common_text_size_25sp_big");
    }

    public boolean applyTextSize23sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_23sp", "common_text_size_23sp_middle", "common_text_size_23sp_big");
    }

    public boolean applyTextSize21sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_21sp", "common_text_size_21sp_middle", "common_text_size_21sp_big");
    }

    public boolean applyTextSize18sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_18sp", "common_text_size_18sp_middle", "common_text_size_18sp_big");
    }

    public boolean applyTextSize16sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_16sp", "common_text_size_16sp_middle", "common_text_size_16sp_big");
    }

    public boolean applyTextSize15sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_15sp", "common_text_size_15sp_middle", "common_text_size_15sp_big");
    }

    public boolean applyTextSize14sp(View view, Context context) {
        return applyTextSize(view, context, "common_text_size_14sp", "common_text_size_14sp_middle", "common_text_size_14sp_big");
    }

    /**
     * Non-TextView views and keys outside the listed sizes are left untouched.
     */
    public void applyTextSizeByKey(View view, String sizeKey) {
        if (view instanceof TextView) {
            Context ctx = appContext;
            if (ctx == null) {
                ctx = SkinManager.context;
            }
            if ("27sp".equals(sizeKey)) {
                applyTextSize27sp(view, ctx);
            }
            if ("25sp".equals(sizeKey)) {
                applyTextSize25sp(view, ctx);
            }
            if ("23sp".equals(sizeKey)) {
                applyTextSize23sp(view, ctx);
            }
            if ("21sp".equals(sizeKey)) {
                applyTextSize21sp(view, ctx);
            }
            if ("18sp".equals(sizeKey)) {
                applyTextSize18sp(view, ctx);
            }
            if ("16sp".equals(sizeKey)) {
                applyTextSize16sp(view, ctx);
            }
            if ("15sp".equals(sizeKey)) {
                applyTextSize15sp(view, ctx);
            }
            if ("21sp".equals(sizeKey)) {
                applyTextSize21sp(view, ctx);
            }
            if ("14sp".equals(sizeKey)) {
                applyTextSize14sp(view, ctx);
            }
        }
    }


    /**
     * Reports a change when the stored level differs from the cached one, updating the cache; with
     * "1" cached and "3" stored it returns true and sets textSizeType to "3", so an immediate
     * second call returns false unless lastTextSizeType is non-blank and differs.
     */
    public boolean checkTextSizeChanged(Context context) {
        boolean isChanged = false;
        if (context != null) {
            SharedPreferences prefs = AppConfig.getAppPreferences(context);
            String newtype;
            if (!SkinManager.isPad && SkinManager.judgePadOrPhoto) {
                newtype = prefs.getString(AppConfig.TEXT_SIZE_TYPE_KEY, "2");
            } else {
                newtype = prefs.getString(AppConfig.TEXT_SIZE_TYPE_KEY, "1");
            }
            Log.i("主题替换", "checkCurrentTextSizeType_newtype(检测，当前记录字体设置):" + newtype);
            Log.i("主题替换", "checkCurrentTextSizeType_currentTextSizeType(检测，当前缓存字体设置):" + textSizeType);
            Log.i("主题替换", "checkCurrentTextSizeType_oldTextSizeType(检测，上一次的字体设置):" + lastTextSizeType);

            if (!textSizeType.equals(newtype)) {
                isChanged = true;
                textSizeType = newtype;
            } else {
                if (StringUtils.isNotBlank(lastTextSizeType)) {
                    if (!lastTextSizeType.equals(textSizeType)) {
                        isChanged = true;
                    }
                }
            }
        } else {
            // Without a context it cannot read the preferences, so it reports a change.
            isChanged = true;
        }

        return isChanged;
    }


}
