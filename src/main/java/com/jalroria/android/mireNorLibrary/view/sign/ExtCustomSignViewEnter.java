/*
 * Compound form widget for a handwritten signature: it reads table, column and record attributes
 * from XML, inflates a preview image with sign and delete buttons, and wires them to listeners in
 * this package. Tapping sign opens SignDrawDialog, which saves a JPEG and reports back through
 * handler and dataHandler; tapping delete runs DeleteSignTask; tapping the preview opens
 * SignPreviewDialog. loadSign picks which child views are visible from whether the file at
 * signPath exists. The listeners read and write the package-private fields directly, so those
 * fields are state shared with them.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import app.graphics.BitmapUtils;
import mirenor.dialog.SharedPrefsHelper;
import com.jalroria.android.dcdxplugin.R;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ExtCustomSignViewEnter extends LinearLayout {

	/**
	 * Static, so every instance shares it and each constructor overwrites it with the app root
	 * preference plus the thtfsign folder; SaveSignListener writes new files into it.
	 */
	static String signDir = "";
	Context context;
	protected String value;
	String tableKey;
	String recordKey;
	Context activity;
	boolean modified = false;
	/**
	 * Blocks a second draw dialog from quick repeated taps; SignClickListener clears it just
	 * before showing the dialog.
	 */
	boolean signPending = true;
	boolean signable;
	/**
	 * Passed to SignDrawDialog, whose save listener sends it message 1 with the saved path in a
	 * Bundle, or message 0 when saving fails.
	 */
	Handler handler = new SignResultHandler(this);
	private int paintColor;
	private Bundle attributes;
	//手写签名读取的数据
	private ImageView previewImage;
	private ImageView deleteButton;
	ImageView signButton;
	/**
	 * Absolute path of the current signature file; getValue returns it and the listeners read it
	 * directly.
	 */
	String signPath;
	SignDataHandler dataHandler;
	private boolean fromSetValue = false;
	private boolean needSkipAlert = true;
	public ExtCustomSignViewEnter(Context context, AttributeSet attrs) {
		super(context, attrs);
		signDir = SharedPrefsHelper.getSharePre(context).getString("keyPrefsDirPathAppRoot", "") + File.separator + "thtfsign";
		this.context = context;
		//read attributes from syntax.
		readAttributes(attrs); 
		initViews(); //开始托管视图 --- 程序化导入视图 
	}

	private void initViews(){
		View v = LayoutInflater.from(getContext()).inflate(LayoutIds.enter_widget_sign_view, this, true);
		//from xml
		previewImage = (ImageView) v.findViewById(ViewIds.viewport);
		deleteButton = (ImageView) v.findViewById(ViewIds.button_delete);
		signButton = (ImageView) v.findViewById(ViewIds.button_sign);
		//listeners
		//预览点击事件.
		previewImage.setOnClickListener(new PreviewClickListener(this));
		//签名窗口.
		signButton.setOnClickListener(new SignClickListener(this));
		deleteButton.setOnClickListener(new DeleteSignListener(this));
	}

	/**
	 * Reads the widget attributes from the layout XML.
	 * 通过xml元素属性获取数据
	 * */
	public void readAttributes(AttributeSet attrs) {
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ExtWidgetInterface);
		// A fresh Bundle is built on each call; attributes missing from the XML are simply absent,
		// so their getters return null.
		attributes = new Bundle();
		int n = array.getIndexCount();
		for (int i = 0; i < n; ++i) {
			int attr = array.getIndex(i);
			if (attr == R.styleable.ExtWidgetInterface_tableNam) {
				// String.valueOf turns a null text value into the text "null" instead of skipping
				// the key.
				attributes.putString("TYPES_tableName", String.valueOf(array.getText(attr)));
			} else if (attr == R.styleable.ExtWidgetInterface_column) {
				attributes.putString("TYPES_columnName", String.valueOf(array.getText(attr)));
			} else if (attr == R.styleable.ExtWidgetInterface_recordId) {
				attributes.putString("TYPES_wlid", String.valueOf(array.getText(attr)));
			} else if (attr == R.styleable.ExtWidgetInterface_isEmpty) {
				attributes.putBoolean("TYPES_ISEMPTY", array.getBoolean(attr, true));
			} else if (attr == R.styleable.ExtWidgetInterface_blockId) {
				attributes.putString("TYPES_BLOCKID", String.valueOf(array.getText(attr)));
			} else if (attr == R.styleable.ExtWidgetInterface_customViewJson){
				attributes.putString("TYPES_CUSTOM_VIEW_JSON", String.valueOf(array.getText(attr)));
			}
		}
		array.recycle();
	}

    public void setValue(Object mValue) {
		// setValue always loads with the modified flag false.
		fromSetValue = false;
		loadSign(mValue, fromSetValue);
	}

	/**装载签名图片
	 * 
	 * @param mValue  签名图片路径数据.
	 * @param modified 修改标记.
	 */
	public void loadSign(Object mValue, boolean modified){
		this.modified = modified;
		// value is taken from the previous signPath, before mValue is applied below; while
		// signPath is still null, String.valueOf gives "null", which is non-empty and is stored as
		// is.
		value = org.apache.commons.lang3.StringUtils.isNotEmpty(String.valueOf(getValue())) ? String.valueOf(getValue()) : "";

		// A blank mValue keeps the old signPath. Otherwise only the part after "thtfsign" is kept
		// and appended to signDir, so a path stored under another root still resolves here:
		// "/old/thtfsign/T_R_c.jpg" gives the suffix "/T_R_c.jpg". If "thtfsign" is absent,
		// indexOf gives -1 and the substring starts at index 7.
		if(org.apache.commons.lang3.StringUtils.isNotBlank(mValue.toString())){
			int index = mValue.toString().indexOf("thtfsign");
			int length = "thtfsign".length();
			String relSignPath = mValue.toString().substring(index+length);
			signPath = signDir + relSignPath;
		}
		// check预览框的路径是否存在 --- 不存在置空.
		String path = org.apache.commons.lang3.StringUtils.defaultString(signPath, "");
		File file = new File(path);
		// With no path or no file on disk, the preview is hidden, the sign button is offered and
		// delete is hidden.
		if (!org.apache.commons.lang3.StringUtils.isNotEmpty(this.signPath) || !file.exists()) {
			previewImage.setImageResource(R.drawable.transparent);
			previewImage.setVisibility(View.INVISIBLE);
			signButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		}else{
			//显示signPath 数据.
			previewImage.setImageBitmap(BitmapUtils.decodeSmallBitmap(signPath));
			previewImage.setVisibility(View.VISIBLE);
			signButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	public void setKeys(String tableKey, String recordKey) {
		this.tableKey = tableKey;
		this.recordKey = recordKey;
	}

	// tool methods.
	public Bundle getAttrs() {
		return attributes;
	}

	public String getBlockId() {
		return attributes.getString("TYPES_BLOCKID");
	}

	public String getColumnName() {
		return attributes.getString("TYPES_columnName");
	}

	public String getCustomControl() {
		return attributes.getString("TYPES_CUSTOM_VIEW_JSON");
	}

	/**
	 * Zero means no colour was set, and SignDrawDialog then keeps the draw view's default black.
	 */
	public int getPanitColor() {
		return paintColor;
	}

	public String getRecordId() {
		return attributes.getString("TYPES_wlid");
	}

	public String getTableName() {
		return attributes.getString("TYPES_tableName");
	}

	public Object getValue() {
		return signPath;
	}

	public void setActivity(Context activity) {
		this.activity = activity;
	}

	public void setBlockId(String blockId) {
		attributes.putString("TYPES_BLOCKID", blockId);
	}

	public void setColumnName(String columnName) {
		attributes.putString("TYPES_columnName", columnName);
	}

	// custom sign view needn't error message.
	public void setErrorMessage(String errorMessage) {
	}

	public void setNeedSkipAlert(boolean needSkipAlert) {
		this.needSkipAlert = needSkipAlert;
	}

	public void setPanitColor(int paitColor) {
		this.paintColor = paitColor;
	}

	public void setRecordId(String recordId) {
		attributes.putString("TYPES_wlid", recordId);
	}

	public void setSignable(boolean signable) {
		this.signable = signable;
	}

	public void setTableName(String tableName) {
		attributes.putString("TYPES_tableName", tableName);
	}

	public void setCustomControl(String customJson) {
		attributes.putString("TYPES_CUSTOM_VIEW_JSON", customJson);
	}

	public void setIsEmpty(boolean isEmpty) {
		attributes.putBoolean("TYPES_ISEMPTY", isEmpty);
	}
	
	public void setDataHandler(SignDataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}
}
