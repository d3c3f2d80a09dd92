/*
 * Parses one preview-config row into three string arrays and hands them out through plain getters;
 * nothing else is computed or checked.
 */
package preview;

import android.content.ContentValues;

import dcdx.model2.OperateConfig;

/**
 * 底册预览配置：TB_PDA_DCDX_PREVIEW 中一个 DCTYPE 的一行。KEYS 与 VALS 是成对的固定条件，
 * FIELDS 是从所选记录取值的字段，均为逗号分隔的列表，空列表得到空数组。
 */
public class DcdxPreview {

	String[] keys;
	String[] values;
	String[] fields;

	/**
	 * Each column is split on commas by OperateConfig.splitValues on its own, so KEYS and VALS are
	 * not checked here to have the same length.
	 */
	public static DcdxPreview fromContentValues(ContentValues row) {
		DcdxPreview preview = new DcdxPreview();
		preview.keys = OperateConfig.splitValues(row.getAsString("KEYS"), ",");
		preview.values = OperateConfig.splitValues(row.getAsString("VALS"), ",");
		preview.fields = OperateConfig.splitValues(row.getAsString("FIELDS"), ",");
		return preview;
	}

	public String[] getKeys() {
		return keys;
	}

	public String[] getValues() {
		return values;
	}

	public String[] getFields() {
		return fields;
	}
}
