/*
 * Lists the street blocks of one survey and shows counts of selected units. It is launched with a
 * MESSAGE ContentValues extra that carries the host package, the title and the survey id. onCreate
 * loads the skin, sets pluginContext, builds the title bar and list, then creates StreetPresenter
 * and calls loadSampleType. Each onResume clears the adapter and asks the presenter to
 * loadStreetList; the presenter returns data through showStreets, showStatistics and appendTitle.
 * Tapping a row sends the block id and name to a service in the target package, in the same way
 * SearchActivity does.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.dcdxplugin.R;

import app.graphics.DensityUtils;
import app.storage.AppConfig;
import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class StreetActivity extends Activity implements ShItemActionListener {
    private TextView titleText;

    private TextView choiceText;

    private TextView newText;

    private TextView detailText;

    private ShListAdapter streetAdapter;

    /**
     * Default text that onCreate replaces with TITLE from the launch message; appendTitle adds to
     * whatever this holds at the time.
     */
    private String title = "选择核查单位(按街区选择)";

    /**
     * Survey id from the launch message, added to every item-click message.
     */
    String dcdId;

    StreetPresenter streetPresenter;

    private Context pluginContext;

    /**
     * Host package from the launch message; it selects the skin and is copied into outgoing skip
     * intents.
     */
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street);

        // The MESSAGE extra is required: it is read without a null check to get the host package,
        // TITLE and DCID.
        ContentValues msg = getIntent().getParcelableExtra("MESSAGE");
        this.source = msg.getAsString(AppConfig.HOST_PACKAGE_NAME_KEY);
        SkinManager.getInstance().loadSkinPackage(this, source);

        this.title = msg.getAsString("TITLE");
        this.dcdId = msg.getAsString("DCID");

        // initViews builds the layout manager and adapter with pluginContext, so it must be set
        // first.
        initPluginContext();
        initTitleBar();
        initViews();

        streetPresenter = new StreetPresenter(this, pluginContext);

        // loadSampleType runs once per creation, while the street list is loaded from onResume.
        streetPresenter.loadSampleType();
    }

    private void initPluginContext() {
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


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start right after onCreate and on every return to the foreground, so the
        // list is rebuilt each time.
        refreshData();
    }

    private void initTitleBar() {
        ImageView searchBtn = (ImageView) findViewById(R.id.search_btn);
        ImageView filterBtn = (ImageView) findViewById(R.id.filter_btn);

        titleText = (TextView) findViewById(R.id.dcdx_title_tv);

        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        searchBtn.setVisibility(View.VISIBLE);
        // INVISIBLE hides the filter button but keeps its space in the title bar.
        filterBtn.setVisibility(View.INVISIBLE);
        backBtn.setOnClickListener(new FinishClickListener(this));
        searchBtn.setOnClickListener(new SearchClickListener(this));
    }

    private void initViews() {
        LinearLayout viewRoot = (LinearLayout) findViewById(R.id.activity_street_main_layout);

        SkinManager.getInstance().refreshSkin(viewRoot);

        choiceText = (TextView) findViewById(R.id.choice_tv);
        newText = (TextView) findViewById(R.id.new_tv);
        detailText = (TextView) findViewById(R.id.detail_tv);

        Button viewResults = (Button) findViewById(R.id.checkres_bt);
        ImageView addBtn = (ImageView) findViewById(R.id.add_btn);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(pluginContext,LinearLayoutManager.VERTICAL,false));

        streetAdapter = new ShListAdapter(pluginContext,new ArrayList<ContentValues>());
        streetAdapter.setOnItemActionListener(this);
        recyclerView.setAdapter(streetAdapter);

        viewResults.setOnClickListener(new ViewResultClickListener(this));

        // The add icon comes from the loaded skin package rather than from this package's
        // resources.
        addBtn.setImageDrawable(SkinManager.getInstance()
                .getDrawable("icon_float_add_jzw"));
        addBtn.setOnClickListener(new AddClickListener(this));
    }

    /**
     * 发送消息到主进程，并跳转到主界面
     */
    void sendToMain(ContentValues msg) {
        Intent intent = buildSkipIntent("com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity");
        intent.putExtra("MESSAGE", msg);
        startService(intent);
    }

    /**
     * 构建主进程的跳转Intent
     */
    Intent buildSkipIntent(String mainActivity) {
        SharedPreferences sharedPreferences = AppPreferences.getAppPreferences(pluginContext);
        // Unlike SearchActivity, the host package extra comes from source, read from the launch
        // message, not from the raw intent extra.
        String targetPackageName = sharedPreferences.getString("KEY_CURRENT_PACKAGENAME", "com.jalroria.android.dcdxplugin");
        String sendTime = String.valueOf(System.currentTimeMillis());
        sharedPreferences.edit().putString("KEY_SEND_TIME", sendTime).apply();
        Intent intent = new Intent("action.skip.skipService." + targetPackageName);
        intent.putExtra("KEY_SKIPTO_CLASSPACKAGENAME", mainActivity);
        intent.putExtra("KEY_SEND_TIME", sendTime);
        intent.putExtra(AppConfig.HOST_PACKAGE_NAME_KEY, source);
        intent.setPackage(targetPackageName);
        return intent;
    }

    /**
     * showStreets only appends, so clearing first stops repeated loads from stacking duplicate
     * rows.
     */
    public void refreshData() {
        streetAdapter.clear();
        streetPresenter.loadStreetList();
    }

    @Override
    public void onItemClicked(ContentValues jzwContentValues) {
        // The block name is sent as both JZWMC and TITLE, so the next screen is titled with the
        // tapped block.
        String jzwid = jzwContentValues.getAsString("JZWID");
        String jzwmc = jzwContentValues.getAsString("JZWMC");
        ContentValues message = new ContentValues();
        message.put("JZWID", jzwid);
        message.put("JZWMC", jzwmc);
        message.put("TITLE", jzwmc);
        message.put("DCID", dcdId);
        sendToMain(message);
    }

    @Override
    public void showMarkMenu(View anchor, final ContentValues jzwContentValues, int[] pos) {
        ListView content = new ListView(pluginContext);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(pluginContext, android.R.layout.simple_list_item_1,
                new String[]{"选中全部单位", "取消选中全部单位"});

        content.setAdapter(adapter);

        int popupUpdateWidth = DensityUtils.dpToPx(pluginContext,200);
        // The popup is 200 dp wide and 35*3 = 105 dp high; pos gives the x and y offsets from the
        // anchor, so it needs at least two elements.
        int popupUpdateHeight = DensityUtils.dpToPx(pluginContext,35*3);

        final PopupWindow popupWindow = new PopupWindow(content,
                popupUpdateWidth, popupUpdateHeight, true);
        Drawable drawable = ContextCompat.getDrawable(pluginContext, R.drawable.common_card_with_shadow_bg);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        popupWindow.showAsDropDown(anchor, pos[0], pos[1]);

        content.setOnItemClickListener(new StreetMarkItemClickListener(this, jzwContentValues, popupWindow));
    }

    @Override
    public void showTypeMenu(View anchor, final ContentValues jzwContentValues, int[] pos) {
        ListView content = new ListView(pluginContext);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(pluginContext, android.R.layout.simple_list_item_1,
                new String[]{"选中全部单位", "取消选中全部单位", "编辑街区", "删除街区"});

        content.setAdapter(adapter);

        int popupUpdateWidth = DensityUtils.dpToPx(pluginContext,200);
        int popupUpdateHeight = DensityUtils.dpToPx(pluginContext,203);

        final PopupWindow popupWindow = new PopupWindow(content,
                popupUpdateWidth, popupUpdateHeight, true);
        Drawable drawable = ContextCompat.getDrawable(pluginContext, R.drawable.common_card_with_shadow_bg);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        popupWindow.showAsDropDown(anchor, pos[0], pos[1]);

        content.setOnItemClickListener(new StreetItemClickListener(this, jzwContentValues, popupWindow));
    }

    /**
     * A successful result leads to a confirm dialog that runs DeleteStreetAction on the row; a
     * failed one only shows its message.
     */
    public void confirmDelete(QxResult result, final ContentValues contentValues) {
        if (result.isSuccess()) {
          DialogStyler.showConfirmDialogNoActivity(this, "提示", "确认是否删除当前街区",
              new DeleteStreetAction(this, contentValues));
        } else {
          DialogStyler.showCloseDialogNoActivity(this, "提示", result.getMessage());
        }
    }

    /**
     * The suffix is added to the stored title on each call, so calls build up: title "A" followed
     * by appendTitle("(3)") twice shows "A(3)(3)".
     */
    public void appendTitle(String suffix) {
        title += suffix;
        titleText.setText(title);
    }

    /**
     * Counts are inserted as given. For example, 12, 5, 4, 3, 1 give "已选择单位共12家",
     * "一套表单位5家\t\t非一套表单位4家\t\t个体户3家" and "新找到单位1家", with double tabs separating the three groups.
     */
    public void showStatistics(String selectdNum, String zNum, String nzNum, String gftNum, String newNum) {
        String choice = "已选择单位共" + selectdNum + "家";
        String detail = "一套表单位" + zNum + "家\t\t非一套表单位" + nzNum
                + "家\t\t个体户" + gftNum + "家";
        String news = "新找到单位" + newNum + "家";

        choiceText.setText(choice);
        detailText.setText(detail);
        newText.setText(news);
    }

    /**
     * Appends to the current rows; refreshData is what clears them before each load.
     */
    public void showStreets(List<ContentValues> streets) {
        streetAdapter.addItems(streets);
    }
}
