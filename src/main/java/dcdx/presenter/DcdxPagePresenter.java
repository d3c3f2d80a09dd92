/*
 * Drives a list page of layout rows. It gathers the active selection groups, asks the assembler
 * for matching rows, attaches each row's grouped items and hands the rows to the page view. The
 * first load runs InitialLoadTask on the background executor and ends in LoadResultUpdater or
 * EmptyResultUpdater on the main executor, while the top, bottom and full reloads run on the
 * calling thread. The presenter shares a loading flag that blocks overlapping loads, and top and
 * bottom cursors made of an order-field code and a DCDXXTM time. Every successful load updates
 * those cursors, and saveCodes stores the codes.
 */
package dcdx.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;

import dcdx.dao.DcdxAssembler;
import dcdx.dao.DcdxQuery;
import app.executor.BackgroundExecutorImpl;
import app.executor.MainThreadExecutorImpl;
import app.executor.ThreadDispatcher;
import app.dorlara.mvp.DcdxListView;
import app.dorlara.mvp.DcdxModel;
import app.dorlara.mvp.DcdxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Extends ThreadDispatcher to get its background and main executors; subclasses supply
 * onDcdxClick.
 */
public abstract class DcdxPagePresenter extends ThreadDispatcher {

    public Context context;
    public DcdxModel listPanel;
    protected DcdxQuery dcdxLoader;
    protected DcdxAssembler assemblyLoader;
    protected DcdxListView dcdxListView;
    public PageDto page;
    public DcdxView pageView;
    /**
     * loading is set before a load starts and cleared when it ends, so a request made while a load
     * is running is ignored; mainPage is true only when the page type is exactly MAIN.
     */
    protected boolean loading, mainPage;
    /**
     * Running total of rows handed to the view; resetCodes and reloadAll set it back to 0.
     */
    public int loadedCount;

    /**
     * Paging cursors. The top values come from the first row shown and the bottom values from the
     * last; each holds that row's text for the page's order field or for DCDXXTM, and resetCodes
     * sets all four to "0".
     */
    protected String topCode, bottomCode, topTimestamp, bottomTimestamp;

    public DcdxPagePresenter(PageDto page, DcdxModel fragmentView, DcdxView pageView, DcdxListView dcdxListView, DcdxAssembler assemblyLoader, DcdxQuery dcdxLoader, ContentValues contentValues) {
        // The background executor runs InitialLoadTask; the main-thread executor runs the result
        // updaters.
        super(new BackgroundExecutorImpl(), new MainThreadExecutorImpl());
        this.listPanel = fragmentView;
        this.pageView = pageView;
        this.dcdxListView = dcdxListView;
        this.assemblyLoader = assemblyLoader;
        this.dcdxLoader = dcdxLoader;
        this.page = page;
        if (page != null) {
            // The check is case-sensitive; a null, empty or differently spelled type leaves
            // mainPage false.
            if (StringUtils.isNotEmpty(page.getPageType()) && StringUtils.equals("MAIN", page.getPageType())) {
                mainPage = true;
            } else {
                mainPage = false;
            }
            // Values passed in overwrite the page's params before any query uses them.
            if (contentValues != null) {
                this.page.replaceParams(contentValues);
            }
        }
    }

    /**
     * Called from InitialLoadTask on the background thread. It filters the rows and binds each
     * one, then posts the view work to the main executor.
     */
    void applyDcdxs(List<SelectionGroupDto> groupList) {
        long startTime = System.currentTimeMillis();
        final List<PageLayoutDto> list = assemblyLoader.filterDcdxs(groupList, page);
        // An empty result still posts EmptyResultUpdater, because that is what clears loading for
        // the first load.
        if (list.size() > 0) {
            for (PageLayoutDto data : list) {
                bindPageValues(data);
            }
            Log.i("TestTime", "Search.ListModel.getDcdxs_first" + (System.currentTimeMillis() - startTime));
            // LoadResultUpdater reads the first and last rows for the cursors, which needs this
            // branch's guarantee of at least one row.
            getMainExecutor().post(new LoadResultUpdater(this, list));
        } else {
            getMainExecutor().post(new EmptyResultUpdater(this));
        }
    }

    /**
     * Starts from the page view's groups and appends the list panel's groups, unless there is no
     * panel or the page type is SEARCH.
     */
    final List<SelectionGroupDto> collectAssemblies() {
        List<SelectionGroupDto> groupList = pageView.getUiAssemblysFromPageView();
        if (listPanel != null) {
            if (!StringUtils.equals(page.getPageType(), "SEARCH")) {
                List<SelectionGroupDto> assemblys = listPanel.getUiAssemblys();
                if (assemblys != null) {
                    groupList.addAll(assemblys);
                }
            }
        }
        return groupList;
    }

    /**
     * Prepares a fresh load by setting the count to 0 and all four cursors to "0", then asks the
     * page view to remove its rows. It does nothing when there is no list panel.
     */
    private void resetCodes() {
        if (listPanel != null) {
            loadedCount = 0;
            topCode = "0";
            topTimestamp="0";
            bottomCode = "0";
            bottomTimestamp="0";
            pageView.removeDcdx(true, -1);
        }
    }

    /**
     * 通过配置的参数，重新查询一遍dcdx表
     */
    public PageLayoutDto fetchDcdx(PageLayoutDto curDcdx, boolean sure) {
        // Re-queries one row through DcdxQuery and reattaches its grouped items, so the returned
        // row is ready for the view like the rows from list loads.
        Log.i("DcdxMainActivity", "the getDcdxNewData TBZT is : " + curDcdx.getText("TBZT"));
        PageLayoutDto dcdxData = dcdxLoader.filterDcdx(curDcdx, sure);
        bindPageValues(dcdxData);
        return dcdxData;
    }

    public String describeList(List<SelectionGroupDto> groupList) {
        return null;
    }

    /**
     * Loads the page's selection groups and counts those named exactly SPINNER; the page view
     * receives the groups together with that count.
     */
    public void renderAssemblies() {
        int filterCount = 0;
        List<SelectionGroupDto> groupList = assemblyLoader.getAssemblies(page);
        for (SelectionGroupDto group : groupList) {
            if (StringUtils.equals("SPINNER", group.getGroupName()))
                filterCount++;
        }
        pageView.putUiAssemblysToPageView(groupList, filterCount);
    }

    /**
     * Replaces the row's groups with the map from loadGroups, keyed by this page's id. Every load
     * path calls it on each row before showing that row.
     */
    public void bindPageValues(PageLayoutDto data) {
        data.setGroups(loadGroups(data));
    }

    public void selectDcdx(PageLayoutDto data, int index, boolean sure) {
        pageView.doSelectDcdx(data, index, sure);
    }

    public abstract void onDcdxClick(PageLayoutDto dcdx, String operateType, ContentValues dcdxValues, String operateTitle, int position, View view);

    public void resetItemState(final String dcdxCode, final String dcdxType, final boolean needLocation) {
        // The third argument is always false; the caller supplies only the code, the type and the
        // location flag.
        listPanel.resetItemState(dcdxCode, dcdxType, false, needLocation);
    }

    public void setLoading(boolean loading) {
        // Only toggles the list panel's cover; the loading flag stays as it is.
        listPanel.setPageCoverVisible(loading);
    }

    public List<UiItemDto> queryItems(PageLayoutDto data) {
        // Items are looked up by the row's mark id, not by the page id.
        return dcdxLoader.queryDcdxs(data.getMarkId());
    }

    /**
     * Starts the first load off the main thread. loading stays true until a result updater on the
     * main executor clears it; an exception while scheduling clears it here instead.
     */
    public void loadInitial() {
        try {
            if (!loading) {
                loading = true;
                // The cursors are reset before the task is queued, so the updater fills them from
                // the new rows.
                resetCodes();
                getBackgroundExecutor().execute(new InitialLoadTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
        }
    }


    public void setRefreshing(boolean refreshing) {
        // Only toggles the list panel's pop-up window.
        listPanel.setPopWindowVisible(refreshing);
    }

    public Map<String, List<UiItemDto>> loadGroups(PageLayoutDto data) {
        return dcdxLoader.groupDcdxs(data, page.getPageId());
    }

    /**
     * Loads the next batch below the bottom cursor on the calling thread, appends it to the view
     * and moves the bottom cursor to the new last row. When no rows come back, it only shows a
     * message.
     */
    public void loadBottom() {
        if (loading) return;
        try {
            if (!loading) {
                loading = true;
                if (listPanel != null) listPanel.setPageCoverVisible(true);
                List<SelectionGroupDto> groupList = pageView.getUiAssemblysFromPageView();

                // The panel's groups are added only on a main page, whereas collectAssemblies adds
                // them on any page whose type is not SEARCH.
                if (mainPage) {
                    List<SelectionGroupDto> assemblys = listPanel.getUiAssemblys();
                    if (assemblys != null) {
                        groupList.addAll(assemblys);
                    }
                }

                // Passes the bottom cursor with forward false; reloadAll makes the same call with
                // true.
                List<PageLayoutDto> list = assemblyLoader.filterDcdxsPaged(groupList, page, bottomCode,bottomTimestamp, false);
                if (list.size() > 0) {
                    for (PageLayoutDto data : list) {
                        bindPageValues(data);
                    }
                    pageView.putDcdxsToPageView(list, true, -1);
                    loadedCount = loadedCount + list.size();
                    // Example: after rows A to E are appended, both bottom cursor values are read
                    // from E, so the next call continues from E.
                    bottomCode = list.get(list.size() - 1).getText(page.getOrderField());
                    bottomTimestamp = list.get(list.size() - 1).getText("DCDXXTM");
                    // Only the two codes are stored, not the timestamps.
                    saveCodes();
                } else {
                    // Shown when the query returns nothing; the cursors and count are left
                    // unchanged.
                    pageView.showMessege("已加载至底部");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cover is hidden and loading is cleared even if a query throws, so later loads
            // are not blocked.
            if (listPanel != null) {
                listPanel.setPageCoverVisible(false);
            }
            loading = false;
        }
    }

    /**
     * Counterpart of loadBottom for rows found from the top cursor: they go to the view with false
     * and their count, and the top cursor moves to the first new row.
     */
    public void loadTop() {
        if (loading) return;
        try {
            if (!loading) {
                loading = true;
                if (listPanel != null) listPanel.setPageCoverVisible(true);
                List<SelectionGroupDto> groupList = pageView.getUiAssemblysFromPageView();

                if (mainPage) {
                    List<SelectionGroupDto> assemblys = listPanel.getUiAssemblys();
                    if (assemblys != null) {
                        groupList.addAll(assemblys);
                    }
                }
                List<PageLayoutDto> list = assemblyLoader.filterDcdxsByRange(groupList, page, topCode, topTimestamp);
                if (list.size() > 0) {
                    for (PageLayoutDto data : list) {
                        bindPageValues(data);
                    }
                    loadedCount = loadedCount + list.size();
                    pageView.putDcdxsToPageView(list, false, list.size());
                    // Example: if rows X, Y and Z come back, both top cursor values are read from
                    // X.
                    topCode = list.get(0).getText(page.getOrderField());
                    topTimestamp = list.get(0).getText("DCDXXTM");
                    saveCodes();
                } else {
                    pageView.showMessege("已加载至顶部");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (listPanel != null) {
                listPanel.setPageCoverVisible(false);
            }
            loading = false;
        }
    }

    /**
     * Rebuilds the list around the page's selected code. Rows from filterDcdxsByRange come first,
     * then rows from filterDcdxsPaged with forward true; both queries use the selected code and
     * the page key as their cursor pair.
     */
    public void reloadAll() {
        if (loading) return;
        try {
            if (!loading) {
                loading = true;
                listPanel.setPageCoverVisible(true);
                loadedCount = 0;
                List<SelectionGroupDto> groupList = pageView.getUiAssemblysFromPageView();

                if (mainPage) {
                    List<SelectionGroupDto> assemblys = listPanel.getUiAssemblys();
                    if (assemblys != null) {
                        groupList.addAll(assemblys);
                    }
                }

                // The page key is passed where the other loads pass a DCDXXTM time.
                List<PageLayoutDto> listNew = assemblyLoader.filterDcdxsByRange(groupList, page, page.getSelectCode(), page.getPageKey());
                List<PageLayoutDto> listOld = assemblyLoader.filterDcdxsPaged(groupList, page, page.getSelectCode(), page.getPageKey(), true);
                List<PageLayoutDto> list = new ArrayList<>();
                list.addAll(listNew);
                list.addAll(listOld);
                if (list.size() > 0) {
                    for (PageLayoutDto data : list) {
                        bindPageValues(data);
                    }
                    loadedCount = loadedCount + list.size();
                    // The count given is the number of range rows; for example, 3 range rows and
                    // 10 paged rows give 13 rows with a count of 3.
                    pageView.putDcdxsToPageView(list, true, listNew.size());
                    // The top cursor comes from the first row of the combined list and the bottom
                    // cursor from the last. If listNew is empty, the top is read from the first
                    // paged row.
                    topCode = list.get(0).getText(page.getOrderField());
                    topTimestamp = list.get(0).getText("DCDXXTM");
                    bottomCode = list.get(list.size() - 1).getText(page.getOrderField());
                    bottomTimestamp = list.get(list.size() - 1).getText("DCDXXTM");
                    saveCodes();
                    pageView.dismissCustomLoadingDialog();
                } else {
                    pageView.showMessege("");
                    pageView.dismissCustomLoadingDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The loading dialog is dismissed again here whatever the outcome, so an exception
            // still closes it.
            listPanel.setPageCoverVisible(false);
            loading = false;
            pageView.dismissCustomLoadingDialog();
        }
    }

    /**
     * Stores TOP_CODE and BOTTOM_CODE under the page id through the assembler after every load
     * that returned rows.
     */
    protected void saveCodes() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("TOP_CODE", topCode);
        contentValues.put("BOTTOM_CODE", bottomCode);
        assemblyLoader.saveValue(contentValues, page.getPageId());
    }
}
