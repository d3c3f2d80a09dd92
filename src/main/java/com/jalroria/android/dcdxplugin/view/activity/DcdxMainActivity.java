/*
 * Hosts the selection screen: a bottom tab strip and a ListViewPager with one DcdxMainPageFragment
 * per MAIN page, plus a right-side DrawerLayout whose panel switches between the search, filter
 * and import containers. The presenter from createPresenter reports back through the overridden
 * callbacks: setUiAssemblys stores the selection groups and calls loadMainPages, which keeps only
 * MAIN pages and hands them to showMainPages to build the tabs and fragments. Fragments are
 * registered in the inherited views map by page id, and resetItemState, clearSelection,
 * updateDcdxState and markDcdxSelected pass changes on to them, to extraFragment and to
 * currentFragment. showMainPages and showPage read defaultRadios, which only loadIntentValues
 * assigns. The drawer is locked closed, so swiping does not open it; showPage, showDcdxPage and
 * runSearch open it, or close it if it is already open.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.db.GuideQuery;
import com.jalroria.android.commonlibrary.guide.CustomGuideDialog;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.view.activity.BaseDcdxActivity;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.adapter.FragmentAdapter;
import com.jalroria.android.dcdxplugin.view.fragment.DcdxFilterPageFragment;
import com.jalroria.android.dcdxplugin.view.fragment.DcdxImportPageFragment;
import com.jalroria.android.dcdxplugin.view.fragment.DcdxMainPageFragment;
import com.jalroria.android.dcdxplugin.view.fragment.DcdxSearchPageFragment;
import com.jalroria.android.dcdxplugin.view.widget.ListViewPager;
import com.jalroria.android.dcdxplugin.view.widget.SelectableItemHolder;

import app.dorlara.DcdxPageRepository;
import app.graphics.DensityUtils;
import app.json.JsonUtils;
import app.loading.LoadingDialog;
import app.loading.LoadingDialogBuilder;
import app.dorlara.mvp.DcdxView;
import dcdx.operate.DcdxAddLogic;
import dcdx.operate.DcdxEditLogic;
import prefs.AppPreferences;
import dcdx.presenter.BasePagePresenter;
import galnenix.DcdxPageRepositoryImpl;
import app.storage.AppConfig;
import mirenor.dialog.ChildMireNorHelper;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 点选主界面，以tab切页展示
 */
public class DcdxMainActivity extends BaseDcdxActivity {

    //页面内容切换
    ListViewPager pager;                                          //页面内容滑动或切换用到的类
    /**
     * Null until showMainPages runs; resetItemState walks every fragment it holds.
     */
    private FragmentAdapter pagerAdapter;

    //页面容器
    private LinearLayout dcdxListViews;                          //集合TAB标签和内容的linearlayout
    private LinearLayout searchContainer;                        //搜索框
    private LinearLayout importPageContainer;                    //引入页容器
    private LinearLayout pageGroup;                              //底部radiobutton父view

    /**
     * One holder per tab, in the same order as the pager items, so index i here is pager position
     * i; showMessage and PageChangeListener rely on that match.
     */
    List<SelectableItemHolder> pageRadios;                       //底部tab标签

    private List<SelectionGroupDto> dcdxList;                 //当前页面中所有的点选组件
    /**
     * Keyed by page id, each value a map of options to pre-check; showMainPages sets an entry to
     * null once it has been applied, so the defaults are used only once.
     */
    private Map<String, Map<String, String>> defaultRadios;    //需要勾选的选项

    private LinearLayout rightView;                           //筛选/引入界面父级view
    /**
     * Shown for filter pages and hidden for import and search pages by setRightViewVisible, so
     * DrawerCloseClickListener only gets taps while a filter page is open.
     */
    private View rightViewEmpty;                              //引入界面父级队盖view，空白处关闭界面侧滑页面

    DrawerLayout drawerLayout;                                //侧滑布局

    ImageView coverImage;                                     //点选界面的遮罩层

    private TextView titleView;                               //页面标题文本


    private DcdxView extraFragment;
    /**
     * Set by showPage, showDcdxPage and runSearch to the fragment shown in the drawer; page-cover
     * and popup-close calls go to it.
     */
    private DcdxView currentFragment;                         //当前侧滑页面

    //引入浮动弹窗
    PopupWindow popupWindow;
    /**
     * When true, onBackClick closes the popup and the drawer instead of leaving the screen.
     */
    boolean popupShowing;

    /**
     * Assigned in onCreate; stays null if the host package cannot be found.
     */
    Context pluginContext;

    private LoadingDialog loadingDialog;

    //当前布局的引导图
    CustomGuideDialog guideDialog;
    boolean searchOpen;
    /**
     * Set by markDcdxSelectedWithFlag and then checked there, so later calls are ignored; that
     * method sets it but does not clear it.
     */
    boolean opening;
    /**
     * Remembered by markDcdxSelectedWithFlag so that onResume can look the item up again after the
     * report flow.
     */
    PageLayoutDto reopenDcdx = null;
    private String reopenPageId;

    private String[] emptyArgs = {""};
    LinearLayout filterPageContainer;
    private int pageIndex = 0;
    //引入浮动弹窗中 的单个条目
    private View createImportItem(final ContentValues value, int index){
        View convertView = LayoutInflater.from(this).inflate(R.layout.import_item, null);
        SkinManager.getInstance().refreshSkin(convertView);

        TextView orderID_txt = (TextView)convertView.findViewById(R.id.order_id_txt);
        TextView dcdx_name_txt = (TextView)convertView.findViewById(R.id.dc_name_txt);
        dcdx_name_txt.setText(value.getAsString("DCTYPE_CN_DESCRIBE"));

        if(StringUtils.isNotBlank(value.getAsString("IMAGE"))) {
            SkinManager.getInstance().applySkinAttr(orderID_txt, "background", value.getAsString("IMAGE"));
        }else{
            if ("单位".equals(value.getAsString("DCTYPE_CN_DESCRIBE"))) {
                // The drawable is set directly and also registered as a skin attribute, so a later
                // skin change can replace it.
                orderID_txt.setBackground(getResources().getDrawable(R.drawable.dcdx_add_dw_icon));
                SkinManager.getInstance().applySkinAttr(orderID_txt, "background", "dcdx_add_dw_icon");
            } else if("个体户".equals(value.getAsString("DCTYPE_CN_DESCRIBE"))){
                orderID_txt.setBackground(getResources().getDrawable(R.drawable.dcdx_add_gth_icon));
                SkinManager.getInstance().applySkinAttr(orderID_txt, "background", "dcdx_add_gth_icon");
            } else {
                orderID_txt.setText(String.valueOf(index + 1));
            }
        }
        convertView.setOnClickListener(new ValueSelectClickListener(this, value));
        return convertView;
    }

    // 引入页显示时隐藏空白遮盖区域，否则显示
    private void setRightViewVisible(boolean hideEmptyArea, PageDto page) {
        if (hideEmptyArea) {
            rightViewEmpty.setVisibility(View.GONE);
        } else {
            rightViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<SelectionGroupDto> getUiAssemblys() {
        // Returns an empty list rather than null before setUiAssemblys has been called.
        return dcdxList != null ? dcdxList : new ArrayList<SelectionGroupDto>();
    }

    @Override
    protected void openFromValues(ContentValues values) {
        // A row that names an IMPORT_PAGE opens that page in the drawer; otherwise the presenter
        // is bound with the intent's DCID and the row's DCTYPE.
        if (StringUtils.isNotEmpty(values.getAsString("IMPORT_PAGE"))) {
            showDcdxPage(DcdxPageRepository.queryPage(values.getAsString("IMPORT_PAGE")), values.getAsString("DCTYPE"), values.getAsString("DCTYPE_CN_DESCRIBE"), this.intentValues);
        } else {
            String dcid = this.intentValues.getAsString("DCID");
            String dctype = values.getAsString("DCTYPE");
            ContentValues wheres = new ContentValues();
            wheres.put("DCID", dcid);
            wheres.put("DCTYPE", dctype);
            this.presenter.bindValues(wheres);
        }
    }

    public void showLoading(Context context, Context loadingContext, String assetDir, int marginTop, int scale) {
        // The dialog is built on the first call and then reused, so the size and asset arguments
        // of later calls have no effect.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogBuilder(context, loadingContext, assetDir, marginTop, scale).build();
        }

        this.loadingDialog.show();
    }


    /**
     * 展现（单独的）页面
     * 刷新后重新点击按钮，显示筛选或引入页面
     * @param dcdxpage DcdxPageDto
     * @param dcdxValues intentValues
     */
    @Override
    protected void showPage(PageDto dcdxpage, ContentValues dcdxValues) {
        // Shows the blank strip, so tapping beside a filter page is ignored rather than closing
        // it.
        this.setRightViewVisible(false, dcdxpage);
        String page = dcdxpage.getPageId();
        String beforePage = "";
        // Finds the page id of the selected tab, which is passed to the filter fragment as the
        // page it was opened from; if no tab is selected it stays empty, and if several are
        // selected the last one wins.
        Iterator iterator = pageRadios.iterator();
        while (iterator.hasNext()) {
            SelectableItemHolder holder = (SelectableItemHolder) iterator.next();
            if (holder.isSelected()) {
                beforePage = holder.getValue();
            }
        }
        //点选专用
        if (views.get(page) == null) {
            // Each filter page's fragment is created once and cached in views under its page id;
            // later opens only update the previous page. defaultRadios.get may return null here if
            // showMainPages already used that id's entry.
            DcdxFilterPageFragment filterPageFragment = DcdxFilterPageFragment.newInstance(dcdxpage, this, intentValues, getSupportFragmentManager(), getFragmentManager(), R.id.dcdx_filterview, beforePage);
            filterPageFragment.setDefaultRadio(defaultRadios.get(page));
            views.put(page, filterPageFragment);
            currentFragment = filterPageFragment;
        } else {
            DcdxFilterPageFragment fragment = (DcdxFilterPageFragment) views.get(page);
            fragment.setPageBefor(beforePage);
            currentFragment = fragment;
        }
        // Acts as a toggle: a call while the drawer is open closes it instead of switching
        // content.
        if (drawerLayout.isDrawerOpen(rightView)) {
            drawerLayout.closeDrawers();
        } else {
            searchContainer.setVisibility(View.GONE);
            filterPageContainer.setVisibility(View.VISIBLE);
            importPageContainer.setVisibility(View.GONE);
            filterPageContainer.requestFocus();
            drawerLayout.openDrawer(rightView);
            rightView.requestFocus();
        }
    }

    /**
     * 展现引入页面
     * @param importPage    DcdxPageDto
     * @param importCodes   点选类型
     * @param importTypes   点选类型中文描述
     * @param dcdxValues    intentValues
     */
    @Override
    protected void showDcdxPage(final PageDto importPage, String importCodes, String importTypes, final ContentValues dcdxValues) {
        this.setRightViewVisible(true, importPage);

        //引入专用
        currentFragment = DcdxImportPageFragment.newInstance(importPage, this, importCodes, importTypes,  intentValues, getSupportFragmentManager(), getFragmentManager(), R.id.dcdx_importview);

        if (drawerLayout.isDrawerOpen(rightView)) {
            this.drawerLayout.closeDrawers();
        } else {
            searchContainer.setVisibility(View.GONE);
            filterPageContainer.setVisibility(View.GONE);
            importPageContainer.setVisibility(View.VISIBLE);
            importPageContainer.requestFocus();
            rightView.requestFocus();
            drawerLayout.openDrawer(rightView);
        }
    }


    @Override
    public void markDcdxSelected(PageLayoutDto dcdxdto, String closePage) {
        // Reloads data first, then passes the selected item to the page being closed, if it is
        // registered, and to extraFragment.
        refreshData();
        if(views != null){
            if(StringUtils.isNotEmpty(closePage) && views.get(closePage) !=null){
                views.get(closePage).doResetPageExistDcdx(dcdxdto);
            }
        }
        if(extraFragment != null){
            extraFragment.doResetPageExistDcdx(dcdxdto);
        }
    }

    @Override
    public void markDcdxSelectedWithFlag(final PageLayoutDto dcdxdto, final String closePage, final boolean isClick) {
        if(!opening){
            String dcdx;
            String  dcdxtype;
            // On a normal call the item and page are stored for onResume and the item is reset
            // with exist false and needoldCode true; when the report-reopen flag is set, which is
            // the path from onResume, the stored values are kept.
            if(!AppConfig.getAppPreferences(this)
                    .getBoolean("isFromReportToReopenMireNor",false)){
                this.reopenDcdx = dcdxdto;
                dcdx = dcdxdto.getDcdxCode();
                dcdxtype = dcdxdto.getDcdxType();
                this.reopenPageId = closePage;
                this.resetItemState(dcdx,dcdxtype,false,true);
            }
            this.opening = true;
            final ChildMireNorHelper helper = new ChildMireNorHelper(this, this, getFragmentManager());
            // The item's values go to ChildMireNorHelper, and ReportEntryCallback carries isClick,
            // the item and the closing page for when the query returns.
            final ContentValues pdaDcdxValues = new PageLayoutDto().valuesFrom(dcdxdto);
            helper.queryAndShow(pdaDcdxValues, new ReportEntryCallback(this, isClick, dcdxdto,closePage));
        }

    }

    @Override
    protected void showTitle(String title) {
        if (titleView != null && StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void resetItemState(String dcdxcode, String dcdxtype, boolean exist, boolean needoldCode) {
        // Broadcasts to every pager fragment, then to extraFragment and currentFragment, so pages
        // in the pager and the drawer both update.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                DcdxView fragment = (DcdxView) pagerAdapter.getItem(i);
                fragment.doResetItem(dcdxcode,dcdxtype,exist,needoldCode);
            }
        }
        if(extraFragment != null ){
            extraFragment.doResetItem(dcdxcode,dcdxtype,exist,needoldCode);
        }
        if(currentFragment != null){
            currentFragment.doResetItem(dcdxcode,dcdxtype,exist,needoldCode);
        }
    }


    /**
     * 展现对象统计数目 -- 弹窗
     * @param values 对象list
     */
    @Override
    protected void showEntries(List<ContentValues> values) {
        // One entry makes the add button act at once through SignClickListener; more than one
        // builds a popup of cells. An empty list sets no listener, so the button keeps whatever
        // listener it had.
        int width = 0;
        int height = 0;
        View convertView = LayoutInflater.from(this).inflate(R.layout.import_popwindow,null);
        // Keeps the inflated root; convertView is reused in the loop for each cell.
        LinearLayout linearLayout = (LinearLayout) convertView;
        Log.i("-----------------cccc", "20180808");

        // 只有一个引入项时，点击按钮直接引入，不弹出浮动弹窗
        if (values.size() == 1) {
            addButton.setOnClickListener(new SignClickListener(this, values));

        } else if (values.size() > 1) {

            for (int i = 0; i < values.size(); i++) {
                convertView = createImportItem(values.get(i), i);
                width = DensityUtils.dpToPx(this, 80.0F);
                // Each cell is 80dp square. The popup is (px + 10) wide per entry and px + 20
                // tall: at density 2, px is 160, so 3 entries give 510 by 180.
                height = DensityUtils.dpToPx(this, 80.0F);
                linearLayout.addView(convertView, new LinearLayout.LayoutParams(
                        width,
                        height));
            }
            int popheight = 20;
            width = width + 10;
            popheight = popheight + height;
            //初始化popWindow
            popupWindow = new PopupWindow(linearLayout, width * values.size(), popheight, true);
            Drawable bg = ContextCompat.getDrawable(this, R.drawable.common_card_with_shadow_bg);
            popupWindow.setBackgroundDrawable(bg);
            popupWindow.setOutsideTouchable(true);
            // Overrides the focusable flag passed to the constructor, so the popup does not take
            // focus.
            popupWindow.setFocusable(false);
            popupWindow.setAnimationStyle(R.style.popup_from_right);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            //点击按钮显示弹窗
            addButton.setOnClickListener(new PopupShowClickListener(this));
        }
    }

    @Override
    protected void showMainPages(List<PageDto> pages, ContentValues intentValues) {
        // A new tab list and an emptied pageGroup mean each call rebuilds the tabs from scratch;
        // fragments in views are replaced under the same page ids.
        pageRadios = new ArrayList<SelectableItemHolder>();

        pageGroup.removeAllViews();   //清空底部父layout中视图

        mainView.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);      //添加切换页面layout显示

        // On null or empty input, mainView is already hidden and the pager shown, but the method
        // returns before dismissLoading and before a new adapter is set.
        if (pages == null || pages.size() <= 0) {
            ToastUtil.showToast(this, "页面配置错误");
            return;
        }

        List<DcdxMainPageFragment> fragmentList = new ArrayList<>();

        //获取手机屏幕宽度
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        //平均分屏
        int bodyWidth = screenWidth / (pages.size());

        float dpHeight = 66.0F;
        // The fixed tab height is 66dp converted to pixels; the width comes from the weight in
        // btnParams.
        int pxHeight = DensityUtils.dpToPx(this, dpHeight);

        // Stays 0 unless a page has defaults; if several pages do, the last one becomes the
        // current page.
        int currentPosition = 0;
        // Weight 1.0 gives every tab an equal share of pageGroup.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxHeight, 1.0F);
        long testTimePre = System.currentTimeMillis();
        for (int i = 0; i < pages.size(); i++) {
            PageDto page = pages.get(i);
            SelectableItemHolder holder = new SelectableItemHolder();
            View radioView = LayoutInflater.from(this).inflate(R.layout.page_radio, null);

            //底部切换tab隐藏
            if (pages.size() == 1) {
                // A single page needs no switcher, so its tab is hidden.
                radioView.setVisibility(View.GONE);
            }
            SkinManager.getInstance().refreshSkin(radioView);

            holder.bind(this, i, page.getPageId(), page.getDescribe(), pageGroup, radioView, btnParams, new TabClickListener(this, i));

            pageRadios.add(holder);
            DcdxMainPageFragment mainPageFragment = DcdxMainPageFragment.newInstance(page, this, intentValues, getFragmentManager());

            //预设需要勾选的选项，有预设的页面作为当前页
            Map<String, String> defaults = defaultRadios.get(page.getPageId());
            if (defaults != null) {
                mainPageFragment.setDefultRadio(defaults);
                // Clears the used entry so that a later rebuild does not pre-check the options
                // again.
                defaultRadios.put(page.getPageId(), null);
                currentPosition = i;
            }

            fragmentList.add(mainPageFragment);

            views.put(page.getPageId(), mainPageFragment);
        }

        // Exactly one tab, the one at currentPosition, ends up selected.
        for (int k = 0; k < pageRadios.size(); k++) {
            if (k == currentPosition) {
                pageRadios.get(k).setSelected(true);
            } else {
                pageRadios.get(k).setSelected(false);
            }

        }
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);

        long testTimeNext = System.currentTimeMillis();
        Log.i("TestTime", "showMainDcdxList.-TestTime8:" + String.valueOf(testTimeNext - testTimePre));

        // A limit equal to the page count keeps every page fragment alive when it is off screen.
        pager.setOffscreenPageLimit(pages.size());

        pager.setOnPageChangeListener(new PageChangeListener(this));

        dismissLoading();
    }

    @Override
    public void updateDcdxState(boolean refresh, String closePage) {
        long startTime = System.currentTimeMillis();

        // true reloads all data; false only resets the closed page and extraFragment.
        if (refresh) {
            refreshData();
            Log.i("TestTime", "initPage:" + String.valueOf(System.currentTimeMillis() - startTime));
        } else {
            if(views != null){
                if(StringUtils.isNotEmpty(closePage) && views.get(closePage) !=null){
                    views.get(closePage).doResetPage();
                }
            }
            if(extraFragment != null){
                extraFragment.doResetPage();
            }
        }

    }

    @Override
    public void setPageCoverVisible(boolean visible) {
        if (currentFragment != null) {
            currentFragment.doOpenOrClosePageCover(visible);
        }
    }

    /**
     * 调用各个点选页面清值
     */
    @Override
    public void clearSelection() {
        if (views != null) {
            // Covers every registered fragment, including cached filter and search fragments;
            // import fragments are not in views.
            for (String p : views.keySet()) {

                views.get(p).cleanSelectCode();
            }
        }
        if(extraFragment != null){
            extraFragment.cleanSelectCode();
        }
    }

    /**
     * 运行搜索模块
     * @param searchPage 搜索页面
     */
    @Override
    protected void runSearch(PageDto searchPage, ContentValues pageValues) {

        this.setRightViewVisible(true, searchPage);
        // Search fragments are cached by page id in the same way as filter fragments in showPage.
        if (views.get(searchPage.getPageId()) == null) {
            DcdxSearchPageFragment fragment = DcdxSearchPageFragment.newInstance(searchPage, this, intentValues, getSupportFragmentManager(), getFragmentManager(), R.id.dcdx_searchview);
            views.put(searchPage.getPageId(), fragment);
            currentFragment = fragment;
        } else {
            currentFragment = views.get(searchPage.getPageId());
        }

        // Toggles like showPage; searchOpen records which way the drawer went.
        if (drawerLayout.isDrawerOpen(rightView)) {
            this.drawerLayout.closeDrawers();
            searchOpen = false;
        } else {
            searchContainer.setVisibility(View.VISIBLE);
            searchContainer.requestFocus();
            filterPageContainer.setVisibility(View.GONE);
            importPageContainer.setVisibility(View.GONE);
            drawerLayout.openDrawer(rightView);
            this.searchOpen = true;
            rightView.requestFocus();
        }


    }

    /**
     * 切换至指定页面
     * @param code 页面代码
     */
    @Override
    public void showMessage(String code) {
        // Selects every tab whose holder contains the code and moves the pager to it; if none
        // match, all tabs are deselected and the pager stays where it is.
        if(pageRadios != null && StringUtils.isNotEmpty(code)){
            for(int i=0;i<pageRadios.size();i++){
                if(pageRadios.get(i).containsValue(code)){
                    pager.setCurrentItem(i);
                    pageRadios.get(i).setSelected(true);
                }else{
                    pageRadios.get(i).setSelected(false);
                }
            }
        }
    }

    @Override
    public void setUiAssemblys(List<SelectionGroupDto> uiAssemblys) {
        // Each new set of groups triggers a full rebuild of the main pages.
        dcdxList = uiAssemblys;
        loadMainPages();
    }

    @Override
    public void setPopWindowVisible(boolean isShow) {
        // Only hiding does anything: the drawer closes and the soft keyboard is dismissed; true
        // has no effect here.
        if (!isShow) {
            drawerLayout.closeDrawers();
            //软键盘隐藏
            InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean isShow) {

        if (isShow) {
            showLoading(this, this, "loading_gif", 100, 100);
        } else {
            dismissLoading();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first BACK press-down is taken and routed to onBackClick. Key-up events and
            // auto-repeats go to the default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                this.onBackClick();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 获取外层传入参数 - 必要参数
     */
    @Override
    protected ContentValues loadIntentValues() {
        Intent intent = this.getIntent();
        // May be null when the intent has no MESSAGE extra; it is then returned as null and the
        // add button is left unchanged.
        ContentValues messageValues = (ContentValues) intent.getParcelableExtra("MESSAGE");

        String defaultRadioJson = intent.getStringExtra("defultRadio");

        if (defaultRadioJson != null) {
            defaultRadios = JsonUtils.parseJsonToMap(defaultRadioJson);
        }

        // A missing extra, or a null parse result, leaves an empty map, so the later get calls
        // return null instead of failing.
        if (defaultRadios == null) {
            defaultRadios = new HashMap<>();
        }


        // 显示新增按钮
        if (messageValues != null) {
            updateAddButton(messageValues);
        }

        return messageValues;
    }

    private void updateAddButton(ContentValues messageValues) {
        // Counts IMPORT pages configured for this DCID; if there is at least one, the add icon
        // switches to the skin's zaldaro_add drawable, when the skin has one.
        String sql = "select count(1) from tb_pda_dcdx_page where page_type = 'IMPORT' and dcid = ?";
        ContentValues countResult = AppDatabase.getInstance().queryFirstRow(sql, new String[]{messageValues.getAsString("DCID")});
        if (countResult.getAsInteger("count(1)") > 0) {
            Drawable addDrawable = SkinManager.getInstance().getDrawable("zaldaro_add");
            if (addDrawable != null) {
                addButton.setImageDrawable(addDrawable);
            }
        }
    }

    /**
     * 布局xml/动态view初始化
     */
    @Override
    protected void initConfig() {
        this.setContentView(R.layout.activity_dcdx);
        // The skin package is named by the host package in the intent and is loaded before any
        // view is refreshed with it.
        SkinManager.getInstance().loadSkinPackage(this, getIntent().getStringExtra(AppConfig.HOST_PACKAGE_NAME_KEY));
        this.titleView = (TextView) this.findViewById(R.id.dcdx_title_tv);
        TextSizeManager.getInstance().applyTextSize25sp(titleView, this);
        this.backButton = (ImageView) this.findViewById(R.id.back_btn);                                  //返回列表按钮
        this.filterButton = (ImageView) this.findViewById(R.id.filter_btn);                             //筛选按钮
        this.searchButton = (ImageView) this.findViewById(R.id.search_btn);                             //搜索按钮
        this.addButton = (ImageView) this.findViewById(R.id.add_btn);                                  //添加按钮

        //分屏父layout
        this.mainView = (LinearLayout) this.findViewById(R.id.dcdxlist_view);                           //点选主界面父级
        dcdxListViews = (LinearLayout) this.findViewById(R.id.dcdxlist_views);
        this.pageGroup = (LinearLayout) this.findViewById(R.id.page_group);              //底部radiobutton父view
        pager = (ListViewPager) this.findViewById(R.id.dcdxlist_view_pager);            //切页文件存放

        //点选界面的遮罩层
        coverImage = (ImageView) this.findViewById(R.id.cover);
        coverImage.setVisibility(View.GONE);

        rightView = (LinearLayout) this.findViewById(R.id.right_view);
        //筛选/引入界面父级队盖view，空白处关闭界面侧滑页面
        rightViewEmpty = this.findViewById(R.id.right_view_empty);
        rightViewEmpty.setOnClickListener(new DrawerCloseClickListener(this));

        //监听点击事件
        coverImage.setOnClickListener(new MainActivityClickListener(this));

        drawerLayout = (DrawerLayout) this.findViewById(R.id.activity_dcdx_drawerLayout);
        SkinManager.getInstance().refreshSkin(this.drawerLayout);
        // Closing and then locking the drawer stops swipes from opening it; only the show methods
        // open it, by calling openDrawer.
        this.drawerLayout.closeDrawers();


        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new SlidingPanelListener(this));

        //侧滑界面显示内容布局
        searchContainer = (LinearLayout) this.findViewById(R.id.dcdx_searchview);

        filterPageContainer = (LinearLayout) this.findViewById(R.id.dcdx_filterview);
        importPageContainer = (LinearLayout) this.findViewById(R.id.dcdx_importview);

        // An empty list lets showPage and PageChangeListener loop over nothing until showMainPages
        // builds the tabs.
        pageRadios = new ArrayList();

        showGuideDialog();
    }

    @Override
    protected BasePagePresenter createPresenter() {
        DcdxPageRepositoryImpl repository = new DcdxPageRepositoryImpl();
        // The presenter is a DcdxAddLogic over a new repository, with this activity as its view.
        return new DcdxAddLogic(repository, this, this, getFragmentManager());
    }

    @Override
    protected void onBackClick() {
        // The static last result is cleared on every back press, whether the screen closes or not.
        DcdxEditLogic.lastResult = null;

        if (popupShowing) {
            if (currentFragment != null) {
                currentFragment.doClosePopWindow();
            }
            this.drawerLayout.closeDrawers();
        } else {
            closePage();
        }
    }

    @Override
    protected void closePage() {


        // Deletes the records for this DCID through the presenter, then closes the popups of every
        // registered fragment before finishing. RESULT_CANCELED is 0, so the result code returned
        // is 5.
        if (StringUtils.isNotEmpty(intentValues.getAsString("DCID"))) {
            presenter.deleteByKey(intentValues.getAsString("DCID"));
        }
        Iterator iterator = (views != null ? views : new HashMap<String, DcdxView>()).keySet().iterator();

        DcdxView view;
        while (iterator.hasNext()) {
            String p = (String) iterator.next();
            if (views != null && StringUtils.isNotEmpty(p) && views.get(p) != null) {
                view = views.get(p);
                view.doClosePopWindow();
            }
        }

        setResult(RESULT_CANCELED + 5);
        finish();
    }

    /**
     * 确定插件资源所在的 Context
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = AppPreferences.getAppPreferences(this);
        // In the plugin's own process the activity itself is the resource context; otherwise a
        // package context is made for the host package named in preferences, falling back to the
        // plugin package name.
        if (MainProcessChecker.isCurrentProcess(this, "com.jalroria.android.dcdxplugin")) {
            pluginContext = this;
        } else {
            try {
                pluginContext = this.createPackageContext((preferences.getString(AppPreferences.HOST_PACKAGE_NAME_KEY, "com.jalroria.android.dcdxplugin")), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissLoading();
        SharedPreferences preferences = AppConfig.getAppPreferences(this);
        // Runs only when returning from the report flow with a stored item. The item is looked up
        // again by its code, limited to three DCTYPE values, and if found it is reopened with
        // isClick false; the flag is cleared whether or not a row is found. The reopen is ignored
        // if opening is still true.
        if(preferences.getBoolean("isFromReportToReopenMireNor",false) && this.reopenDcdx != null){
            String reportToReopenContent = "SELECT * FROM TB_PDA_DCDX WHERE DCDXXTM = ? AND DCTYPE IN ('SHYTB','SHFYTB','SHGTH')";
            ContentValues result = AppDatabase.getInstance().queryFirstRow(reportToReopenContent, new String[]{this.reopenDcdx.getDcdxCode()});
            if(result.size() > 0){
                PageLayoutDto re = new PageLayoutDto();
                re.setValues(result);
                markDcdxSelectedWithFlag(re, this.reopenPageId,false);
            }
            preferences.edit().putBoolean("isFromReportToReopenMireNor",false).apply();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    private boolean isFirstOpen() {
        SharedPreferences preferences = AppPreferences.getAppPreferences(this);
        // Reads the flag with a default of false and writes false at once, so a true value is
        // reported on one call only.
        boolean isFirstOpen = preferences.getBoolean("IS_FIRST_OPEN_DCDX", false);
        preferences.edit().putBoolean("IS_FIRST_OPEN_DCDX", false).apply();
        return isFirstOpen;
    }


    protected void showGuideDialog() {
        // The guide shows only on a first open and only when GuideQuery gives a non-blank
        // PICTURE_NAME for DCDX.
        if (isFirstOpen()) {
            ContentValues values = GuideQuery.queryPictureName("DCDX");


            if (values != null && StringUtils.isNotBlank(values.getAsString("PICTURE_NAME"))) {
                guideDialog = CustomGuideDialog.newInstance(values, new GuideDismissListener(this));
                guideDialog.show(getFragmentManager(), CustomGuideDialog.TAG);
            }
        }
    }

    /**
     * 展现切换页面列表（只展现MAIN目录）
     */
    protected void loadMainPages() {
        List<PageDto> allPages = presenter.loadPages(intentValues.getAsString("DCID"));
        mainPages = new ArrayList<>();
        Iterator iterator = allPages.iterator();
        while (iterator.hasNext()) {
            PageDto p = (PageDto) iterator.next();
            // Only MAIN pages become tabs; filter, import and search pages are opened separately.
            if (StringUtils.equals("MAIN", p.getPageType())) {
                mainPages.add(p);
            }
        }

        // The size test always passes, so mainView decides; an empty list still reaches
        // showMainPages, which shows the configuration toast.
        if (mainPages.size() >= 0 && mainView != null) {

            showMainPages(mainPages, intentValues);
        }
    }

    public void dismissLoading() {
        // Does nothing if no dialog was built or it is already hidden.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }
}
