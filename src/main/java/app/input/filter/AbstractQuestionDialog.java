/*
 * Builds a form of questions from field records returned by a data service, sets up a widget for
 * each one, keeps dependent fields in step through rule strings, validates the answers and
 * collects them for saving. getFieldList drives construction: buildQuestion turns each record into
 * a DialogState and gets its view from the subclass, setupQuestionView configures the widget,
 * default value and visibility, and bindQuestionView restores a remembered value and attaches
 * listeners. The shared questions list is the lookup table for every code-based step, so
 * getFieldList must run before setFormValues, getParams or getInputValues. While the form is being
 * built, only the questions added so far can be referenced. A value change spreads through
 * refreshDependents, which rewrites dependent text fields and then recurses from each field it
 * changes.
 */
package app.input.filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.commonlibrary.util.SpecialCharFilter;
import app.resource.IdRes;
import app.resource.LayoutRes;
import app.zaldaro.DcdxService;
import app.dialog.model.DialogDataSource;
import dcdx.model2.DialogState;
import dcdx.model2.OperateRequest;
import app.input.rule.RuleChecks;
import spinner.SpinnerAdapter;
import adapter.FilterableRowAdapter;
import adapter.KeyValueRowBinder;
import adapter.KeyValueAutoCompleteTextView;

/**
 * Implements the DialogDataSource contract. Subclasses only supply createQuestionView; rule
 * evaluation, widget setup and persistence all happen here, keyed by each question's code.
 */
public abstract class AbstractQuestionDialog implements DialogDataSource {

    /**
     * Questions in the order of the records from queryEditFields. getFieldList clears and refills
     * it. Every code lookup scans it and takes the first match, so a duplicated code hides the
     * later question.
     */
    List<DialogState> questions = null;

    /**
     * Used only to build the spinner and autocomplete adapters.
     */
    Context context;

    /**
     * Supplies three things: the source values (DCTYPE, DCID, and keys that SJZ rules and
     * getParams can read), the extra values that hold remembered inputs, and the key used for
     * loading and saving records.
     */
    private OperateRequest source;

    DcdxService dataAccess;

    /**
     * The default edits are applied to the source values before any field is queried, so every
     * later query and rule sees the adjusted values. source must be non-null.
     */
    public AbstractQuestionDialog(Context context, OperateRequest source) {
        questions = new ArrayList<DialogState>();
        this.context = context;
        this.source = source;
        this.dataAccess = new DcdxService();
        dataAccess.applyDefaultEdits(this.source.getSourceValues());
    }

    /**
     * Linear scan that returns the first question whose code equals the argument, or null when
     * none matches or the list is empty. A question with a null code makes the equals call throw.
     */
    private DialogState findQuestionByCode(String code) {
        if (questions != null && questions.size() > 0) {
            for (DialogState question : questions) {
                if (question.getCode().equals(code)) {
                    return question;
                }
            }
        }
        return null;
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so O'Neil
     * becomes 'O''Neil'. String.valueOf turns a null into the text "null" before it is quoted.
     */
    private static String quoteSqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Only the exact scheme "hide" removes the view from layout and blanks the result. Any other
     * scheme leaves the view as it is and returns the result unchanged.
     */
    private String applyHideRule(View questionView, String hide, String result) {
        if ("hide".equals(hide)) {
            questionView.setVisibility(View.GONE);
            result = "";
        }
        return result;
    }

    /**
     * A non-blank result from RuleChecks.evaluate means the condition fired. In that case the
     * question's own error message is returned, not the query result. An empty string means the
     * check passed.
     */
    private String evaluateCondition(String condition, ContentValues values, String code) {
        String rs = RuleChecks.evaluate(condition, values);
        if (StringUtils.isNotBlank(rs)) {
            return getQuestionMessage(code);
        }
        return "";
    }

    /**
     * Concatenates answers in the order the codes are given, with no separator. Unknown codes and
     * blank answers add nothing. For example, codes A and B answered "12" and "34" give "1234".
     * The filter on placeholder values applies only to spinner types "1" and "4"; answers of other
     * types are joined whatever they contain.
     */
    private String joinAnswers(String[] fields) {
        String value = "";
        for (String f : fields) {
            DialogState dialogState = findQuestionByCode(f);

            if (dialogState != null) {
                if (StringUtils.isBlank(dialogState.getAnswer())) {
                    value += "";
                } else {
                    // spinner placeholders (-999 / -998) are not joined
                    if (!(StringUtils.equals("1", dialogState.getInputType()) || StringUtils.equals("4", dialogState.getInputType())) || (!dialogState.getAnswer().contains("-999") && !dialogState.getAnswer().contains("-998"))) {
                        value += dialogState.getAnswer();
                    } else {
                        value += "";
                    }
                }
            }
        }
        return value;
    }

    /**
     * Configures a text question ("0" or "3") and computes its initial value from SJZ. Before the
     * value is written, any input type set in the first branch can be replaced by the SRLX mapping
     * further down.
     */
    private void setupTextInput(View questionView, DialogState dialogState) {
        TextView editText;

        // When ISENABLED is "2", the TextView id is used and SRLX is read as a raw InputType
        // integer, falling back to TYPE_NULL when blank. A non-numeric SRLX makes parseInt throw
        // here. Every other enabled value uses the EditText id as plain text.
        if ("2".equals(dialogState.getEnabled())) {
            editText = questionView.findViewById(IdRes.input_textview);
            if (StringUtils.isNotBlank(dialogState.getSrlx())) {
                editText.setInputType(Integer.parseInt(dialogState.getSrlx()));
            } else {
                editText.setInputType(InputType.TYPE_NULL);
            }
            editText.setEnabled(true);
        } else {
            editText = questionView.findViewById(IdRes.input_edittext);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Sets either a maximum length or the special-character filter, never both, which differs
        // from setupAutoComplete. ZDLENGTH must be numeric, or valueOf throws.
        if (StringUtils.isNotBlank(dialogState.getLength())) {
            int length = Integer.valueOf(dialogState.getLength());
            InputFilter[] filter = {new InputFilter.LengthFilter(length)};
            editText.setFilters(filter);
        } else {
            InputFilter[] filter = {new SpecialCharFilter()};
            editText.setFilters(filter);
        }
        // SRLX "1" and "2" reset the input class. SRLX "3" replaces the filter array entirely,
        // dropping the filter chosen above. With length "8" the pattern becomes
        // ^([0-9]|[a-z]|[A-Z]){0,8}$, which allows up to eight ASCII letters or digits.
        if (StringUtils.isNotBlank(dialogState.getSrlx())) {
            String regexStr;
            if ("1".equals(dialogState.getSrlx())) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if ("2".equals(dialogState.getSrlx())) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("3".equals(dialogState.getSrlx())) {
                regexStr = "^([0-9]|[a-z]|[A-Z]){0," + dialogState.getLength() + "}$";
                editText.setFilters(new InputFilter[]{new PatternInputFilter(this, regexStr)});
            }
        }

        // SJZ picks the default in one of three forms: a SQL query, a "+"-joined list of codes, or
        // a single code to copy. The SQL check is case-sensitive and only recognises "select" or
        // "SELECT".
        String answer = "";
        String sql = dialogState.getSjz();
        if (StringUtils.isNotBlank(sql)) {
            try {
                ContentValues record = new ContentValues();

                // Only questions already added to the list are present here, so an SJZ reference
                // to a later question finds no value. An answer stored as the text "null" is
                // recorded as empty.
                for (DialogState question : questions) {
                    String value = "";
                    if (question.getAnswer() != null && !"null".equals(question.getAnswer())) {
                        value = question.getAnswer();
                    }
                    record.put(question.getCode(), value);
                }
                // "￥" + key marks a placeholder that is bound to the matching value; a record value
                // wins over an answer of the same key
                record.putAll(source.getSourceValues());

                if (sql.contains("select") || sql.contains("SELECT")) {
                    long sqlSjzTime = System.currentTimeMillis();
                    answer = RuleChecks.evaluate(sql, record);
                    Log.i("DcdxEditDialogThis", "the sql is" + sql + " and sqlSjz time is : " + (System.currentTimeMillis() - sqlSjzTime));
                } else if (sql.contains("+")) {
                    // Unlike joinAnswers, this path skips only codes that are not found. Blank
                    // answers and spinner placeholder values are not filtered out.
                    String[] ids = sql.split("\\+");
                    for (String f : ids) {
                        DialogState ques = findQuestionByCode(f);
                        if (ques != null) {
                            answer += ques.getAnswer();
                        }
                    }
                } else {
                    // Copies the first question whose code equals the whole SJZ text and whose
                    // answer is non-empty. If none matches, the default stays empty.
                    if (questions != null && questions.size() > 0) {
                        for (DialogState ques : questions) {
                            if (ques.getCode().equals(sql) && StringUtils.isNotEmpty(ques.getAnswer())) {
                                answer = ques.getAnswer();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LoggerRegistry.warn("EDITSQL:", e.getMessage());
            }
            // A null, empty or "null" answer is shown as empty. The answer is then read back from
            // the widget, so the stored answer matches what the widget displays.
            editText.setText(
                    answer != null && StringUtils.isNotEmpty(answer) && !"null".equals(answer) ? answer : "");
            dialogState.setAnswer(editText.getText().toString());
        }
    }

    /**
     * Dispatches on INPUTTYPE: "0" and "3" get text setup, "2" gets autocomplete and "1" and "4"
     * get a spinner. Any other type gets no widget setup but still has its visibility applied. A
     * null input type makes the switch throw.
     */
    private void setupQuestionView(DialogState dialogState, View questionView) {
        switch (dialogState.getInputType()) {
            case "0":
                setupTextInput(questionView, dialogState);
                break;
            case "2":
                setupAutoComplete(questionView, dialogState);
                break;
            case "3":
                setupTextInput(questionView, dialogState);
                break;
            case "1":
            case "4":
                setupSpinner(questionView, dialogState);
                break;
        }
        applyVisibility(dialogState, questionView);
    }

    /**
     * Pushes a change from changedCode to every field that has an SCGZ rule for that code under
     * the current DCTYPE. Only text questions of type "0" are targets. The field that changed and
     * clearCode, the field whose change started this pass, are both skipped so a value does not
     * bounce straight back. Each field that receives a non-null value starts its own pass.
     */
    void refreshDependents(String changedCode, String changedValue, String clearCode) {
        List<ContentValues> recordSet = dataAccess.queryScgzFields(source.getSourceValues().getAsString("DCTYPE"), changedCode);

        for (ContentValues record : recordSet) {
            String fieldCode = record.getAsString("ZD");
            String rule = record.getAsString("SCGZ");
            String resultValue = "";
            boolean applyChanges = false;

            DialogState dialogState = findQuestionByCode(fieldCode);
            if (dialogState != null &&
                    !StringUtils.equals(changedCode, dialogState.getCode()) && !StringUtils.equals(clearCode, dialogState.getCode()) &&
                    StringUtils.equals("0", dialogState.getInputType())) {
                // A "+" rule is checked first, so a rule containing both "+" and "select" is
                // treated as a join. For example, rule "A+B" sets the target to the joined answers
                // of A and B.
                if (rule.contains("+")) {
                    String[] items = rule.split("\\+");
                    resultValue = joinAnswers(items);
                    applyChanges = true;
                } else if (rule.contains("select") || rule.contains("SELECT")) {
                    if (!changedCode.equals(fieldCode)) {
                        // Each "￥code" placeholder is replaced by a quoted literal. The changed
                        // field's new value goes in first, then every question's current answer,
                        // with blank answers as ''. For example, "select x from t where c=￥A" with
                        // A changed to 5 becomes "select x from t where c='5'".
                        rule = rule.replace("￥" + changedCode, quoteSqlValue(changedValue));
                        for (DialogState question : questions) {
                            String qCode = question.getCode();
                            String qVal = StringUtils.isBlank(question.getAnswer()) ? "" : question.getAnswer();
                            rule = rule.replace("￥" + qCode, quoteSqlValue(qVal));
                        }
                        // The single value returned becomes the new text. A null or "null" result
                        // is skipped at the write-back step.
                        resultValue = dataAccess.querySingleValue(rule);
                        applyChanges = true;
                    }
                } else if (rule.contains("substring") && !rule.contains("select") && !rule.contains("SELECT")) {
                    // substring rule: name,sourceCode,start,length
                    String[] rules = rule.split(",");
                    String sourceCode = rules[1];
                    if (changedCode.equals(sourceCode)) {
                        String startPos = rules[2];
                        String length = rules[3];
                        String str = joinAnswers(new String[]{sourceCode});
                        if (StringUtils.isNotBlank(startPos) && StringUtils.isNotBlank(length)) {
                            int startNum = Integer.parseInt(startPos);
                            int lengthNum = Integer.parseInt(length);
                            int startNumAbs = Math.abs(startNum);
                            int lengthNumAbs = Math.abs(lengthNum);
                            int strLength = str.length();
                            // A negative start counts back from the end. The condition requires
                            // |start| to be greater than |length|, so the window always ends
                            // before the last character. For example, start -4, length 2 on
                            // "ABCDEFGH" takes substring(4, 6), which is "EF".
                            if (startNum < 0 && startNumAbs > lengthNumAbs && strLength >= startNumAbs) {
                                resultValue = str.substring(str.length() - startNumAbs, str.length() - startNumAbs + lengthNumAbs);
                                applyChanges = true;
                            }
                            // A non-negative start needs the string to be at least start+length
                            // long. For an editable target the window begins at start. For
                            // example, start 2, length 3 on "ABCDEFGH" gives substring(2, 5),
                            // which is "CDE".
                            if (startNum >= 0 && strLength >= startNumAbs + lengthNumAbs) {
                                if (StringUtils.equals(dialogState.getEnabled(), "2")) {
                                    resultValue = str.substring(str.length() - startNumAbs, str.length() - startNumAbs + lengthNumAbs);
                                    applyChanges = true;
                                } else {
                                    resultValue = str.substring(startNum, startNumAbs + lengthNumAbs);
                                    applyChanges = true;
                                }
                            }
                        }
                    }
                } else if (StringUtils.equals(rule, "￥" + changedCode) || StringUtils.equals(rule, changedCode)) {
                    resultValue = changedValue;
                    applyChanges = true;
                } else {
                    // choice rule: ...||value=scheme,value=scheme
                    if (rule.contains("choice") || rule.contains("CHOICE")) {
                        // The part after "||" holds comma-separated value=scheme pairs. The view
                        // is always made visible and enabled first. With "choice||1=hide,2=show",
                        // value "1" hides the field and blanks it, value "2" leaves it visible but
                        // still blanks it, and value "3" matches nothing, so the field's text is
                        // left alone.
                        String[] rules = rule.split("\\|\\|");
                        String[] choices = rules[1].split(",");
                        View questionView = dialogState.getView();
                        questionView.setEnabled(true);
                        questionView.setVisibility(View.VISIBLE);

                        for (String choice : choices) {
                            String[] choiceArgs = choice.split("=");
                            if (changedValue.equals(choiceArgs[0])) {
                                String scheme = choiceArgs[1];
                                resultValue = applyHideRule(questionView, scheme, "");
                                applyChanges = true;
                                break;
                            }
                        }
                    }
                }

                // A null or "null" result is skipped entirely and does not recurse, while an empty
                // string is written. The widget id depends on ISENABLED, the same way
                // setupTextInput chose it.
                if ((StringUtils.equals(dialogState.getInputType(), "0") || StringUtils.equals(dialogState.getInputType(), "3")) && applyChanges) {
                    if (resultValue == null || "null".equals(resultValue)) {
                        continue;
                    }
                    if (StringUtils.equals(dialogState.getEnabled(), "2")) {
                        TextView textView = dialogState.getView().findViewById(IdRes.input_textview);
                        textView.setText(resultValue);
                        dialogState.setAnswer(resultValue);
                    } else {
                        EditText editText = dialogState.getView().findViewById(IdRes.input_edittext);
                        editText.setText(resultValue);
                        dialogState.setAnswer(resultValue);
                    }
                    // Passing changedCode as clearCode stops the next pass from rewriting the
                    // field that triggered this one.
                    refreshDependents(dialogState.getCode(), resultValue, changedCode);
                }
            }
        }
    }

    /**
     * Copies the record's columns into a new DialogState. The view is requested last, so
     * createQuestionView can read every attribute. The question is not yet in the list at that
     * point.
     */
    private DialogState buildQuestion(ContentValues record) {
        DialogState dialogState = new DialogState();
        dialogState.setCode(record.getAsString("ZD"));
        dialogState.setInputType(record.getAsString("INPUTTYPE"));
        dialogState.setInsertSql(record.getAsString("INS_SQL"));
        dialogState.setName(record.getAsString("ZWMS"));
        dialogState.setEnabled(record.getAsString("ISENABLED"));
        dialogState.setLength(record.getAsString("ZDLENGTH"));
        dialogState.setSjly(record.getAsString("SJLY"));
        dialogState.setShow(record.getAsString("ISSHOW"));
        dialogState.setSrlx(record.getAsString("SRLX"));
        dialogState.setSjz(record.getAsString("SJZ"));
        dialogState.setScgz(record.getAsString("SCGZ"));
        dialogState.setXygz(record.getAsString("XYGZ"));
        dialogState.setInsert(record.getAsString("ISINSERT"));
        dialogState.setErrorMessage(record.getAsString("CWMS"));
        dialogState.setView(createQuestionView(dialogState));
        return dialogState;
    }

    /**
     * The code must belong to a question in the list. Otherwise the lookup returns null and this
     * call throws.
     */
    private String getQuestionMessage(String code) {
        DialogState dialogState = findQuestionByCode(code);
        return dialogState.getErrorMessage();
    }

    /**
     * Returns the question's error message when the check fails and "" when it passes. Type "1"
     * fails on blank text or a placeholder value. Types "2" to "4" use RuleChecks format checks.
     * Type "5" passes the two parts after "#" to evaluateRange. Type "6" checks the last nine
     * characters, so text "ABCDEFGHIJ" yields "BCDEFGHIJ", and shorter text always fails. Unknown
     * types return "".
     */
    private String evaluateRule(String rule, String text, String code) {
        String str = "";
        try {
            // the rule type is the part before the first "#"
            String ruleType = rule;
            if (rule.contains("#")) {
                String[] rules = rule.split("#");
                ruleType = rules[0];
            }
            switch (ruleType) {
                case "1":
                    if (StringUtils.isBlank(text) || "-999".equals(text) || "-998".equals(text)) {
                        str = getQuestionMessage(code);
                    }
                    break;
                case "2":
                    if (!RuleChecks.isValidCreditCode(text)) {
                        str = getQuestionMessage(code);
                    }
                    break;
                case "3":
                    if (!RuleChecks.isValidIdNumber(text)) {
                        str = getQuestionMessage(code);
                    }
                    break;
                case "4":
                    if (!RuleChecks.isValidOrgCode(text)) {
                        str = getQuestionMessage(code);
                    }
                    break;
                case "5":
                    String[] rules = rule.split("#");
                    String flag = RuleChecks.evaluateRange(text, rules[1], rules[2]);
                    if (StringUtils.isNotBlank(flag)) {
                        str = getQuestionMessage(code);
                    }
                    break;
                case "6":
                    if (text != null && text.length() >= 9) {
                        String status = RuleChecks.evaluateTail(text.substring(text.length() - 9, text.length()), text);
                        if (StringUtils.isNotBlank(status)) {
                            str = getQuestionMessage(code);
                        }
                    } else {
                        str = getQuestionMessage(code);
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
        return str;
    }

    /**
     * Restores a remembered value. Setting the text, storing the answer and spreading the change
     * all happen before the listener is attached, so this programmatic change is not reported to
     * TextChangedListener.
     */
    private void bindTextInput(View questionView, DialogState dialogState) {
        TextView editText;
        if ("2".equals(dialogState.getEnabled())) {
            editText = questionView.findViewById(IdRes.input_textview);
            editText.setEnabled(true);
        } else {
            editText = questionView.findViewById(IdRes.input_edittext);
        }

        String value = loadRememberedValue(questionView, dialogState);
        if (StringUtils.isNotBlank(value)) {
            editText.setText(value);
            editText.requestFocus();
            String changedValue = editText.getText().toString();
            dialogState.setAnswer(changedValue);
            refreshDependents(dialogState.getCode(), changedValue, "");
        }

        editText.addTextChangedListener(new TextChangedListener(this, dialogState));
    }

    /**
     * Type "2" autocomplete questions get no binding here: no remembered value and no change
     * listener.
     */
    private void bindQuestionView(DialogState dialogState, View questionView) {
        switch (dialogState.getInputType()) {
            case "0":
                bindTextInput(questionView, dialogState);
                break;
            case "3":
                bindTextInput(questionView, dialogState);
                break;
            case "1":
            case "4":
                bindSpinner(questionView, dialogState);
                break;
        }
    }

    /**
     * Options come from queryDmMc using SJLY. When ISENABLED is "1", a "-999" prompt row is added
     * at the top if options exist, or a "-998" row if the list is empty. When it is "2", the
     * "-998" row is added only to an empty list and the spinner is disabled. Any other value sets
     * no adapter. These rows are the placeholder values that joinAnswers and evaluateRule treat as
     * no answer. The returned list itself is modified.
     */
    private void setupSpinner(View questionView, DialogState dialogState) {
        Spinner spinner = questionView.findViewById(IdRes.input_spinner);
        List<ContentValues> values = dataAccess.queryDmMc(dialogState.getSjly());
        if ("1".equals(dialogState.getEnabled())) {
            spinner.setEnabled(true);

            if (values.size() > 0) {
                ContentValues val = new ContentValues();
                val.put("DM", "-999");
                val.put("MC", "请选择..");
                values.add(0, val);
            } else {
                ContentValues val = new ContentValues();
                val.put("DM", "-998");
                val.put("MC", "无");
                values.add(0, val);
            }
            spinner.setAdapter(new SpinnerAdapter(context, LayoutRes.common_spinner_item_no_key,
                    values, true));
        } else if ("2".equals(dialogState.getEnabled())) {
            if (values.size() <= 0) {
                ContentValues val = new ContentValues();
                val.put("DM", "-998");
                val.put("MC", "无");
                values.add(0, val);
            }
            spinner.setAdapter(
                    new SpinnerAdapter(context, LayoutRes.common_spinner_item_no_key, values, false));
            spinner.setEnabled(false);
        }

        // Unlike the text default, SJZ here is evaluated only against the source values, not other
        // answers. The first row whose DM equals the result is selected and stored as the answer.
        // With no match, the answer is left unchanged.
        String sql = dialogState.getSjz();
        if (StringUtils.isNotEmpty(sql)) {
            String defaultVal = RuleChecks.evaluate(sql, source.getSourceValues());
            for (int i = 0; i < spinner.getCount(); i++) {
                ContentValues val =
                        (ContentValues) spinner.getAdapter().getItem(i);
                String value = val.getAsString("DM");
                if (StringUtils.equals(value, defaultVal)) {
                    dialogState.setAnswer(value);
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * ISSHOW "1" shows the view, while "2" or a blank value removes it from layout. Any other
     * non-blank value leaves the visibility as the view had it.
     */
    private void applyVisibility(DialogState dialogState, View questionView) {
        if (StringUtils.isNotBlank(dialogState.getShow())) {
            if ("1".equals(dialogState.getShow())) {
                questionView.setVisibility(View.VISIBLE);
            } else if ("2".equals(dialogState.getShow())) {
                questionView.setVisibility(View.GONE);
            }
        } else {
            questionView.setVisibility(View.GONE);
        }
    }

    /**
     * The loop does not break, so if several rows share the remembered DM, the last one ends up
     * selected. The selection is made before the listener is attached.
     */
    private void bindSpinner(View questionView, DialogState dialogState) {
        Spinner spinner = questionView.findViewById(IdRes.input_spinner);
        String value = loadRememberedValue(questionView, dialogState);

        if (StringUtils.isNotEmpty(value)) {
            for (int i = 0; i < spinner.getCount(); i++) {
                ContentValues contentValues =
                        (ContentValues) spinner.getAdapter().getItem(i);
                String key = contentValues.getAsString("DM");
                if (StringUtils.equals(key, value)) {
                    dialogState.setAnswer(key);
                    spinner.setSelection(i);
                }
            }
        }

        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, spinner, dialogState));
    }

    /**
     * Unlike text setup, the length limit and the special-character filter are combined here. When
     * ISENABLED is "1", the adapter starts with an empty result list that SuggestionFilter fills
     * as the user types. When it is "2", the field is disabled with no adapter.
     */
    private void setupAutoComplete(View questionView, DialogState dialogState) {
        KeyValueAutoCompleteTextView autoCompleteTextView =
                questionView.findViewById(IdRes.input_autocompletetext);
        if (StringUtils.isNotBlank(dialogState.getLength())) {
            int length = Integer.valueOf(dialogState.getLength());
            autoCompleteTextView.setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(length), new SpecialCharFilter()});
        } else {
            autoCompleteTextView.setFilters(new InputFilter[]{new SpecialCharFilter()});
        }

        if ("1".equals(dialogState.getEnabled())) {
            autoCompleteTextView.setEnabled(true);
            ArrayList searchResults = new ArrayList<>();
            FilterableRowAdapter adapter = new FilterableRowAdapter(context,
                    LayoutRes.report_widget_edittext_autocomplete_item_key_value,
                    LayoutRes.report_widget_edittext_autocomplete_item_dropdown_key_value, searchResults,
                    KeyValueRowBinder.class);
            adapter.setFilter(new SuggestionFilter(this, dialogState, adapter, autoCompleteTextView));
            autoCompleteTextView.setAdapter(adapter);
        } else if ("2".equals(dialogState.getEnabled())) {
            autoCompleteTextView.setEnabled(false);
        }
    }

    /**
     * Returns the remembered value from the extra values, or "" when there is none. If the view
     * has a remember checkbox, it is labelled with the question name, and its listener is attached
     * before its state is set, so a state change made here reaches the listener. The confirmed
     * flag is also set directly. getInputValues later uses that flag to save or delete the stored
     * value.
     */
    private String loadRememberedValue(View questionView, DialogState dialogState) {
        CheckBox checkBox = questionView.findViewById(IdRes.remember);

        String value = source.getExtraValues().getAsString(dialogState.getCode());
        if (checkBox != null) {
            checkBox.setText("保存本次输入的" + dialogState.getName());

            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, dialogState));

            if (StringUtils.isNotEmpty(value)) {
                checkBox.setChecked(true);
                dialogState.setConfirmed(true);
            } else {
                checkBox.setChecked(false);
                dialogState.setConfirmed(false);
                value = "";
            }
        } else {
            value = StringUtils.isNotEmpty(value) ? value : "";
        }
        return value;
    }

    @Override
    public ContentValues getFormValues() {
        // Loads the saved form record for the current DCTYPE and source key.
        return dataAccess.loadEditValues(source.getSourceValues().getAsString("DCTYPE"), source.getKey());
    }

    /**
     * Called from buildQuestion for each record. The returned view must contain the widget id that
     * the setup code looks up for the question's type and enabled state. The remember checkbox is
     * optional, because its absence is handled.
     */
    protected abstract View createQuestionView(DialogState dialogState);

    /**
     * Each record key is matched to the first question with that code. Text types write the value
     * into the widget and spread it. Spinner types select every row whose DM matches and spread
     * the change once per match. Other types and keys with no question are ignored. The final
     * break ends the search after the first question with a matching code, whatever its type.
     */
    @Override
    public void setFormValues(ContentValues record) {
        for (String fieldCode : record.keySet()) {
            for (DialogState dialogState : questions) {
                if (!StringUtils.equals(fieldCode, dialogState.getCode())) {
                    continue;
                }

                if (StringUtils.equals("0", dialogState.getInputType()) || StringUtils.equals(
                        "3", dialogState.getInputType())) {

                    if (StringUtils.equals(dialogState.getEnabled(), "2")) {
                        TextView textView = dialogState.getView().findViewById(IdRes.input_textview);
                        textView.setText(record.getAsString(fieldCode));
                        dialogState.setAnswer(record.getAsString(fieldCode));
                        refreshDependents(dialogState.getCode(), record.getAsString(fieldCode), "");
                    } else {
                        EditText editText = dialogState.getView().findViewById(IdRes.input_edittext);
                        editText.setText(record.getAsString(fieldCode));
                        dialogState.setAnswer(record.getAsString(fieldCode));
                        refreshDependents(dialogState.getCode(), record.getAsString(fieldCode), "");
                    }
                    break;
                }

                if (StringUtils.equals("1", dialogState.getInputType()) ||
                        StringUtils.equals("4", dialogState.getInputType())) {
                    Spinner spinner = dialogState.getView().findViewById(IdRes.input_spinner);

                    if (StringUtils.isNotEmpty(record.getAsString(fieldCode))) {
                        for (int i = 0; i < spinner.getCount(); i++) {
                            String value = ((ContentValues) spinner.getAdapter().getItem(i)).getAsString("DM");
                            if (StringUtils.equals(value, record.getAsString(fieldCode))) {
                                dialogState.setAnswer(value);
                                spinner.setSelection(i);
                                refreshDependents(dialogState.getCode(), record.getAsString(fieldCode), "");
                            }
                        }
                    }
                    break;
                }
                break;
            }
        }
    }

    @Override
    public ContentValues getOriginalValues() {
        // Returns defaults for the current DCTYPE from dataAccess.
        return dataAccess
                .loadDcdxTypeDefaults(source.getSourceValues().getAsString("DCTYPE"));
    }

    @Override
    public List<ContentValues> getSelectedItems() {
        // Queries by the source's DCID value rather than by DCTYPE.
        return dataAccess.queryDcdxTypes(source.getSourceValues().getAsString("DCID"));
    }

    /**
     * Rebuilds every question and view on each call. Each question is set up and bound before the
     * next record is built, which is why defaults and changes can only see earlier questions. The
     * three timing log lines record how long each phase takes for each record.
     */
    @Override
    public List<DialogState> getFieldList() {
        String dctype = source.getSourceValues().getAsString("DCTYPE");
        List<ContentValues> recordSet = dataAccess.queryEditFields(dctype, source.getKey());
        questions.clear();
        for (ContentValues record : recordSet) {
            long questionTime = System.currentTimeMillis();
            DialogState dialogState = buildQuestion(record);
            questions.add(dialogState);
            long answerTime = System.currentTimeMillis();
            Log.i("DcdxEditDialogThis", "the getQuestionList time is : " + (answerTime - questionTime));
            setupQuestionView(dialogState, dialogState.getView());
            long recordTime = System.currentTimeMillis();
            Log.i("DcdxEditDialogThis", "the setAnswer time is : " + (recordTime - answerTime));
            bindQuestionView(dialogState, dialogState.getView());
            Log.i("DcdxEditDialogThis", "the setEditRecord time is : " + (System.currentTimeMillis() - recordTime));
        }
        return questions;
    }

    @Override
    public Map<String, String> getParams() {
        // Source values overlaid with current answers, where an answer replaces a source value
        // with the same key. A "null" or null answer is stored as "". This is the record that SQL
        // conditions are evaluated against.
        ContentValues sourceParams = new ContentValues();
        sourceParams.putAll(source.getSourceValues());
        for (DialogState question : questions) {
            if (StringUtils.isNotEmpty(question.getCode())) {
                String value = "";
                if (question.getAnswer() != null && !"null".equals(question.getAnswer())) {
                    value = question.getAnswer();
                }
                sourceParams.put(question.getCode(), value);
            }
        }

        // results prefixed with "#@#" go to the title, the rest to the flag
        String translateCodes = "";
        String answerCodes = "";
        // Questions are checked in order, and the loop stops after the first question that adds
        // anything to the flag list. Title entries from earlier questions are kept. The prefixes
        // are read from each field's error message, because both evaluators return that message
        // when a check fails.
        for (DialogState question : questions) {
            String rule = question.getXygz();
            String answer = question.getAnswer();
            String message = question.getErrorMessage();
            String field = question.getCode();
            if (StringUtils.isBlank(rule)) {
                continue;
            }
            if (rule.contains("XBB")) {
                // "XBB" separates sub-rules of one field. Each sub-rule is routed to the SQL or
                // the simple evaluator, and the loop stops at the first one that produces a flag
                // entry.
                String[] rules = rule.split("XBB");

                for (String subRule : rules) {
                    String subAnswer;
                    if (subRule.contains("select") || subRule.contains("SELECT")) {
                        subAnswer = evaluateCondition(subRule, sourceParams, field);
                        if (StringUtils.isNotEmpty(subAnswer)) {
                            if (subAnswer.startsWith("#@#")) {
                                translateCodes += subAnswer.replace("#@#", "") + ",";
                            } else {
                                answerCodes += subAnswer + ",";
                            }
                        }
                    } else if (subRule.contains("#")) {
                        subAnswer = evaluateRule(subRule, answer, field);
                        if (StringUtils.isNotEmpty(subAnswer)) {
                            if (subAnswer.startsWith("#@#")) {
                                translateCodes += subAnswer.replace("#@#", "") + ",";
                            } else {
                                answerCodes += subAnswer + ",";
                            }
                        }
                    } else {
                        subAnswer = evaluateRule(subRule, answer, field);
                        if (StringUtils.isNotEmpty(subAnswer)) {
                            if (subAnswer.startsWith("#@#")) {
                                translateCodes += subAnswer.replace("#@#", "") + ",";
                            } else {
                                answerCodes += subAnswer + ",";
                            }
                        }
                    }

                    if (StringUtils.isNotBlank(answerCodes)) {
                        break;
                    }
                }
            } else if (rule.contains("select") || rule.contains("SELECT")) {
                // Besides the title prefix, "%#%" puts field=value into the flag and the whole
                // message into the title, and "%@%" puts the message into both. For example, field
                // A with value 5 and message "%#%x" adds "A=5" to the flag.
                answer = evaluateCondition(rule, sourceParams, field);
                if (StringUtils.isNotEmpty(answer)) {
                    if (answer.startsWith("#@#")) {
                        translateCodes += answer.replace("#@#", "") + ",";
                    } else if (answer.startsWith("%#%")) {
                        answerCodes += field + "=" + sourceParams.get(field) + ",";
                        translateCodes += answer + ",";
                    } else if (answer.startsWith("%@%")) {
                        answerCodes += answer + ",";
                        translateCodes += answer + ",";
                    } else {
                        answerCodes += answer + ",";
                    }
                }
            } else if (rule.contains("#")) {
                // Rules with and without "#" go through the same evaluator, which splits on "#"
                // itself.
                answer = evaluateRule(rule, answer, field);
                if (StringUtils.isNotEmpty(answer)) {
                    if (answer.startsWith("#@#")) {
                        translateCodes += answer.replace("#@#", "") + ",";
                    } else {
                        answerCodes += answer + ",";
                    }
                }
            } else {
                answer = evaluateRule(rule, answer, field);
                if (StringUtils.isNotEmpty(answer)) {
                    if (answer.startsWith("#@#")) {
                        translateCodes += answer.replace("#@#", "") + ",";
                    } else {
                        answerCodes += answer + ",";
                    }
                }
            }

            if (StringUtils.isNotBlank(answerCodes)) {
                break;
            }
        }

        // Removes the trailing comma, so "a,b," becomes "a,b". An empty list stays "".
        String translations =
                translateCodes.length() > 0 ? (translateCodes.substring(0, translateCodes.length() - 1))
                        : translateCodes;
        String answers =
                answerCodes.length() > 0 ? (answerCodes.substring(0, answerCodes.length() - 1))
                        : answerCodes;

        Map<String, String> result = new HashMap<>();
        result.put("flag", answers);
        result.put("title", translations);
        return result;
    }

    @Override
    public ContentValues getInputValues() {
        // Does two things. Every question of type "3" or "4" saves its answer as a remembered
        // value when confirmed, or deletes the stored one when not. Separately, the returned
        // values include only questions with ISINSERT "1" whose answer is neither empty nor the
        // text "null".
        ContentValues result = new ContentValues();
        for (DialogState dialogState : questions) {
            if ("3".equals(dialogState.getInputType()) || "4".equals(
                    dialogState.getInputType())) {
                if (dialogState.isConfirmed()) {
                    DcdxService.saveEditRecord(dialogState.getAnswer(), dialogState.getCode(),
                            source.getKey(), source.getSourceValues().getAsString("DCTYPE"));
                } else {
                    dataAccess.deleteEditRecord(dialogState.getCode(), source.getKey(),
                            source.getSourceValues().getAsString("DCTYPE"));
                }
            }
            if (StringUtils.equals(dialogState.getInsert(), "1")) {
                if (StringUtils.isNotEmpty(dialogState.getAnswer()) && !StringUtils.equals("null",
                        dialogState.getAnswer())) {
                    result.put(dialogState.getCode(), dialogState.getAnswer());
                }
            }
        }
        return result;
    }
}
