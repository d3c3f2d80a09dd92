/*
 * Mutable holder for one dialog field's settings, its view, the user's answer, an error message
 * and a confirmed flag. Each setter stores its argument as given, with no checks or conversion,
 * and the constructor leaves every string null.
 */
package dcdx.model2;

import android.view.View;

public class DialogState {
    private String code;
    private String sjz;
    private String show;
    private String insertSql;
    private String scgz;
    private String name;
    private String inputType;
    private String xygz;
    private String insert;
    /**
     * Holds a reference to the view itself, not a copy.
     */
    private View view;
    private String answer;
    /**
     * Length and enabled are kept as text and are not parsed into a number or a boolean.
     */
    private String length;
    private String enabled;
    private String srlx;
    private String sjly;
    private String errorMessage;

    /**
     * Stays false until setConfirmed(true) is called.
     */
    private boolean confirmed = false;

    public DialogState() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSjz() {
        return sjz;
    }

    public void setSjz(String sjz) {
        this.sjz = sjz;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public View getView() {
        return view;
    }

    public void setInsertSql(String insertSql) {
        this.insertSql = insertSql;
    }

    public void setView(View v) {
        this.view = v;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getSrlx() {
        return srlx;
    }

    public void setSrlx(String srlx) {
        this.srlx = srlx;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getShow() {
        return show;
    }


    public void setInsert(String insert) {
        this.insert = insert;
    }

    public String getInsert() {
        return insert;
    }

    public void setXygz(String xygz) {
        this.xygz = xygz;
    }

    public String getXygz() {
        return xygz;
    }

    public void setScgz(String scgz) {
        this.scgz = scgz;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
