/*
 * Search screen for buildings and street blocks. A spinner offers three fields to search, and
 * editor and spinner listeners are attached to the search input and spinner. runSearch clears the
 * result adapter and asks SearchPresenter to search with selectedField and searchText; results
 * come back through showResults, which appends them. Tapping a result sends its id and name, with
 * the survey id, to a service in the target package. Long-press style menus open popups whose item
 * listeners may lead back to confirmDelete.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.adapter.ActionBarSpinnerAdapter;

import app.graphics.DensityUtils;
import app.storage.AppConfig;
import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements ShItemActionListener {
  /**
   * Starts empty; runSearch clears it and showResults appends, so each search replaces the
   * previous results.
   */
  private ShListAdapter resultAdapter;

  /**
   * Query text that runSearch passes to searchBuildings together with selectedField.
   */
  String searchText;

  private Context pluginContext;

  SearchPresenter searchHelper;

  /**
   * Starts at -1 and is passed unchanged to searchBuildings by runSearch.
   */
  int selectedField = -1;

  /**
   * Survey id from the DCID extra, added to every item-click message.
   */
  private String dcdId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);

     String packageName = getIntent().getStringExtra(AppConfig.HOST_PACKAGE_NAME_KEY);
    SkinManager.getInstance().loadSkinPackage(this, packageName);

    this.dcdId = getIntent().getStringExtra("DCID");

    // initPluginContext must run before the view setup below, because the spinner adapter, layout
    // manager and result adapter are all built with pluginContext.
    initPluginContext();
    initSearchViews();
    initRecyclerView();

   // runSearch uses both this presenter and resultAdapter, so both exist by the time onCreate
   // returns.
   searchHelper = new SearchPresenter(this, pluginContext);
  }

  /**
   * 初始化搜索控件
   */
  private void initSearchViews() {
    View backView = findViewById(R.id.back_iv);

    Spinner spinner = (Spinner) findViewById(R.id.spinner);
    EditText searchInput = (EditText) findViewById(R.id.search_et);

    ActionBarSpinnerAdapter spinnerAdapter = new ActionBarSpinnerAdapter(pluginContext);
    spinnerAdapter.addAll(buildFieldList());

    spinner.setAdapter(spinnerAdapter);
    spinner.setOnItemSelectedListener(new SearchTypeSelectedListener(this));
    searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    backView.setOnClickListener(new SearchBackClickListener(this));
  }

  /**
   * Spinner positions follow this order: 0 building name, 1 building address, 2 unit name; only
   * the describe text is set on each option.
   */
  private List<SelectOptionDto> buildFieldList() {
    List<SelectOptionDto> list = new ArrayList<>();
    SelectOptionDto nameOption = new SelectOptionDto();
    nameOption.setDescribe("建筑物（街区）名称");
    SelectOptionDto addressOption = new SelectOptionDto();
    addressOption.setDescribe("建筑物（街区）地址");
    SelectOptionDto unitOption = new SelectOptionDto();
    unitOption.setDescribe("所属单位名称");
    list.add(nameOption);
    list.add(addressOption);
    list.add(unitOption);
    return list;
  }

  /**
   * 初始化搜索结果列表
   */
  private void initRecyclerView() {
    LinearLayout layout = (LinearLayout) findViewById(R.id.dcdx_search_layout);
    SkinManager.getInstance().refreshSkin(layout);
    RecyclerView resultList = (RecyclerView) findViewById(R.id.list_rv);
    resultList.setLayoutManager(new LinearLayoutManager(pluginContext, LinearLayoutManager.VERTICAL, false));
    resultAdapter = new ShListAdapter(pluginContext, new ArrayList<ContentValues>());
    resultAdapter.setOnItemActionListener(this);
    resultList.setAdapter(resultAdapter);
  }

  /**
   * 发送消息到主进程，并跳转到主界面
   */
  private void sendToMain(ContentValues msg) {
    // Starts a service in the target package instead of an activity; the intent names the class to
    // open and carries the ContentValues under MESSAGE.
    Intent intent = buildSkipIntent("com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity");
    intent.putExtra("MESSAGE", msg);
    startService(intent);
  }

  /**
   * 构建主进程的跳转Intent
   */
  Intent buildSkipIntent(String mainActivity) {
    // The target package falls back to the plugin's own package when KEY_CURRENT_PACKAGENAME is
    // unset; that default gives the action
    // action.skip.skipService.com.jalroria.android.dcdxplugin.
    SharedPreferences sharedPreferences = AppPreferences.getAppPreferences(pluginContext);
    String targetPackageName = sharedPreferences.getString("KEY_CURRENT_PACKAGENAME", "com.jalroria.android.dcdxplugin");
    String sendTime = String.valueOf(System.currentTimeMillis());
    // The same millisecond timestamp is stored in preferences and put on the intent; apply writes
    // the preference asynchronously.
    sharedPreferences.edit().putString("KEY_SEND_TIME", sendTime).apply();
    Intent intent = new Intent("action.skip.skipService." + targetPackageName);
    intent.putExtra("KEY_SKIPTO_CLASSPACKAGENAME", mainActivity);
    intent.putExtra("KEY_SEND_TIME", sendTime);
    // The host package is copied from this activity's own launch intent.
    intent.putExtra(AppConfig.HOST_PACKAGE_NAME_KEY, getIntent().getStringExtra(AppConfig.HOST_PACKAGE_NAME_KEY));
    // Setting the package makes the intent explicit, which startService requires on Android 5.0
    // and later.
    intent.setPackage(targetPackageName);
    return intent;
  }

  private void initPluginContext() {
    try {
      // If createPackageContext throws, the exception is printed and pluginContext stays null when
      // it reaches the view setup.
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
   * Clearing first means the presenter's results land in an empty list.
   */
  public void runSearch() {
      resultAdapter.clear();
      searchHelper.searchBuildings(selectedField, searchText);
  }

  @Override
  public void onItemClicked(ContentValues contentValues) {
    // Only JZWID and JZWMC are taken from the row; the name doubles as TITLE, and DCID ties the
    // message to the survey this screen was opened for.
    String jzwid = contentValues.getAsString("JZWID");
    String jzwmc = contentValues.getAsString("JZWMC");
      ContentValues message = new ContentValues();
      message.put("JZWID",jzwid);
      message.put("JZWMC",jzwmc);
      message.put("TITLE",jzwmc);
      message.put("DCID",dcdId);
      sendToMain(message);
  }

  @Override
  public void showMarkMenu(View parent, final ContentValues contentValues, int[] pos) {
    ListView content = new ListView(pluginContext);
    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(pluginContext, android.R.layout.simple_list_item_1,
            new String[]{"选中全部单位", "取消选中全部单位"});

    content.setAdapter(adapter);

    // The popup is 200 dp wide and 35*3 = 105 dp high, converted to pixels for the current screen.
    int popupUpdateWidth = DensityUtils.dpToPx(pluginContext,200);
    int popupUpdateHeight = DensityUtils.dpToPx(pluginContext,35*3);

    // The popup is built focusable and then set non-focusable before showing, and outside touches
    // are enabled; pos supplies the x and y offsets from the anchor, so it needs at least two
    // elements.
    final PopupWindow popupWindow = new PopupWindow(content,
            popupUpdateWidth, popupUpdateHeight, true);
    Drawable drawable = ContextCompat.getDrawable(pluginContext, R.drawable.common_card_with_shadow_bg);
    popupWindow.setBackgroundDrawable(drawable);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(false);

    popupWindow.showAsDropDown(parent, pos[0], pos[1]);

    // The listener receives the row's values and the popup window itself.
    content.setOnItemClickListener(new PopupItemClickListener(this, contentValues, popupWindow));
  }

  @Override
  public void showTypeMenu(View parent, final ContentValues contentValues, int[] pos) {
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

    popupWindow.showAsDropDown(parent, pos[0], pos[1]);

    content.setOnItemClickListener(new SearchPopupItemClickListener(this, contentValues, popupWindow));
  }

  /**
   * Appends without clearing; runSearch is what empties the list before each query.
   */
  public void showResults(List<ContentValues> results) {
    resultAdapter.addItems(results);
  }

  /**
   * A successful result asks the user to confirm and then runs DeleteBuildingAction on the row; a
   * failed result only shows its message in a close dialog.
   */
  public void confirmDelete(QxResult result, final ContentValues contentValues) {
    if (result.isSuccess()) {
      DialogStyler.showConfirmDialogNoActivity(this, "提示", "确认是否删除当前街区", new DeleteBuildingAction(this, contentValues));
    } else {
      DialogStyler.showCloseDialogNoActivity(this, "提示", result.getMessage());
    }
  }
}
