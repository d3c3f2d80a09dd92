package dcdx.model2;

import android.view.View;

/**
 * Plain holder for dialog fields, filled only through setters, with no checks. Every string starts
 * null and confirmed starts false until setConfirmed is called.
 */
public class DialogState {
    private String code;
    private String type;
    private String tip;
    private String remark;
    private String detail;
    private String name;
    private String status;
    private String result;
    private String text;
    /**
     * The View passed to setView is stored itself, not copied, so this object keeps a reference to
     * it as long as the state is held.
     */
    private View view;
    private String time;
    private String note;
    private String extra;
    private String date;
    private String operator;
    private String summary;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public View getView() {
        return view;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setView(View v) {
        this.view = v;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }


    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
