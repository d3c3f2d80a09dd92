/*
 * Base screen that loads the entry's parameters, groups its pages by type and wires the header
 * buttons. onCreate calls the hooks in a fixed order: prepare, initConfig, createPresenter and
 * then loadIntentValues. It takes the parameters from the intent or, if there are none, from rows
 * the presenter has stored, and runs refreshData only when a DCID is present. refreshData splits
 * the presenter's pages into main, filter and search pages, and the click listeners call back into
 * the abstract show methods with the shared intentValues.
 */
package com.jalroria.android.dcdxlibrary.view.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.activitystack.ActivityStack;
import app.dorlara.DcdxPageRepository;
import app.dorlara.mvp.DcdxModel;
import app.dorlara.mvp.DcdxView;

import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;

import dcdx.presenter.BasePagePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseDcdxActivity extends FragmentActivity implements DcdxModel {

    //========================================================================
    // 成员变量
    //========================================================================

    public ContentValues intentValues = null;

    /**
     * Any of these view fields may stay null; refreshData, loadEntries and bindBackButton skip a
     * null view, which turns the matching feature off.
     */
    protected LinearLayout mainView = null;
    protected ImageView backButton = null;
    public ImageView addButton = null;

    public ImageView filterButton = null;
    public ImageView searchButton = null;

    /**
     * Built by createPresenter in onCreate before loadIntentValues runs, and used by refreshData,
     * loadEntries, openFromValues and closePage.
     */
    protected BasePagePresenter presenter = null;

    /**
     * Refilled by refreshData: every MAIN page is kept in load order, while for FILTER and SEARCH
     * only the last page of that type is kept.
     */
    protected List<PageDto> mainPages = null;
    protected PageDto filterPage = null;
    protected PageDto searchPage = null;

    /**
     * Replaced with an empty map at the start of each refreshData call.
     */
    public Map<String, DcdxView> views = null;

    /**
     * 在创建界面加载配置参数
     */
    protected abstract void initConfig();

    /**
     * 创建并且初始化PagePresenter
     */
    protected abstract BasePagePresenter createPresenter();

    /**
     * Hook run in onCreate after the text size setup and before initConfig; does nothing by
     * default.
     */
    protected void prepare() {
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        setPageCoverVisible(true);

        views = new HashMap<String, DcdxView>();

        mainPages = new ArrayList<PageDto>();
        filterPage = null;
        searchPage = null;

        // 主页面Page、筛选页面Page、查询Page分组
        List<PageDto> pages = presenter.loadPages(intentValues.getAsString("DCID"));
        // Page types other than MAIN, FILTER and SEARCH are dropped. Example: types MAIN, FILTER,
        // MAIN, FILTER give two main pages, and the second FILTER page becomes filterPage.
        for (PageDto page : pages) {
            if (StringUtils.equals("MAIN", page.getPageType())) {
                mainPages.add(page);
            } else if (StringUtils.equals("FILTER", page.getPageType())) {
                filterPage = page;
            } else if (StringUtils.equals("SEARCH", page.getPageType())) {
                searchPage = page;
            }
        }

        // showMainPages is called whenever mainView is non-null, also when no MAIN page was found.
        if (mainPages.size() >= 0 && mainView != null) {
            showMainPages(mainPages, intentValues);
        }

        if (filterButton != null) {
            if (filterPage != null) {
                filterButton.setVisibility(View.VISIBLE);
            } else {
                filterButton.setVisibility(View.GONE);
            }
        }

        if (searchButton != null) {
            if (searchPage != null) {
                searchButton.setVisibility(View.VISIBLE);
            } else {
                searchButton.setVisibility(View.GONE);
            }
        }

        // The listeners are rebuilt on every refresh; they read filterPage and searchPage at click
        // time, so a click uses the pages of the latest refresh.
        if (filterButton != null) filterButton.setOnClickListener(new FilterClickListener(this));

        if (searchButton != null) searchButton.setOnClickListener(new SearchClickListener(this));

        loadEntries();

        setPageCoverVisible(false);

    }

    /**
     * Does nothing unless addButton is set. Both branches of the size check show the same
     * entries.
     */
    protected void loadEntries() {
        // Entries come from presenter.loadValues for the same DCID; a null or empty result hides
        // the add button.
        if (addButton != null) {
            List<ContentValues> entries = presenter.loadValues(intentValues.getAsString("DCID"));
            if (entries != null && entries.size() > 0) {
                if (entries.size() == 1) {
                    showEntries(entries);
                } else {
                    showEntries(entries);
                }
            } else {
                addButton.setVisibility(View.GONE);
            }
        }
    }

    protected void bindBackButton() {
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    protected abstract void onBackClick();

    protected abstract ContentValues loadIntentValues();

    protected abstract void showMainPages(List<PageDto> pages, ContentValues entries);

    protected abstract void showEntries(List<ContentValues> entries);

    protected abstract void showDcdxPage(PageDto page, String dcId, String dcStatus, ContentValues entries);

    protected void closePage() {
        // Values for this DCID are removed through the presenter before the activity finishes;
        // with an empty DCID only finish runs.
        if (StringUtils.isNotEmpty(intentValues.getAsString("DCID"))) {
            presenter.deleteByKey(intentValues.getAsString("DCID"));
        }
        finish();
    }

    protected abstract void showPage(PageDto page, ContentValues entries);

    protected abstract void runSearch(PageDto page, ContentValues entries);

    protected abstract void showTitle(String title);

    protected void openFromValues(ContentValues values) {
        // 存在PageId
        if (StringUtils.isNotEmpty(values.getAsString("PAGE_ID"))) {
            PageDto page = DcdxPageRepository.queryPage(values.getAsString("PAGE_ID"));
            showDcdxPage(page, values.getAsString("DCTYPE"), values.getAsString("DCTYPE_CN_DESCRIBE"), intentValues);
        } else {
            String tempDcid = intentValues.getAsString("DCID");
            String dccode = values.getAsString("DCTYPE");

            ContentValues tempValues = new ContentValues();
            tempValues.put("DCID", tempDcid);
            tempValues.put("DCTYPE", dccode);

            presenter.bindValues(tempValues);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before the window content is created, so it is called
        // ahead of super.onCreate and any layout setup.
        super.onCreate(savedInstanceState);

        TextSizeManager.getInstance().init(BaseDcdxActivity.this);

        // 特殊处理方法
        prepare();

        ActivityStack.getActivities();
        ActivityStack.finishAll();
        ActivityStack.addActivity(this);

        // 加载配置参数
        initConfig();

        // A fresh map keeps intentValues non-null both for the fallback branch, which fills it key
        // by key, and for the DCID check below.
        intentValues = new ContentValues();

        // 初始化成员变量
        presenter = createPresenter();

        // 加载参数
        ContentValues iValues = loadIntentValues();

        // 如果Intent找得到
        if (iValues != null && iValues.keySet().size() > 0) {
            // Only a non-null, non-empty set replaces the map; a null or empty one falls through
            // to the stored rows.
            intentValues = iValues;

            if (StringUtils.isNotEmpty(intentValues.getAsString("TITLE"))) {
                showTitle(intentValues.getAsString("TITLE"));
            }

            // Intent存库
            DcdxPageRepository.saveIntent(iValues);
        } else {
            // Rebuilds the parameters from stored rows and skips any row whose RECORD_KEY or
            // RECORD_VALUE is empty. Example: rows (DCID, A) and (TITLE, B) give intentValues
            // DCID=A, TITLE=B and call showTitle(B).
            List<ContentValues> entries = presenter.loadAllValues();
            for (ContentValues entry : entries) {
                if (StringUtils.isNotEmpty(entry.getAsString("RECORD_KEY"))
                        && StringUtils.isNotEmpty(entry.getAsString("RECORD_VALUE"))) {
                    intentValues.put(entry.getAsString("RECORD_KEY"),
                            entry.getAsString("RECORD_VALUE"));

                    if (StringUtils.equals(entry.getAsString("RECORD_KEY"),
                            "TITLE")) {
                        showTitle(entry.getAsString("RECORD_VALUE"));
                    }
                }
            }

            if (StringUtils.isNotEmpty(intentValues.getAsString("DCID"))) {
                presenter.deleteByKey(intentValues.getAsString("DCID"));
            }
        }
        // Without a DCID the screen shows a toast; it neither loads pages nor binds the back
        // button.
        if (StringUtils.isNotEmpty(intentValues.getAsString("DCID"))) {
            // 刷新页面
            refreshData();
            bindBackButton();
        } else {
            ToastUtil.showToast(this, "无效的调查入口");
        }
    }
}
