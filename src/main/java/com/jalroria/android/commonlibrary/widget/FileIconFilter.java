/*
 * Accepts files whose lowercased suffix, taken from the last dot, is a key of ICON_MAP, which also
 * pairs each suffix with a drawable.
 */
package com.jalroria.android.commonlibrary.widget;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;

import com.jalroria.android.dcdxplugin.R.drawable;

public class FileIconFilter implements FileFilter {
	
	//需要显示的文件类型
	public static HashMap<String, Integer> ICON_MAP = new HashMap<String, Integer>();
	
	static {
		ICON_MAP.put(".txt", drawable.icon_file_txt);
		ICON_MAP.put(".doc", drawable.icon_file_doc);
		ICON_MAP.put(".docx", drawable.icon_file_docx);
		ICON_MAP.put(".xls", drawable.icon_file_xls);
		ICON_MAP.put(".xlsx", drawable.icon_file_xlsx);
		ICON_MAP.put(".ppt", drawable.icon_file_ppt);
		ICON_MAP.put(".pptx", drawable.icon_file_pptx);
		ICON_MAP.put(".pdf", drawable.icon_file_pdf);
		ICON_MAP.put(".ini", drawable.icon_file_ini);
		ICON_MAP.put(".zip", drawable.icon_file_zip);
		ICON_MAP.put(".csv", drawable.icon_file_csv);
	}
	
	public static String getFileExtension(String fileName) {
		// For example, "Report.DOCX" gives ".docx", while a name with no dot gives "", which
		// matches no key.
		return fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
	}

	@Override
	public boolean accept(File file) {
		// Directories are not excluded here; only the name is checked.
		String extName = getFileExtension(file.getName());
		return ICON_MAP.containsKey(extName);
	}
}
