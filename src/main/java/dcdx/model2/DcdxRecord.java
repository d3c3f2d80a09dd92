/*
 * Wraps one DCDX row held in a ContentValues map, with getters for fixed column names plus a
 * flagged mark and a label kept outside the map. Equality and hashing use only the map, so records
 * that differ just in label or flag are equal. Getters other than getText read the map directly
 * and need it non-null. putValue restores an empty map after setValues(null).
 */
package dcdx.model2;

import android.content.ContentValues;

import org.apache.commons.lang3.StringUtils;

public class DcdxRecord {

    private String label;

    public String getOrgCode() {
        return values.getAsString("ZZJGDM");
    }

    public String getDcdxId() {
        return values.getAsString("DCID");
    }

    public String getDcdxType() {
        return values.getAsString("DCTYPE");
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }


    /**
     * Returns the given record's map, independent of this record.
     */
    public ContentValues valuesFrom(DcdxRecord r){
        return r.getValues();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DcdxRecord)) return false;
        DcdxRecord dcdxRecord = (DcdxRecord) o;

        return values != null ? values.equals(dcdxRecord.values) : dcdxRecord.values == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: equal maps give equal hashes, and a null map hashes to 0.
        return values != null ? values.hashCode() : 0;
    }

    public ContentValues getValues() {
        return values;
    }

    boolean flagged;

    public void setValues(ContentValues values) {
        this.values = values;
    }

    /**
     * Starts as an empty map, so a new record's getters return null rather than failing.
     */
    ContentValues values = new ContentValues();

    public void putValue(String key, String val) {
        if (values != null) {
            values.put(key, val);
        } else {
            values = new ContentValues();
            values.put(key, val);
        }
    }

    public String getDcdxCode() {
        return values.getAsString("DCDXXTM");
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getMarkId() {
        return values.getAsString("MARK_ID");
    }

    public String getMarkVal() {
        return values.getAsString("MARK_VAL");
    }

    public String getXsid1() {
        return values.getAsString("XSID1");
    }

    public String getXsid2() {
        return values.getAsString("XSID2");
    }

    public String getXsid3() {
        return values.getAsString("XSID3");
    }

    public String getTbzt() {
        return values.getAsString("TBZT");
    }

    public String getSbzt() {
        return values.getAsString("SBZT");
    }

    public String getBgq() {
        return values.getAsString("BGQ");
    }

    public String getText(String field) {
        // Returns an empty string instead of null when the map is null or StringUtils.isNotEmpty rejects
        // the stored value.
        return (values != null && StringUtils.isNotEmpty(values.getAsString(field))) ? values.getAsString(field) : "";
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
