/*
 * Shows a keyword-searchable list of PageLayoutDto rows in a RecyclerView, inside a plugin that
 * may run in another app's process. onCreate picks the Context used for inflating and resources,
 * initLayout builds the list and its adapter over dcdxList, and initListPresent wraps that adapter
 * in a DcdxEditLogic presenter, so initLayout must run first. getSearch builds the search bar,
 * whose input drives the presenter. The presenter then calls back into putDcdxsToPageView,
 * removeDcdx, doResetItem, doSelectDcdx and showMessege, which change dcdxList and notify the
 * adapter. The searchTag flag links the start of a keyword search to the log entry written when
 * its first response arrives.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.LogWriter;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.util.SpecialCharFilter;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.view.fragment.BaseDcdxFragment;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.adapter.ActionBarSpinnerAdapter;
import com.jalroria.android.dcdxplugin.view.adapter.DcdxItemAdapter;
import app.dorlara.db.DcdxDao;
import dcdx.operate.DcdxEditLogic;
import app.dorlara.mvp.DcdxModel;
import prefs.AppPreferences;
import dcdx.presenter.DcdxPagePresenter;
import galnenix.DcdxRecordRepositoryImpl;
import galnenix.DcdxSearchRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索页面Fragment：按关键字查询并展示dcdx列表
 */
public class DcdxSearchPageFragment extends BaseDcdxFragment{
    /**
     * Returned by getCustomTag.
     */
    public static final String TAG = DcdxSearchPageFragment.class.getSimpleName();

    /**
     * dcdx列表
     */
    List<PageLayoutDto> dcdxList = new ArrayList<PageLayoutDto>();
    /**
     * 缩略图列表的布局管理器
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * 弹出dcdx展示页面fragment布局管理器
     */
    FragmentManager dialogFragmentManager;
    /**
     * 缩略图列表控件
     */
    RecyclerView list_view;
    /**
     * 缩略图列表适配器
     */
    DcdxItemAdapter adapter;
    /**
     * 搜索栏文本框
     */
    EditText searchView;
    /**
     * Set to true when a keyword search starts in single-item mode. The next putDcdxsToPageView or
     * showMessege writes the end-of-search log and clears it, so only the first response after a
     * search is logged.
     */
    boolean searchTag;

    /**
     * 出事化Fragment
     *
     * @param pageDto         Dcdx所在的业务页面Dto
     * @param activityView    Dcdx所在的业务页面
     * @param intentValues    Dcdx传递到下个页面的数据
     * @param dialogFragmentManager  创建Dcdx查看界面的时候，需要用的该值
     * @return
     */
    public static DcdxSearchPageFragment newInstance(PageDto pageDto, DcdxModel activityView, ContentValues intentValues, FragmentManager dialogFragmentManager) {
        // Stores the collaborators directly on fields and does not attach the fragment, so the
        // caller must add it to a container itself.
        DcdxSearchPageFragment fragment = new DcdxSearchPageFragment();

        fragment.pageDto = pageDto;
        fragment.activityView = activityView;
        fragment.intentValues = intentValues;
        fragment.dialogFragmentManager = dialogFragmentManager;

        return fragment;
    }

    /**
     * 出事化Fragment
     *
     * @param pageDto         Dcdx所在的业务页面Dto
     * @param activityView    Dcdx所在的业务页面
     * @param intentValues    Dcdx传递到下个页面的数据
     * @param supportFragmentManager   如果所在的activity是FragmentActivity，这里需要传进来，因为要加载该Fragmeng
     * @param dialogFragmentManager  创建Dcdx查看界面的时候，需要用的该值
     * @param containerViewId  需要把fragment填充到哪个容器中
     * @return
     */
    public static DcdxSearchPageFragment newInstance(PageDto pageDto, DcdxModel activityView, ContentValues intentValues, android.support.v4.app.FragmentManager supportFragmentManager, FragmentManager dialogFragmentManager, int containerViewId) {
        // Same field setup as the other factory, but it also places the fragment into
        // containerViewId.
        DcdxSearchPageFragment fragment = new DcdxSearchPageFragment();

        fragment.pageDto = pageDto;
        fragment.activityView = activityView;
        fragment.intentValues = intentValues;
        fragment.dialogFragmentManager = dialogFragmentManager;
        // replace removes whatever fragment the container held. commit is asynchronous, so the
        // fragment's views do not exist yet when this method returns.
        supportFragmentManager.beginTransaction().replace(containerViewId, fragment).show(fragment).commit();

        return fragment;
    }

    /**
     * spinner_view, radio_view, add_vidw and search_view are inherited fields. This method also
     * creates the adapter that initListPresent later needs.
     */
    @Override
    protected void initLayout(View view) {
        spinner_view = (LinearLayout) view.findViewById(R.id.spinner_view);
        radio_view = (LinearLayout) view.findViewById(R.id.radio_view);
        add_vidw = (LinearLayout) view.findViewById(R.id.add_view);
        search_view = (LinearLayout) view.findViewById(R.id.search_view);
        list_view = (RecyclerView) view.findViewById(R.id.list_view);

        //设置列表的布局管理器，和它的方向
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_view.setLayoutManager(linearLayoutManager);

        //初始化列表适配器
        adapter = new DcdxItemAdapter(pluginContext, pageDto,dcdxList);
        // The stored app name, or an empty string if none is saved, is handed to the adapter as
        // its tag.
        String appName = AppPreferences.getAppPreferences(pluginContext).getString("keyPrefsAppName", "");
        adapter.setTag(appName);
        list_view.setAdapter(adapter);

        //设置列表监听器
        list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging trigger. With 20 rows, a downward scroll (dy > 0) that makes position 19
                // the last visible one gives 19 + 1 == 20 and calls loadBottom. Upward scrolls
                // never trigger it, but every further downward scroll event while the last row is
                // visible does.
                if (dy > 0 && linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() ) {
                    dcdxPagePresenter.loadBottom();
                }
            }
        });
    }

    /**
     * insert true appends the batch and false prepends it. A non-negative positionDcdx is an index
     * into the combined list: only that row is flagged, every other row is unflagged, and the list
     * is redrawn and scrolled there.
     */
    @Override
    public void putDcdxsToPageView(List<PageLayoutDto> dcdxs, boolean insert, int positionDcdx) {
        // Puts focus back on the search box and keeps the soft keyboard up, so the user can keep
        // typing after results arrive.
        if (searchView != null) {
            searchView.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // The size is taken before the add, so it marks where appended rows start.
        int currentSize = dcdxList.size();

        if (insert) {
            this.dcdxList.addAll(dcdxs);
        } else {
            this.dcdxList.addAll(0, dcdxs);
        }

        if (positionDcdx >= 0) {
            for (int i = 0; i < dcdxList.size(); i++) {
                if (i == positionDcdx) {
                    dcdxList.get(i).setFlagged(true);
                } else {
                    dcdxList.get(i).setFlagged(false);
                }
            }
            adapter.notifyDataSetChanged();
            list_view.scrollToPosition(positionDcdx);
        } else {
            // Example: with 10 rows, appending 5 notifies inserts at 10..14, and prepending 5
            // notifies inserts at 0..4.
            adapter.notifyItemRangeInserted(insert ? currentSize : 0, dcdxs.size());
        }

        // The logged count covers only this batch, not the whole list.
        if (searchTag) {
            //writeLog
            LogWriter.writeLogFromPrefs("关键字查询结束", true, "", "共查询" + dcdxs.size() + "条记录");
            Log.w("log信息","共查询" + dcdxs.size() + "条记录");
            searchTag = false;
        }
    }

    public void insertDcdx(PageLayoutDto dcdx, int index) {

    }


    /**
     * removeAll empties the list. Otherwise a single row is removed, and only when index is
     * non-negative.
     */
    @Override
    public void removeDcdx(boolean removeAll, int index) {
        if (adapter == null) {
            return;
        }
        if (removeAll) {
            this.dcdxList.clear();
            adapter.notifyDataSetChanged();
        } else {
            if (index >= 0) {
                //判定是不是接近了底部，如果是，就加载底部数据
                if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition()+2 == adapter.getItemCount() ) {
                    dcdxPagePresenter.loadBottom();
                }
                this.dcdxList.remove(index);
                adapter.notifyItemRemoved(index);
                // Rebinds the rows after the removed one so that their bound positions match their
                // shifted indices.
                adapter.notifyItemRangeChanged(index, adapter.getItemCount());
            }
        }
    }

    @Override
    public void doOpenOrClosePageCover(boolean isOpen) {

    }


    @Override
    public void doResetPage() {

    }

    /**
     * 返回页面宽度，即屏幕宽度
     *
     * @return
     */
    @Override
    protected int resetPageWeight() {
        return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Clears the flag on every flagged row and refreshes only those rows.
     */
    @Override
    public void cleanSelectCode() {
        // The loop stops at the smaller of the list size and adapter.getItemCount().
        for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
            if (dcdxList.get(i).isFlagged()) {
                dcdxList.get(i).setFlagged(false);
                adapter.notifyItemChanged(i);
            }
        }
    }


    /**
     * Rows match when both the code and the type equal the given key and type. delete removes the
     * first match, withoutPop reloads the match and moves the flag onto it, and the remaining case
     * reloads matches without touching flags.
     */
    @Override
    public void doResetItem(String intentKey, String intentType, boolean delete, boolean withoutPop) {
        if (adapter == null) {
            return;
        }
        if (delete) {
            for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
                if (StringUtils.equals(intentKey, dcdxList.get(i).getDcdxCode()) && StringUtils.equals(intentType, dcdxList.get(i).getDcdxType())) {
                    // Goes through removeDcdx, so removing a row near the bottom can also start
                    // loading the next page.
                    this.removeDcdx(false, i);
                    // Stops after the first match, because the removal shifts the later indices.
                    break;
                }
            }
            return;
        }
        if (withoutPop) {
            for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
                if (StringUtils.equals(intentKey, dcdxList.get(i).getDcdxCode()) && StringUtils.equals(intentType, dcdxList.get(i).getDcdxType())) {
                    // Fresh values and groups are copied onto the existing row object, so the
                    // adapter keeps the same instance at position i.
                    PageLayoutDto tem = dcdxPagePresenter.fetchDcdx(dcdxList.get(i),false);
                    dcdxList.get(i).setValues(tem.getValues());
                    dcdxList.get(i).setGroups(tem.getGroups());
                    dcdxList.get(i).setFlagged(true);
                    adapter.notifyItemChanged(i);
                } else {
                    if (dcdxList.get(i).isFlagged()) {
                        dcdxList.get(i).setFlagged(false);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        } else {
            for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
                if (StringUtils.equals(intentKey, dcdxList.get(i).getDcdxCode()) && StringUtils.equals(intentType, dcdxList.get(i).getDcdxType())) {
                    PageLayoutDto tem = dcdxPagePresenter.fetchDcdx(dcdxList.get(i),false);
                    dcdxList.get(i).setValues(tem.getValues());
                    dcdxList.get(i).setGroups(tem.getGroups());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * A toast appears only for non-blank text. The call also ends a pending keyword search, which
     * is logged as zero records.
     */
    @Override
    public void showMessege(String msg) {
        if (StringUtils.isNotBlank(msg)) {
            ToastUtil.showToast(pluginContext, msg);
        }
        if (searchView != null) {
            searchView.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        if (searchTag) {
            //writeLog
            LogWriter.writeLogFromPrefs("关键字查询结束", true, "", "共查询0条记录");
            Log.w("log信息","共查询0条记录");
            searchTag = false;
        }
    }

    @Override
    public void doClosePopWindow() {
        if (adapter != null) {
            adapter.dismissPopups();
        }
    }

    @Override
    public void doResetList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads and flags the row at position and unflags the others, then lets the base class
     * handle the selection. If position is outside the list, no row is flagged, but existing flags
     * are still cleared.
     */
    @Override
    public void doSelectDcdx(PageLayoutDto dcdxSub, int position, boolean withoutPop) {
        for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
            if (position == i) {
                PageLayoutDto tem = dcdxPagePresenter.fetchDcdx(dcdxList.get(i),false);
                dcdxList.get(i).setValues(tem.getValues());
                dcdxList.get(i).setGroups(tem.getGroups());
                dcdxList.get(i).setFlagged(true);
                adapter.notifyItemChanged(i);
            } else {
                if (dcdxList.get(i).isFlagged()) {
                    dcdxList.get(i).setFlagged(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        super.doSelectDcdx(dcdxSub, position, withoutPop);
    }

    public void getDcdxPosition(PageLayoutDto dcdxSub) {

    }



    /**
     * Running in the plugin package's own process, the activity itself is the plugin Context.
     * Otherwise a Context for the installed plugin package is created so that R resources resolve.
     * If that fails, the exception is printed and pluginContext and pluginInflater are not
     * assigned here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (MainProcessChecker.isCurrentProcess(getActivity(), "com.jalroria.android.dcdxplugin")) {
                pluginContext = getActivity();
            } else {
                pluginContext = getActivity().createPackageContext("com.jalroria.android.dcdxplugin", 0);
            }
            pluginInflater = (LayoutInflater) pluginContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates through pluginContext so the plugin's layout is found, and passes a null root so no
     * container layout params are applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_page, null);
    }

    /**
     * Re-runs initDcdx on every resume so that the row state follows the latest stored record.
     */
    @Override
    public void onResume() {
        super.onResume();
        initDcdx();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the current skin to the whole fragment view.
        SkinManager.getInstance().refreshSkin(view);
    }

    /**
     * Reads the stored record for this page. Only when both the "dcdxxtm" and "dctype" values are
     * non-blank does it ask the presenter to reset that item's state.
     */
    public void initDcdx(){
        ContentValues values = DcdxDao.getInstance().takeRecordPage(pageDto);
        String intentKey = values.getAsString("dcdxxtm");
        String intentType = values.getAsString("dctype");
        if (StringUtils.isNotBlank(intentKey) && StringUtils.isNotBlank(intentType)) {
             dcdxPagePresenter.resetItemState(intentKey, intentType, false);
         }
    }

    /**
     * Builds the presenter with this fragment as its view and the current adapter. It also
     * registers the presenter as the adapter's listener, so item events from the list reach the
     * presenter; adapter must already exist.
     */
    @Override
    protected DcdxPagePresenter initListPresent() {
        /**
         * dcdx业务逻辑层初始化
         */
        DcdxSearchRepositoryImpl searchRepository = new DcdxSearchRepositoryImpl();
        DcdxRecordRepositoryImpl recordRepository = new DcdxRecordRepositoryImpl();
        DcdxEditLogic dcdxSearchLogic = new DcdxEditLogic(
                pageDto,
                activityView,
                this,
                adapter,
                getActivity(),
                getFragmentManager(),
                dialogFragmentManager,
                searchRepository,
                recordRepository,
                intentValues);
        adapter.setListener(dcdxSearchLogic);

        return dcdxSearchLogic;
    }

    @Override
    protected View getSearch(final SelectionGroupDto uiAssemblyDto) {

        View searchBar = null;
        // One item, or an empty item list, gets the plain search_view layout. More than one item
        // gets search_view_add, which holds the category spinner.
        if (uiAssemblyDto.getItems().size() == 1) {
            searchBar = LayoutInflater.from(pluginContext).inflate(R.layout.search_view, null);

        } else if (uiAssemblyDto.getItems().size() > 1) {
            searchBar = LayoutInflater.from(pluginContext).inflate(R.layout.search_view_add, null);

        } else {
            searchBar = LayoutInflater.from(pluginContext).inflate(R.layout.search_view, null);
        }
        // Kept in a field so that putDcdxsToPageView and showMessege can refocus it later.
        searchView = ((EditText) searchBar.findViewById(R.id.search_edittext));
        SkinManager.getInstance().refreshSkin(searchBar);
        final Spinner spinner = ((Spinner) searchBar.findViewById(R.id.search_spinner));
        ImageView search_back = (ImageView) searchBar.findViewById(R.id.search_back);
        searchView.setFilters(new InputFilter[]{new SpecialCharFilter()});
        search_back.setVisibility(View.VISIBLE);
        // Back hides the pop window, closes the adapter's popups and restores the row state from
        // the stored record.
        search_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activityView.setPopWindowVisible(false);
                doClosePopWindow();
                initDcdx();
            }
        });
        // Single-item mode searches on every text change. Typing "ab" runs two searches, "a" then
        // "ab", each setting the group path, selecting item 0 and reloading from the start.
        // Clearing the box empties the list.
        if (uiAssemblyDto.getItems().size() == 1) {
            spinner.setVisibility(View.GONE);
            searchView.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (uiAssemblyDto != null) {
                        if (StringUtils.isNotEmpty(s)) {
                            // writeLog
                            LogWriter.writeLogFromPrefs("关键字查询开始", true, "", "搜索关键字："+s);
                            searchTag = true;
                            uiAssemblyDto.setGroupPath(s.toString());
                            uiAssemblyDto.selectItem(0, true, true);
                            dcdxPagePresenter.loadInitial();
                        } else {
                            removeDcdx(true, -1);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        } else if (uiAssemblyDto.getItems().size() > 1) {
            // Multi-item mode searches only on submit. That is either the keyboard's search action
            // or any key-down event, and either one is reported as handled so the event is
            // consumed.
            spinner.setVisibility(View.VISIBLE);
            searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (uiAssemblyDto != null) {
                            if (StringUtils.isNotEmpty(v.getText())) {
                                uiAssemblyDto.setGroupPath(v.getText().toString());
                                // The elapsed time is computed again for each log call, so the
                                // logged values can differ slightly from the "TestTime" value.
                                long t = System.currentTimeMillis();
                                dcdxPagePresenter.loadInitial();
                                Log.i("TestTime", "Search总耗时" + String.valueOf(System.currentTimeMillis() - t));
                                //writeLog
                                LogWriter.writeLogFromPrefs("搜索调查对象", true, "",
                                        "搜索关键字：" + searchView.getText()+"。搜索时间："+(System.currentTimeMillis() - t));
                                Log.w("log信息","搜索关键字：" + searchView.getText()+"。搜索时间："+(System.currentTimeMillis() - t));
                            } else {
                                // Submitting an empty box clears the list instead of searching.
                                removeDcdx(true, -1);
                            }
                        }
                        handled = true;
                    }
                    return handled;
                }

            });
            // The spinner offers one entry per item of the selection group, in the group's order.
            ActionBarSpinnerAdapter simpleAdapter = new ActionBarSpinnerAdapter(pluginContext);
            simpleAdapter.addAll(uiAssemblyDto.getItems());
            spinner.setAdapter(simpleAdapter);
            spinner.setTag("0");
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This mode has no text watcher, so filling the box from the selected category
                    // does not start a search; the user still has to submit.
                    if (-1 != position) {
                        uiAssemblyDto.selectItem(position, true, true);
                        // Changing the category clears the box, then fills it with the text
                        // queryString returns for that item's source, if any.
                        searchView.setText("");
                        if (StringUtils.isNotEmpty(uiAssemblyDto.getItems().get(position).getSource())) {
                            String searchStr = DcdxDao.getInstance().queryString(uiAssemblyDto.getItems().get(position).getSource());
                            if (StringUtils.isNotEmpty(searchStr)) {
                                searchView.setText(searchStr);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });
        }
        return searchBar;
    }

    @Override
    public String getCustomTag() {
        return TAG;
    }

    /**
     * Returns a new list, so callers can add or remove entries without changing uiAssemblyDtos.
     * The element objects themselves are shared.
     */
    @Override
    public List<SelectionGroupDto> getUiAssemblysFromPageView() {
        List<SelectionGroupDto> tems = new ArrayList<SelectionGroupDto>();
        tems.addAll(uiAssemblyDtos);
        return tems;
    }


}
