/*
 * Mutable carrier for one operate call: record values, extras, key, description, target and
 * DCTYPE. Setters store the map references as given, so DcdxOperateLogic's in-place merges reach
 * the caller's maps.
 */
package dcdx.model2;

import android.content.ContentValues;

public class OperateRequest {
    ContentValues sourceValues;
    /**
     * May be null; executeOperate swaps in an empty map, and checkCondition treats null as empty.
     */
    ContentValues extraValues;
    String key;
    String target;
    String description;
    String dcType;
    public ContentValues getSourceValues() {
        return sourceValues;
    }

    public void setSourceValues(ContentValues sourceValues) {
        this.sourceValues = sourceValues;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public ContentValues getExtraValues() {
        return extraValues;
    }

    public void setExtraValues(ContentValues extraValues) {
        this.extraValues = extraValues;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDcType() {
        return dcType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getTarget() {
        return target;
    }

    public String getDescription() {
        return description;
    }
}
