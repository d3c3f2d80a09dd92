/*
 * Drives FileListDialog over a JUnit temporary folder. open builds the dialog for a path and a
 * selection mode, shows it, idles the main looper, and keeps its view and list for the helpers.
 * Rows are made fresh from the adapter, so their state reflects the adapter's data. The pick
 * callback records the name of each handed-over file, read from its Bundle under
 * FileListItemView.KEY_NAME. Toasts are read back through Host.toast.
 */
package com.jalroria.android.commonlibrary.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The file picker as a caller opens it on a folder: list, check, hand over. */
@RunWith(RobolectricTestRunner.class)
public class FileListDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built once per test instance. Each open shows a new dialog on this activity and replaces
     * dialog, view and list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> picked = new ArrayList<>();
    private FileListDialog dialog;
    private View view;
    private ListView list;

    private void open(String path, boolean multiSelect) {
        dialog = FileListDialog.newInstance(activity, path, null, multiSelect, (d, files) -> {
            for (Bundle file : files) {
                picked.add(file.getString(FileListItemView.KEY_NAME));
            }
        });
        dialog.show(activity.getFragmentManager(), "files");
        shadowOf(Looper.getMainLooper()).idle();
        view = dialog.getView();
        list = view.findViewById(R.id.docopen_dialog_filelist);
    }

    private View row(int position) {
        // A fresh row view each time, so checks such as isSelected read the adapter's current
        // state.
        return list.getAdapter().getView(position, null, list);
    }

    private void tap(int position) {
        // Goes through the list's item-click listener, with the position also used as the id.
        list.performItemClick(row(position), position, position);
    }

    private void ok() {
        view.findViewById(R.id.docopen_dialog_ok).performClick();
    }

    @Test
    public void listsTheTypesByTheDateInTheirNamesAndHandsOverTheCheckedFiles() throws Exception {
        for (String name : new String[]{"backup_2024-03-01_10-00-00.zip", "notes.txt", "photo.png",
                "table_2024-02-01_09-00-00.xlsx", "backup_2023-12-31_08-30-00.zip"}) {
            folder.newFile(name);
        }
        open(folder.getRoot().getPath(), false);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.addAll(Host.texts(row(i)));
        }
        // Only four of the five files are listed, because photo.png is left out. notes.txt, with
        // no date in its name, comes first, then the dated names from oldest to newest:
        // 2023-12-31, 2024-02-01, 2024-03-01.
        assertEquals("[notes.txt, backup_2023-12-31_08-30-00.zip, table_2024-02-01_09-00-00.xlsx, backup_2024-03-01_10-00-00.zip]", names.toString());
        TextView title = row(2).findViewById(R.id.title);
        // The row icon follows the extension, and row 2 is the xlsx file.
        assertEquals(R.drawable.icon_file_xlsx, shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());

        // one at a time: a second tap moves the check
        tap(1);
        // In single mode the second tap moves the check from row 1 to row 3, and the label under
        // the list shows the chosen name.
        tap(3);
        assertFalse(row(1).findViewById(R.id.checkbox).isSelected());
        assertTrue(row(3).findViewById(R.id.checkbox).isSelected());
        assertEquals("当前选择备份包：backup_2024-03-01_10-00-00.zip", ((TextView) view.findViewById(R.id.filename_tv)).getText().toString());
        ok();
        assertEquals("[backup_2024-03-01_10-00-00.zip]", picked.toString());

        picked.clear();
        // In multi-select mode both tapped rows stay checked and are handed over in list order.
        open(folder.getRoot().getPath(), true);
        tap(0);
        tap(2);
        ok();
        assertEquals("[notes.txt, table_2024-02-01_09-00-00.xlsx]", picked.toString());
    }

    @Test
    public void okWantsACheckedFileAndCancelCloses() throws Exception {
        open(new File(folder.getRoot(), "missing").getPath(), false);
        // A path that does not exist gives a toast on open. OK then gives another toast, because
        // no file is available.
        assertEquals("文件路径不存在！", Host.toast());
        ok();
        assertEquals("没有可用文件", Host.toast());

        folder.newFile("photo.png");
        open(folder.getRoot().getPath(), false);
        // A folder holding only a type that is not listed shows a single placeholder text instead
        // of rows.
        assertEquals("[没有发现可用文件！]", Host.texts(list).toString());

        folder.newFile("notes.txt");
        open(folder.getRoot().getPath(), false);
        ok();
        // With files listed but none checked, OK only toasts. Cancel then closes the dialog
        // without calling the pick callback.
        assertEquals("请选择文件", Host.toast());
        view.findViewById(R.id.docopen_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertTrue(picked.isEmpty());
    }
}
