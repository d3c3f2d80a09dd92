/*
 * Form screen that either creates a street-block record or edits an existing one, depending on
 * whether the STREETINFO extra holds any values. onCreate sets editMode before building the action
 * bar and the form, because both branch on it. In edit mode the fields are filled from the passed
 * record and the button runs an update. In add mode the button runs an insert, and
 * LoadBuildingCodeTask is queued on the worker executor. The button listeners call updateStreet or
 * addStreet, which check the name and address, pack the fields into ContentValues and hand the
 * write to a task on that executor.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.CustomActionBar;
import com.jalroria.android.dcdxplugin.R;

import app.concurrent.MainPoster;
import app.concurrent.WorkerExecutor;
import app.storage.AppConfig;

public class AddActivity extends Activity{
    /**
     * Record passed in for editing; its JZWID, JZWBM, JZWMC, JZWDZ and BYLZD2 keys fill the form
     * and the id.
     */
    private ContentValues streetInfo;

    /**
     * Written as JZWID by both addStreet and updateStreet; in edit mode initForm copies it from
     * streetInfo.
     */
    String streetId;

    private boolean editMode;

    private EditText nameEdit;

    private EditText infoEdit;

    private EditText addressEdit;

    EditText codeEdit;

    /**
     * Context of the plugin package: this activity when it runs in the plugin's own process,
     * otherwise a package context; it stays null if creating that context throws.
     */
    Context pluginContext;

    MainPoster taskRunner;

    private WorkerExecutor dbTaskRunner;

    /**
     * addStreet reads DCQBM, DCQMC, DCXQBM and DCXQMC from this, so it must be non-null before the
     * add button is pressed.
     */
    ContentValues districtInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

       initPluginContext();

        taskRunner = new MainPoster();
        dbTaskRunner = new WorkerExecutor();

        String pakgeName = getIntent().getStringExtra(AppConfig.HOST_PACKAGE_NAME_KEY);
        // Skin resources come from the host package named in the launch intent.
        SkinManager.getInstance().loadSkinPackage(this, pakgeName);

        this.streetInfo = getIntent().getParcelableExtra("STREETINFO");
        // An absent or empty STREETINFO leaves editMode false, so the screen opens in add mode.
        if (streetInfo != null && streetInfo.size() > 0) {
            this.editMode = true;
        }

        initActionBar();

        initForm();
    }

    private void initPluginContext(){
        try {
            if (MainProcessChecker.isCurrentProcess(this, "com.jalroria.android.dcdxplugin")) {
                pluginContext = this;
            } else {
                pluginContext = createPackageContext("com.jalroria.android.dcdxplugin", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表单初始化
     */
    private void initForm(){
        ScrollView scrollView = (ScrollView)findViewById(R.id.activity_street_add_scroll_layout);
        SkinManager.getInstance().refreshSkin(scrollView);
        codeEdit = (EditText) findViewById(R.id.jqxh_et);
        nameEdit = (EditText) findViewById(R.id.jqname_et);
        infoEdit = (EditText) findViewById(R.id.jqinfo_et);
        addressEdit = (EditText) findViewById(R.id.jqdz_et);
        // Caps input at 200 characters for the name and 300 for the address and info; the code
        // field has no cap.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        addressEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        infoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        if (!editMode) {
            loadStreetCode();
        } else {
            streetId = streetInfo.getAsString("JZWID");
            codeEdit.setText(streetInfo.getAsString("JZWBM"));
            nameEdit.setText(streetInfo.getAsString("JZWMC"));
            addressEdit.setText(streetInfo.getAsString("JZWDZ"));
            infoEdit.setText(streetInfo.getAsString("BYLZD2"));
        }
    }

    private void initActionBar() {
        View activityActionBarView = findViewById(R.id.actionbar);
        CustomActionBar actionBar = new CustomActionBar(this, activityActionBarView);
        actionBar.reset();
        actionBar.setReturnListener(new AddActivityCloseListener(this));
        if (editMode) {
            actionBar.setTitle("编辑街区");
            actionBar.setTextButton("确定",
                    new AddActivityUpdateClickListener(this));
        } else {
            actionBar.setTitle("新增街区");
            actionBar.setTextButton("添加", new AddActivitySaveClickListener(this));
        }
    }

    /**
     * Name is checked first, then address; the first empty one gets a warning dialog and nothing
     * is saved. Whitespace-only text passes StringUtils.isEmpty. Code and info may be empty. The
     * update carries only the id and the four form values.
     */
    final void updateStreet() {
        ContentValues contentValues = new ContentValues();
        String name = nameEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String byly = infoEdit.getText().toString();
        String jqbm = codeEdit.getText().toString();
        if (org.apache.commons.lang3.StringUtils.isEmpty(name)) {
            DialogStyler.showCloseDialogNoActivity(this, "警告", "请输入街区名称");
        } else if (org.apache.commons.lang3.StringUtils.isEmpty(address)) {
            DialogStyler.showCloseDialogNoActivity(this, "警告", "请输入街区地址");
        } else {
            contentValues.put("JZWID", streetId);
            contentValues.put("JZWBM", jqbm);
            contentValues.put("JZWMC", name);
            contentValues.put("JZWDZ", address);
            contentValues.put("BYLZD2", byly);
            dbTaskRunner.execute(new UpdateBuildingTask(this, contentValues));
        }
    }

    /**
     * Uses the same name-then-address check as updateStreet. The new row also copies district
     * values under new keys (DCQBM to XZQHDM, DCQMC to XZQHMC, DCXQBM to PCXQDM, DCXQMC to PCXQMC)
     * and sets BTYPE, JDBS, SBBS and KSBBS to fixed strings.
     */
    final void addStreet() {
        String jqbm = codeEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String byly = infoEdit.getText().toString();
        if (org.apache.commons.lang3.StringUtils.isEmpty(name)) {
            DialogStyler.showCloseDialogNoActivity(this, "警告", "请输入街区名称");
        } else if (org.apache.commons.lang3.StringUtils.isEmpty(address)) {
            DialogStyler.showCloseDialogNoActivity(this, "警告", "请输入街区地址");
        } else {
            ContentValues content = new ContentValues();
            String dcqbm = districtInfo.getAsString("DCQBM");
            String dcqmc = districtInfo.getAsString("DCQMC");
            String pcxqmc = districtInfo.getAsString("DCXQMC");
            String pcxqbm = districtInfo.getAsString("DCXQBM");
            content.put("JZWMC", name);
            content.put("JZWDZ", address);
            content.put("JZWID", streetId);
            content.put("BTYPE", "2");
            content.put("JZWBM", jqbm);
            content.put("XZQHDM", dcqbm);
            content.put("XZQHMC", dcqmc);
            content.put("PCXQDM", pcxqbm);
            content.put("PCXQMC", pcxqmc);
            content.put("BYLZD2", byly);
            content.put("JDBS", "2");
            content.put("SBBS", "0");
            content.put("KSBBS", "0");
            dbTaskRunner.execute(new InsertBuildingTask(this, content));
        }
    }

    /**
     * Only initForm calls this, and only in add mode; the task runs on the worker executor instead
     * of the UI thread.
     */
    private void loadStreetCode() {
        dbTaskRunner.execute(new LoadBuildingCodeTask(this));
    }

}
