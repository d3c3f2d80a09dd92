/*
 * Lets the user pick files from a path in a dialog and hands the checked ones to a
 * FileListCallback. During view creation, loadFiles scans the path and sorts the entries by a
 * timestamp read from their names. It turns each file into a Bundle of path, name, icon and check
 * flags, then binds the list to a FileListAdapter. The OK button collects the checked bundles from
 * the adapter and passes them to the callback; Cancel dismisses. The context set by newInstance is
 * used for inflation and resources, so it must be set before the view is created.
 */
package com.jalroria.android.commonlibrary.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.resources.Dimens;
import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import java.io.File;
import java.io.FileFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 文件列表对话框 */
@SuppressLint("ValidFragment")
public class FileListDialog extends DialogFragment implements View.OnClickListener {
    public Context context;
    private String path;
    private FileListCallback callback;
    private ListView fileListView;
    /**
     * Built by scanFiles. The adapter is created from this list, and onClick reads selections back
     * through adapter.getItems.
     */
    private List<Bundle> fileBundles;
    FileListAdapter adapter;
    private FileFilter filter;
    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    TextView filenameView;
    
    boolean multiSelect;
    
    /**
     * Values go straight into fields, as in CustomDialog.newInstance. A null filter lists the types
     * of FileIconFilter.
     */
    public static FileListDialog newInstance(Context context, String path, FileFilter filter, boolean multiSelect, FileListCallback callback) {
        FileListDialog dialog = new FileListDialog();
        dialog.context = context;
        dialog.path = path;
        dialog.filter = filter;
        dialog.multiSelect = multiSelect;
        dialog.callback = callback;
        return dialog;
    }
    
    /**
     * The name is the text after the last '/', e.g. /x/y/a.pdf gives a.pdf. Each entry starts
     * checkable and unchecked, so nothing is selected until the user checks it. The bundle is
     * appended to lists and also returned.
     */
    private Bundle addFileBundle(List<Bundle> lists, File file) {
        String path = file.getAbsolutePath();
        String name = path.substring(path.lastIndexOf("/") + 1);
        
        Bundle bundle = new Bundle();
        bundle.putString(FileListItemView.KEY_PATH, path);
        bundle.putString(FileListItemView.KEY_NAME, name);
        bundle.putBoolean(FileListItemView.KEY_CHECKABLE, true);
        bundle.putBoolean(FileListItemView.KEY_CHECKED, false);
        // The icon of the file's type, 0 when FileIconFilter has none for it.
        Integer icon = FileIconFilter.ICON_MAP.get(FileIconFilter.getFileExtension(name));
        bundle.putInt(FileListItemView.KEY_ICON, icon != null ? icon : 0);
        
        lists.add(bundle);
        
        return bundle;
    }
    
    /**
     * A directory yields its filtered entries; any other existing path yields a one-entry list for
     * that file. A null result from listFiles, as for an unreadable directory, leaves the list
     * empty.
     */
    private List<Bundle> scanFiles(File root) {
        List<Bundle> lists = new ArrayList<Bundle>();
        
        if (root.isDirectory()) {
            // 过滤文件
            File[] files = root.listFiles(filter != null ? filter : new FileIconFilter());
            
            int i, j;
            // Bubble sort in ascending order of getFileTime. Names with no readable timestamp (-1)
            // come first, then older before newer. Only a strictly greater time swaps, so equal
            // times keep their listing order.
            for (i = 0; files != null && i < files.length - 1; i++) {
                for (j = 0; j < files.length - i - 1; j++) {
                    if (getFileTime(files[j]) > getFileTime(files[j + 1])) {
                        File temp = files[j];
                        files[j] = files[j + 1];
                        files[j + 1] = temp;
                    }
                }
            }
            
            if (files != null) {
                for (i = 0; i < files.length; i++) {
                    File f = files[i];
                    
                    // Errors are caught per file, so one bad entry does not stop the rest from
                    // being listed.
                    try {
                        addFileBundle(lists, f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                addFileBundle(lists, root);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return lists;
    }
    
    /**
     * If the path does not exist, this only shows a toast and returns, leaving fileBundles and
     * adapter null. onClick then reports that no files are available.
     */
    private void loadFiles() {
        File root = new File(path);
        if (!root.exists()) {
            ToastUtil.showToast(getActivity(), "文件路径不存在！");
            return;
        }
        
        fileBundles = scanFiles(root);
        // The empty message is added as a list header only once, guarded by the header count. The
        // item click listener is attached whenever that header is not added. The adapter is bound
        // in both cases.
        if (fileBundles.isEmpty() && fileListView.getHeaderViewsCount() < 1) {
            TextView emptyView = new TextView(getActivity());
            emptyView.setTextColor(this.context.getResources().getColor(android.R.color.holo_red_dark));
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(Dimens.common_text_size_21sp));
            emptyView.setText("没有发现可用文件！");
            fileListView.addHeaderView(emptyView);
        } else {
            fileListView.setOnItemClickListener(new FileListItemClickListener(this));
        }
        
        bindAdapter(fileBundles);
    }
    
    private void bindAdapter(List<Bundle> lists) {
        adapter = new FileListAdapter(lists, this.context, FileListItemView.class);
        fileListView.setAdapter(adapter);
    }

    /**
     * Pulls the yyyy-MM-dd_HH-mm-ss or yyyy-MM-dd.HHmmssSSS part out of the name. Splitting on
     * those patterns yields the text around it, and removing that text leaves the timestamp. Names
     * matching neither format give -1.
     */
    private long getFileTime(File file){
    	String tempStr = file.getName();
    	// 从文件名中提取时间部分
    	String[] sptStrs = tempStr.split("\\d+-\\d+-\\d+_\\d+-\\d+-\\d+|\\d+-\\d+-\\d+\\.\\d+");
    	for(String tempSpt :sptStrs){
    		tempStr = tempStr.replace(tempSpt, "");
    	}
    	SimpleDateFormat sdfImgName= new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    	SimpleDateFormat sdfTempName = new SimpleDateFormat("yyyy-MM-dd.HHmmssSSS");
    	long fileTime;
    	Date testDate;
		try {
			// The underscore format is tried first, then the dotted one with milliseconds.
			testDate = sdfImgName.parse(tempStr);
			fileTime = testDate.getTime();
		} catch (ParseException e) {
			try {
				testDate = sdfTempName.parse(tempStr);
				fileTime = testDate.getTime();
			} catch (ParseException e1) {
				fileTime = -1;
			}
		}
    	
    	return fileTime;
    }

	/**
	 * No-op until the dialog exists. A width of 0 picks Dimens.custom_dialog_width, and onStart
	 * passes 0.
	 */
	public void setDialogWidth(int width) {
		Dialog dialog = getDialog();
		if (dialog != null) {
			if (width == 0) {
				width = getResources().getDimensionPixelOffset(
						Dimens.custom_dialog_width);
			}
			dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		}
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
    @Override
    public void onClick(View view) {
        // An empty or unbuilt adapter stops here with a toast, so the callback is never reached
        // with nothing to offer.
        if (view.getId() == ResourceIds.docopen_dialog_ok) {
            List<Bundle> selectedBundles = new ArrayList<Bundle>();
            if (adapter == null || adapter.getItems().size() <= 0) {
                ToastUtil.showToast(getActivity(), "没有可用文件");
                return;
            }
            
            for (Bundle bundle : adapter.getItems()) {
                if (bundle.getBoolean(FileListItemView.KEY_CHECKED, false)) {
                    selectedBundles.add(bundle);
                }
            }
            
            // The dialog is not dismissed here; the callback receives this dialog along with the
            // checked bundles.
            if (selectedBundles.size() > 0) {
                callback.onFilesLoaded(this, selectedBundles);
            } else {
                ToastUtil.showToast(getActivity(), "请选择文件");
            }
        } else if (view.getId() == ResourceIds.docopen_dialog_cancel) {
            this.dismiss();
        }
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = null;
		// Inflates with the context field and no parent, then applies the skin to the new tree
		// before the views are looked up.
		if(SkinManager.useNewSkin)
			rootview = View.inflate(context, ResourceLayouts.activity_filelist_dialog_newskin, null);
		else 
			rootview = View.inflate(context, ResourceLayouts.activity_filelist_dialog, null);
		SkinManager.getInstance().refreshSkin(rootview);

		filenameView = (TextView)rootview.findViewById(ResourceIds.filename_tv);
		filenameView.setVisibility(View.GONE);
        fileListView = (ListView) rootview.findViewById(ResourceIds.docopen_dialog_filelist);
        okButton = (Button) rootview.findViewById(ResourceIds.docopen_dialog_ok);
        cancelButton = (Button) rootview.findViewById(ResourceIds.docopen_dialog_cancel);
        titleView = (TextView) rootview.findViewById(ResourceIds.title_txt);
 
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
 
        
        // Must run after fileListView is set, since loadFiles adds headers, listeners and the
        // adapter to it.
        loadFiles();

		return rootview;
	}

	@Override
	public void onStart() {
		super.onStart();
		setDialogWidth(0);
	}
}
