/*
 * Lists the survey records of one page in a RecyclerView and builds the filter controls above it:
 * spinners, radio groups, a search box and an add button, one per SelectionGroupDto handed to
 * getSpinner, getRadio, getSearch and getAddBtn. A filter change writes the choice into its group
 * and calls dcdxPagePresenter.loadInitial. The presenter, a DcdxEditLogic created in
 * initListPresent, sends results back through putDcdxsToPageView, removeDcdx, doResetItem and
 * doSelectDcdx. dcdxList is the adapter's backing list, so every change to it is followed by a
 * notify call for the same positions. pluginContext, set in onCreate, is used for every inflation,
 * and initListPresent reads adapter, so it needs initLayout to have run first.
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.SpecialCharFilter;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.view.fragment.BaseDcdxFragment;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity;
import com.jalroria.android.dcdxplugin.view.adapter.ActionBarSpinnerAdapter;
import com.jalroria.android.dcdxplugin.view.adapter.DcdxItemAdapter;
import com.jalroria.android.dcdxplugin.view.adapter.SpinnerAdapter;

import app.dorlara.db.DcdxDao;
import dcdx.operate.DcdxEditLogic;
import app.dorlara.mvp.DcdxModel;
import prefs.AppPreferences;
import dcdx.presenter.DcdxPagePresenter;
import preview.DcdxPreview;
import dcdx.DcdxCallback;
import dcdx.DcdxQuery;
import galnenix.DcdxRecordRepositoryImpl;
import galnenix.DcdxSearchRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

/**
 * Page fragment for one PageDto; pluginContext, intentValues, pageDto, activityView,
 * uiAssemblyDtos, dcdxPagePresenter and the container views are inherited from BaseDcdxFragment
 * and used here.
 */
public class DcdxImportPageFragment extends BaseDcdxFragment {
    /**
     * Returned by getCustomTag.
     */
    public static final String TAG = DcdxImportPageFragment.class.getSimpleName();

    /**
     * Only fills the fields; the caller must add the fragment itself. editValues starts as an
     * empty ContentValues, so the add button can copy it before anything has been typed.
     */
    public static DcdxImportPageFragment newInstance(PageDto page, DcdxModel activityView, String dctype, String dctypeDescribe, ContentValues values, FragmentManager fragmentManager) {

        DcdxImportPageFragment fragment = new DcdxImportPageFragment();
        fragment.dialogFragmentManager = fragmentManager;
        fragment.dctype = dctype;
        fragment.dctypeDescribe = dctypeDescribe;
        fragment.editValues = new ContentValues();
        fragment.pageDto = page;
        fragment.activityView = activityView;
        fragment.intentValues = values;
        return fragment;
    }

    /**
     * Same setup, but it also schedules a replace of containerViewId through the support
     * FragmentManager. The platform FragmentManager is kept only for dialogs. commit is
     * asynchronous, so the fragment has not yet been created when this method returns.
     */
    public static DcdxImportPageFragment newInstance(PageDto page, DcdxModel activityView, String dctype, String dctypeDescribe, ContentValues values, android.support.v4.app.FragmentManager fragmentManager, FragmentManager dialogFragmentManager, int containerViewId) {

        DcdxImportPageFragment fragment = new DcdxImportPageFragment();
        fragment.dialogFragmentManager = dialogFragmentManager;
        fragment.dctype = dctype;
        fragment.dctypeDescribe = dctypeDescribe;
        fragment.editValues = new ContentValues();
        fragment.pageDto = page;
        fragment.activityView = activityView;
        fragment.intentValues = values;
        fragmentManager.beginTransaction().replace(containerViewId, fragment).show(fragment).commit();
        return fragment;
    }

    View view;
    String dctype = "";
    String dctypeDescribe = "";
    RecyclerView list_view;
    /**
     * Backing list shared with DcdxItemAdapter; an index in this list is the same as the adapter
     * position. onCreate replaces it before initLayout builds the adapter, so the adapter holds
     * the list made in onCreate.
     */
    List<PageLayoutDto> dcdxList = new ArrayList<PageLayoutDto>();
    DcdxItemAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    FragmentManager dialogFragmentManager;
    /**
     * Holds at most one entry, the current search column and its text. It is replaced on every
     * search change and copied into the values sent when a record is added.
     */
    ContentValues editValues;
    /**
     * Column name taken from the chosen search item's value. It is empty when that item has no
     * value, and then editValues is left unchanged.
     */
    String edit_key;

    /**
     * Removes the flagged highlight from every row and notifies only the rows that actually
     * change.
     */
    @Override
    public void cleanSelectCode() {
        // The loop stops at the smaller of the list size and the adapter count, so it never
        // notifies a position the adapter does not report.
        for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
            if (dcdxList.get(i).isFlagged()) {
                dcdxList.get(i).setFlagged(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void doClosePopWindow() {
        // adapter is null until initLayout runs, so the call is guarded.
        if (null != adapter) adapter.dismissPopups();
    }

    @Override
    public void doOpenOrClosePageCover(boolean isOpen) {

    }

    /**
     * Three modes. Delete removes the first row whose code and type both match. Locate refreshes
     * the matching row and flags it while unflagging every other row, which keeps a single
     * highlight. Otherwise matching rows are refreshed and their flags are left as they are.
     */
    @Override
    public void doResetItem(String dcdxCode, String dcdxType, boolean isDelete, boolean needLocation) {
        //重置列表中的某一项
        if (null != adapter) {
            if (isDelete) {
                //若删除当前底册
                for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
                    // A record matches only when both its code and its type are equal.
                    if (StringUtils.equals(dcdxCode, dcdxList.get(i).getDcdxCode()) && StringUtils.equals(dcdxType, dcdxList.get(i).getDcdxType())) {
                        //若删除为同一个
                        removeDcdx(false, i);
                        // Only the first match is removed; the return also stops the loop from
                        // indexing a list that just got shorter.
                        return;
                    }
                }
            } else {
                if (needLocation) {
                    for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {

                        if (StringUtils.equals(dcdxCode, dcdxList.get(i).getDcdxCode()) && StringUtils.equals(dcdxType, dcdxList.get(i).getDcdxType())) {
                            // fetchDcdx re-reads the record. Only its values and groups are copied
                            // onto the existing row object, so the adapter keeps the same instance
                            // and its flag.
                            PageLayoutDto layoutDto = dcdxPagePresenter.fetchDcdx(dcdxList.get(i), false);
                            dcdxList.get(i).setValues(layoutDto.getValues());
                            dcdxList.get(i).setGroups(layoutDto.getGroups());
                            dcdxList.get(i).setFlagged(true);
                            adapter.notifyItemChanged(i);
                        } else if (dcdxList.get(i).isFlagged()) {
                            dcdxList.get(i).setFlagged(false);
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
                        if (StringUtils.equals(dcdxCode, dcdxList.get(i).getDcdxCode()) && StringUtils.equals(dcdxType, dcdxList.get(i).getDcdxType())) {
                            PageLayoutDto layoutDto = dcdxPagePresenter.fetchDcdx(dcdxList.get(i), false);
                            dcdxList.get(i).setValues(layoutDto.getValues());
                            dcdxList.get(i).setGroups(layoutDto.getGroups());
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void doResetList() {
        // Rebinds every row without changing dcdxList.
        if (null != adapter) adapter.notifyDataSetChanged();
    }

    @Override
    public void doResetPage() {
        // reset is inherited, so what it clears is defined in the base class.
        reset();
    }

    /**
     * With isNeedQuery the record's preview is fetched first and the row is highlighted in the
     * callback. Without it the presenter's click handling runs directly for that row.
     */
    @Override
    public void doSelectDcdx(PageLayoutDto pageLayoutDto, final int selectPosition, boolean isNeedQuery) {
        if (isNeedQuery) {
            //需要先查询底册预览信息
            DcdxQuery.showPreview(pageLayoutDto, new DcdxCallback() {
                        @Override
                        public void doPreview(ContentValues map) {
                            PageLayoutDto dcdxSelectedDcdx = new PageLayoutDto();
                            dcdxSelectedDcdx.setValues(map);
                            activityView.markDcdxSelectedWithFlag(dcdxSelectedDcdx, pageDto.getPageId(), true);
                            for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {

                                if (selectPosition == i) {

                                    PageLayoutDto layoutDto = dcdxPagePresenter.fetchDcdx(dcdxList.get(i), false);
                                    dcdxList.get(i).setValues(layoutDto.getValues());
                                    dcdxList.get(i).setGroups(layoutDto.getGroups());
                                    dcdxList.get(i).setFlagged(true);
                                    adapter.notifyItemChanged(i);
                                } else if (dcdxList.get(i).isFlagged()) {
                                    dcdxList.get(i).setFlagged(false);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }

                        @Override
                        public void getNoDcdx(DcdxPreview dcdxQueryHelper) {
                            // The loading indicator is dismissed only when the host is
                            // DcdxMainActivity; the toast is shown either way.
                            if (getActivity() instanceof DcdxMainActivity) {
                                ((DcdxMainActivity) getActivity()).dismissLoading();
                            }
                            ToastUtil.showToast(pluginContext, "该调查对象无底册数据！");
                        }
                    }

            );
        } else {
            //不需要查询底册的预览信息，则直接调用底册的预览方法
            long startTime = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            // The click is sent with a fixed code, an empty value map and position selectPosition.
            // The add button, by contrast, passes a copy of editValues.
            dcdxPagePresenter.onDcdxClick(pageLayoutDto, "101", values, "加入建筑物", selectPosition, null);

            // Logs the elapsed milliseconds of the call under the tag TestTime.
            Log.i("TestTime", "加入建筑物总调用" + String.valueOf(System.currentTimeMillis() - startTime));
        }
    }

    @Override
    protected View getAddBtn(final SelectionGroupDto selectionGroupDto) {
        View btnView = LayoutInflater.from(pluginContext).inflate(R.layout.add_btn_view, null);
        TextView btn_name = (TextView) btnView.findViewById(R.id.btn_name);
        if (null != selectionGroupDto.getItems() && selectionGroupDto.getItems().size() > 0) {
            if (StringUtils.isNotEmpty(selectionGroupDto.getItems().get(0).getDescribe())) {
                btn_name.setText(selectionGroupDto.getItems().get(0).getDescribe());
            }
        }
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick drops repeated taps, so one tap sends one add request.
                if (!ViewClickUtil.isFastClick(view)) {
                    String dcid = intentValues.getAsString("DCID");
                    // Without a DCID in intentValues the tap does nothing. BUILD_ID is put even
                    // when JZWID is absent, while DCTYPE is added only when it is non-empty.
                    if (StringUtils.isNotEmpty(dcid)) {
                        PageLayoutDto pageLayoutDto = new PageLayoutDto();
                        pageLayoutDto.putValue("DCID", dcid);
                        String jzwid = intentValues.getAsString("JZWID");
                        if (StringUtils.isNotEmpty(dctype)) {
                            pageLayoutDto.putValue("DCTYPE", dctype);
                        }
                        pageLayoutDto.putValue("BUILD_ID", jzwid);
                        ContentValues values = new ContentValues();
                        // putAll copies the entries into a new map, so the presenter receives its
                        // own ContentValues rather than editValues itself.
                        values.putAll(editValues);
                        dcdxPagePresenter.onDcdxClick(pageLayoutDto, "1", values, "新增" + dctypeDescribe, 0, null);
                    }
                }
            }
        });

        return btnView;
    }

    @Override
    public String getCustomTag() {
        return TAG;
    }

    public void getDcdxPosition(PageLayoutDto dcdxLayoutDto) {

    }

    @Override
    protected View getRadio(final SelectionGroupDto selectionGroupDto) {
        View view = LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_radio_group_screen, null);
        SkinManager.getInstance().refreshSkin(view);
        FlowLayout perRowfour_view = (FlowLayout) view.findViewById(R.id.group_view);
        TextView textView = (TextView) view.findViewById(R.id.group_title);
        // The group title is set but hidden, so only the buttons show.
        textView.setText(selectionGroupDto.getGroupType());
        textView.setVisibility(View.GONE);
        final boolean isRadio = StringUtils.equals("RADIO", selectionGroupDto.getGroupName());
        final List<RadioButton> radioButtonList = new ArrayList<RadioButton>();
        for (int itemPotion = 0; itemPotion < selectionGroupDto.getItems().size(); itemPotion++) {
            final int finalItemPotion = itemPotion;
            SelectOptionDto item = selectionGroupDto.getItems().get(itemPotion);
            LinearLayout rootView = (LinearLayout) LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_radio_item_screen, null);
            //为每一个单选按钮添加点击事件
            final RadioButton button = (RadioButton) rootView.findViewById(R.id.radio_item);
            SkinManager.getInstance().applySkinTag(button, "skin#textColor:zaldaro_main_radiobutton_textcolor_selector;background:zaldaro_main_radiobutton_bg_selecter");
            String buttonName = "  " + item.getDescribe() + "  ";
            button.setText(buttonName);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In single-choice mode every button, the clicked one included, is reset to
                    // "false" first. The clicked button then always takes the select branch, so
                    // tapping an already chosen radio keeps it chosen instead of clearing it.
                    if (isRadio) {
                        //如果是单选按钮的项，先将所有的按钮置为未选中
                        for (RadioButton already : radioButtonList) {
                            already.setChecked(false);
                            already.setTag("false");
                        }
                    }
                    if ("false".equals(button.getTag())) {
                        //当前按钮为未点击状态
                        selectionGroupDto.selectItem(finalItemPotion, isRadio, true);
                        button.setChecked(true);
                        button.setTag("true");
                    } else {
                        selectionGroupDto.selectItem(finalItemPotion, isRadio, false);
                        button.setChecked(false);
                        button.setTag("false");
                    }
                    // Every click reloads the list from the first page with the new selection.
                    dcdxPagePresenter.loadInitial();
                }
            });

            // The dimensions are read through pluginContext, so they resolve against the plugin's
            // resources.
            int radioHorizontalPadding = pluginContext.getResources().getDimensionPixelOffset(R.dimen.common_space_20dp);
            int radioVerticalPadding = pluginContext.getResources().getDimensionPixelOffset(R.dimen.common_space_10dp);
            int radioHeight = pluginContext.getResources().getDimensionPixelOffset(R.dimen.common_length_function_button_size_60dp);
            int radioMargin = pluginContext.getResources().getDimensionPixelOffset(R.dimen.dcdx_main_radiobutton_margin);
            int textBottomPadding = pluginContext.getResources().getDimensionPixelOffset(R.dimen.common_space_13dp);
            // The bottom padding uses its own dimension, separate from the top padding.
            button.setPadding(radioHorizontalPadding, radioVerticalPadding, radioHorizontalPadding, textBottomPadding);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, radioHeight);
            // No bottom margin, so rows of buttons in the FlowLayout stack on the top margins
            // only.
            lp.setMargins(radioMargin, radioMargin, radioMargin, 0);
            button.setLayoutParams(lp);
            // The click handlers share this list; by the time any click runs it holds every button
            // of the group.
            radioButtonList.add(button);
            perRowfour_view.addView(rootView);
        }
        return view;
    }

    @Override
    protected View getSearch(final SelectionGroupDto selectionGroupDto) {
        View searchView = null;
        if (selectionGroupDto.getItems().size() == 1) {
            searchView = LayoutInflater.from(pluginContext).inflate(R.layout.search_view, null);
        } else if (selectionGroupDto.getItems().size() > 1) {
            searchView = LayoutInflater.from(pluginContext).inflate(R.layout.search_view_add, null);
        } else {
            searchView = LayoutInflater.from(pluginContext).inflate(R.layout.search_view, null);
        }
        final EditText search_edittext = (EditText) searchView.findViewById(R.id.search_edittext);
        final Spinner search_spinner = (Spinner) searchView.findViewById(R.id.search_spinner);
        ImageView search_back = (ImageView) searchView.findViewById(R.id.search_back);
        // SpecialCharFilter is applied to whatever the user types into the search field.
        search_edittext.setFilters(new InputFilter[]{new SpecialCharFilter()});


        search_back.setVisibility(View.VISIBLE);
        search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back hides the loading indicator, rebinds the list and closes popups. It leaves
                // the search text and the group path unchanged.
                activityView.setLoadingVisible(false);
                doResetList();
                doClosePopWindow();
            }
        });

        // Single-column search: edit_key is fixed once, and every text change triggers a new
        // search.
        if (selectionGroupDto.getItems().size() == 1) {
            search_spinner.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(selectionGroupDto.getItems().get(0).getValue())) {
                edit_key = selectionGroupDto.getItems().get(0).getValue();
            } else {
                edit_key = "";
            }
            search_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (null != selectionGroupDto) {
                        selectionGroupDto.setGroupPath(editable.toString());
                        // Item 0 is selected on every change, with the same second flag getRadio
                        // passes for single-choice groups.
                        selectionGroupDto.selectItem(0, true, true);
                        if (StringUtils.isNotEmpty(edit_key)) {
                            // A new map each time keeps only the current key and text.
                            editValues = new ContentValues();
                            editValues.put(edit_key, editable.toString());
                        }
                        // The reload runs after editValues is updated here, so the add button sees
                        // the same text as the search.
                        dcdxPagePresenter.loadInitial();
                    }
                }
            });
        } else if (selectionGroupDto.getItems().size() > 1) {
            search_spinner.setVisibility(View.VISIBLE);
            // Multi-column search runs only on the IME search action or on a key-down event, not
            // on every keystroke. Here loadInitial is called before editValues is replaced.
            search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        handled = true;
                        if (null != selectionGroupDto) {

                            selectionGroupDto.setGroupPath(textView.getText().toString());
                            dcdxPagePresenter.loadInitial();
                            if (StringUtils.isNotEmpty(edit_key)) {
                                editValues = new ContentValues();
                                editValues.put(edit_key, textView.getText().toString());
                            }
                        }
                    }
                    return handled;
                }

            });
            // This local adapter hides the fragment's list adapter inside this block; it only
            // feeds the column spinner.
            ActionBarSpinnerAdapter adapter = new ActionBarSpinnerAdapter(pluginContext);
            adapter.addAll(selectionGroupDto.getItems());
            search_spinner.setAdapter(adapter);
            // The "0" tag is set, but this listener never reads it.
            search_spinner.setTag("0");
            search_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowID) {
                    if (-1 != position) {
                        selectionGroupDto.selectItem(position, true, true);
                        if (StringUtils.isNotEmpty(selectionGroupDto.getItems().get(position).getValue())) {
                            edit_key = selectionGroupDto.getItems().get(position).getValue();
                        } else {
                            edit_key = "";
                        }
                        search_edittext.setText("");
                        if (StringUtils.isNotEmpty(selectionGroupDto.getItems().get(position).getSource())) {
                            String param = DcdxDao.getInstance().queryString(selectionGroupDto.getItems().get(position).getSource());
                            if (StringUtils.isNotEmpty(param)) {
                                search_edittext.setText(param);
                                search_edittext.setSelection(param.length());
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        return searchView;
    }

    @Override
    protected View getSpinner(final SelectionGroupDto selectionGroupDto) {
        final Spinner spinner = (Spinner) LayoutInflater.from(pluginContext).inflate(R.layout.dcdx_spinner, null);
        SpinnerAdapter adpt = new SpinnerAdapter(pluginContext);
        adpt.addAll(selectionGroupDto.getItems());
        spinner.setAdapter(adpt);
        spinner.setTag("0");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowID) {
                if (-1 != position) {
                    selectionGroupDto.selectItem(position, true, true);
                    // Android calls onItemSelected once for the initial selection. The "0" tag
                    // records that call without loading. Example: first call, tag "0" becomes "1"
                    // and only the selection is stored; a later user choice finds "1" and reloads.
                    if (spinner.getTag().equals("0")) {
                        //第一次进入时不查询数据
                        spinner.setTag("1");
                    } else {
                        dcdxPagePresenter.loadInitial();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return spinner;
    }

    @Override
    public List<SelectionGroupDto> getUiAssemblysFromPageView() {
        // Returns a new list, so callers can add or remove entries without changing
        // uiAssemblyDtos. The group objects themselves are shared.
        List<SelectionGroupDto> persistence = new ArrayList<SelectionGroupDto>();
        persistence.addAll(uiAssemblyDtos);
        return persistence;
    }

    @Override
    protected void initLayout(View v) {
        spinner_view = (LinearLayout) v.findViewById(R.id.spinner_view);
        radio_view = (LinearLayout) v.findViewById(R.id.radio_view);
        add_vidw = (LinearLayout) v.findViewById(R.id.add_view);
        search_view = (LinearLayout) v.findViewById(R.id.search_view);
        list_view = (RecyclerView) v.findViewById(R.id.list_view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_view.setLayoutManager(linearLayoutManager);

        adapter = new DcdxItemAdapter(pluginContext, pageDto, dcdxList);
        String appName = AppPreferences.getAppPreferences(pluginContext).getString("keyPrefsAppName", "");
        adapter.setTag(appName);
        this.list_view.setAdapter(adapter);
        list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked. Example: 20 rows with last visible position
                // 19 gives 19 + 1 == 20, so the next page is requested. This can fire again on
                // each further downward scroll at the end.
                if (dy > 0) { //大于0检测是否到底，0位置不加载
                    //判断是否滑动至底部
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {
                        dcdxPagePresenter.loadBottom();
                    }
                }
            }
        });
    }

    @Override
    protected DcdxPagePresenter initListPresent() {
        DcdxSearchRepositoryImpl searchRepository = new DcdxSearchRepositoryImpl();
        DcdxRecordRepositoryImpl recordRepository = new DcdxRecordRepositoryImpl();
        DcdxEditLogic presenter = new DcdxEditLogic(pageDto, activityView, this, adapter, getActivity(), getFragmentManager(), dialogFragmentManager,
                searchRepository, recordRepository, intentValues);
        adapter.setListener(presenter);
        return presenter;
    }

    public void insertDcdx(PageLayoutDto pageLayoutDto, int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dcdxList = new ArrayList<PageLayoutDto>();

        try {
            // In the plugin's own process the activity is used directly. Otherwise
            // createPackageContext gives a context whose resources come from the plugin package,
            // so R ids resolve correctly.
            if (MainProcessChecker.isCurrentProcess(getActivity(), "com.jalroria.android.dcdxplugin")) {
                pluginContext = getActivity();
            } else {
                pluginContext = getActivity().createPackageContext("com.jalroria.android.dcdxplugin", 0); // 获取插件的上下文
            }

            pluginInflater = (LayoutInflater) pluginContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 可以用这样用来获取XML布局
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_page, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SkinManager.getInstance().refreshSkin(view);
        // The first load waits for the first layout pass, once the views have sizes.
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void putDcdxsToPageView(List<PageLayoutDto> list, boolean isLoadMore, int selectPosition) {
        int rowCount = dcdxList.size();
        if (isLoadMore) {
            //插入到后面的位置
            dcdxList.addAll(list);
        } else {
            //插入到前面的位置
            dcdxList.addAll(0, list);
        }
        if (selectPosition >= 0) {
            //表示此时有需要选中的位置,则直接选中
            for (int i = 0; i < dcdxList.size(); i++) {
                if (i == selectPosition) {
                    dcdxList.get(i).setFlagged(true);
                } else {
                    dcdxList.get(i).setFlagged(false);
                }
            }
            adapter.notifyDataSetChanged();
            list_view.scrollToPosition(selectPosition);
        } else {
            adapter.notifyItemRangeInserted(isLoadMore ? rowCount : 0, list.size());
        }
    }

    @Override
    public void removeDcdx(boolean isClearAll, int position) {
        if (null != adapter) {
            if (isClearAll) {
                //全部移除
                dcdxList.clear();
                adapter.notifyDataSetChanged();
            } else {
                if (position >= 0) {
                    //刷新列表
                    if (null != linearLayoutManager && linearLayoutManager.findLastVisibleItemPosition() + 2 == adapter.getItemCount()) {
                        //列表接近底部时继续加载
                        dcdxPagePresenter.loadBottom();
                    }
                    dcdxList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinds every row from the removed position onward so their stored positions
                    // shift down by one.
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                }
            }
        }
    }

    @Override
    protected int resetPageWeight() {
        // The page width is the default display's width in pixels.
        return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void showMessege(String message) {
        // Blank or null messages show no toast.
        if (StringUtils.isNotBlank(message)) {
            ToastUtil.showToast(pluginContext, message);
        }
    }

    /**
     * 首次布局完成后加载数据，并移除自身
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // dcdxPagePresenter must already exist when the first layout pass ends.
            dcdxPagePresenter.loadInitial();
            // onGlobalLayout runs after every layout pass. Without this removal each relayout,
            // such as the keyboard opening, would reload the list.
            DcdxImportPageFragment.this.view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    };
}
