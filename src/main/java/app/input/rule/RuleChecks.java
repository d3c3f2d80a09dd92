package app.input.rule;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The checks behind the XYGZ rules of TB_PDA_DCDX_EDIT. Each evaluate* method returns a non-blank
 * text when its rule fires (the input fails), and "" when it passes.
 */
public final class RuleChecks {

    private static final String USCC_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
    private static final int[] USCC_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final int[] ORG_WEIGHTS = {3, 7, 9, 10, 5, 8, 4, 2};

    private RuleChecks() {
    }

    /**
     * Runs a rule SELECT whose "￥KEY" placeholders are bound to the values (the longest key that
     * matches wins, so ￥AB is not taken for ￥A) and returns the first column of its first row, ""
     * when there is none.
     */
    public static String evaluate(String selectSql, ContentValues values) {
        List<String> keys = new ArrayList<String>(values.keySet());
        keys.sort((a, b) -> b.length() - a.length());
        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<String>();
        int i = 0;
        while (i < selectSql.length()) {
            String key = selectSql.charAt(i) == '￥' ? keyAt(selectSql, i + 1, keys) : null;
            if (key == null) {
                sql.append(selectSql.charAt(i++));
                continue;
            }
            String value = values.getAsString(key);
            args.add(value == null ? "" : value);
            sql.append('?');
            i += key.length() + 1;
        }
        ContentValues row = AppDatabase.getInstance().queryFirstRow(sql.toString(), args.toArray(new String[0]));
        return row.size() == 0 ? "" : row.getAsString(row.keySet().iterator().next());
    }

    private static String keyAt(String sql, int start, List<String> keys) {
        for (String key : keys) {
            if (sql.startsWith(key, start)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Rule 2: a unified social credit code (GB 32100), 18 characters ending in its check character.
     */
    public static boolean isValidCreditCode(String text) {
        if (text == null || text.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int value = USCC_CHARS.indexOf(text.charAt(i));
            if (value < 0) {
                return false;
            }
            sum += value * USCC_WEIGHTS[i];
        }
        return text.charAt(17) == USCC_CHARS.charAt((31 - sum % 31) % 31);
    }

    /**
     * Rule 3: a citizen identity number (GB 11643), 17 digits and a check digit or X.
     */
    public static boolean isValidIdNumber(String text) {
        if (text == null || text.length() != 18 || !StringUtils.isNumeric(text.substring(0, 17))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    /**
     * Rule 4: an organization code (GB 11714), 8 digits or capitals and a check digit or X.
     */
    public static boolean isValidOrgCode(String text) {
        if (text == null || text.length() != 9) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            int value = Character.digit(text.charAt(i), 36);
            if (value < 0 || Character.isLowerCase(text.charAt(i))) {
                return false;
            }
            sum += value * ORG_WEIGHTS[i];
        }
        int check = 11 - sum % 11;
        return text.charAt(8) == (check == 10 ? 'X' : check == 11 ? '0' : (char) ('0' + check));
    }

    /**
     * Rule 5#min#max: the text must be a number from min to max.
     */
    public static String evaluateRange(String text, String min, String max) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            if (value.compareTo(new BigDecimal(min.trim())) >= 0 && value.compareTo(new BigDecimal(max.trim())) <= 0) {
                return "";
            }
        } catch (RuntimeException e) {
            // not a number
        }
        return text + " 不在 " + min + " 至 " + max + " 之间";
    }

    /**
     * Rule 6: the last 9 characters of the text must be an organization code.
     */
    public static String evaluateTail(String last9, String text) {
        return isValidOrgCode(last9) ? "" : text + " 的后9位不是有效的组织机构代码";
    }
}
