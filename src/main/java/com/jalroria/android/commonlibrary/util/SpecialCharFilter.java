package com.jalroria.android.commonlibrary.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops the characters that the app's stored SQL and rules treat specially from typed or pasted
 * text: quotes and the backslash (input is pasted into SQL text at ￥ placeholders), ￥ and @
 * (placeholders), # and % (the #@#, %#% and %@% result markers), | (choice rules and IN lists) and
 * ^ (RUNSQL^). Everything else is kept.
 */
public class SpecialCharFilter implements InputFilter {

    private static final String SPECIAL = "'\"\\￥@#%|^";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (SPECIAL.indexOf(c) < 0) {
                kept.append(c);
            }
        }
        // null keeps the source as it is
        return kept.length() == end - start ? null : kept;
    }
}
