package app.input.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

class PatternInputFilter implements InputFilter {

    final String pattern;
    final AbstractQuestionDialog owner;

    PatternInputFilter(AbstractQuestionDialog owner, String pattern) {
        this.owner = owner;
        this.pattern = pattern;
    }

    // Rejects the edit when the text it would produce no longer matches the pattern.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the candidate text by putting source's start..end in place of dest's dstart..dend.
        CharSequence now = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end), dest.subSequence(dend, dest.length()));
        // Pattern.matches must match the whole text, so the pattern has to accept every partial
        // value met while typing, not only the finished one.
        if (!Pattern.matches(pattern, now)) {
            return "";
        } else {
            return source;
        }
    }
}
