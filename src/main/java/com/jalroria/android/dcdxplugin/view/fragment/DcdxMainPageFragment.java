/*
 * Shows a filterable, paged list of records inside a plugin, building filter controls (spinners,
 * radio groups, search box, add button, count text) that feed a presenter. Resources come from the
 * plugin's own context, resolved in onCreate before any view is inflated. Lifecycle hooks create
 * the list and presenter, and every filter change calls loadInitial. The presenter then calls back
 * the put, remove and reset methods, which mutate dcdxList and tell the adapter. dcdxList, the
 * adapter and the IS_CHOICE_EXIST preference flag are shared by these callbacks, so their order of
 * calls matters.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.db.CursorMapper;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.view.fragment.BaseDcdxFragment;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.adapter.ActionBarSpinnerAdapter;
import com.jalroria.android.dcdxplugin.view.adapter.DcdxItemAdapter;
import app.dorlara.db.DcdxDao;
import app.dorlara.mvp.DcdxModel;
import prefs.AppPreferences;
import dcdx.operate.DcdxEditLogic;
import dcdx.presenter.DcdxPagePresenter;
import galnenix.DcdxRecordRepositoryImpl;
import galnenix.DcdxSearchRepositoryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * dcdx主页面
 */
public class DcdxMainPageFragment extends BaseDcdxFragment {
    public static final String TAG = DcdxMainPageFragment.class.getSimpleName();
    /**
     * Set only by the first newInstance overload and handed to DcdxEditLogic; the container-based
     * overload leaves it null.
     */
    FragmentManager dialogFragmentManager;

    LinearLayoutManager linearLayoutManager;
    DcdxItemAdapter adapter;
    /**
     * Same list instance given to DcdxItemAdapter, so it is always changed in place
     * (clear/addAll/remove) and followed by a notify call, never reassigned.
     */
    List<PageLayoutDto> dcdxList = new ArrayList<>();
    /**
     * Set when the count text view is built in getTextAdd; stays null until then, so every later
     * update checks it first.
     */
    private TextView countView;
    private SharedPreferences sharedPreferences;
    RecyclerView list_view;
    private HashMap<String, List<String>> selectedRadio;//存入默认选中项键：id值：value
    private int selectedCount;

    public DcdxMainPageFragment() {
        super();
    }

    /**
     * 获取fragment的实例
     *
     * @param pageDto   页面配置
     * @param pageView  页面父view
     * @param initValue 初始化条件
     */
    public static DcdxMainPageFragment newInstance(PageDto pageDto, DcdxModel pageView, ContentValues initValue, FragmentManager dialogFragmentManager) {
        DcdxMainPageFragment dpl = new DcdxMainPageFragment();
        dpl.activityView = pageView;
        dpl.pageDto = pageDto;
        dpl.intentValues = initValue;
        dpl.dialogFragmentManager = dialogFragmentManager;
        return dpl;
    }

    /**
     * Unlike the other overload, this one commits a replace transaction into the given container
     * itself and leaves dialogFragmentManager unset.
     */
    public static DcdxMainPageFragment newInstance(PageDto pageDto, DcdxModel pageView, ContentValues initValue, android.support.v4.app.FragmentManager fragmentManager, int conatiner) {
        DcdxMainPageFragment dpl = new DcdxMainPageFragment();
        dpl.activityView = pageView;
        dpl.pageDto = pageDto;
        dpl.intentValues = initValue;
        fragmentManager.beginTransaction().replace(conatiner, dpl).show(dpl).commit();
        return dpl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources and layouts must come from the plugin package, so a context for that package
        // is needed before onCreateView and initLayout run. On any exception the stack trace is
        // only printed, and pluginContext and sharedPreferences are left unset.
        try {
            Activity currentActivity = getActivity();
            // 判断当前进程是否插件进程
            if (MainProcessChecker.isCurrentProcess(currentActivity, "com.jalroria.android.dcdxplugin")) {
                pluginContext = currentActivity;
            } else {
                String pluginPackageName = "com.jalroria.android.dcdxplugin";
                pluginContext = currentActivity.createPackageContext(pluginPackageName, 0);
            }
            pluginInflater = (LayoutInflater) pluginContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sharedPreferences = AppPreferences.getAppPreferences(pluginContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with the plugin context rather than the supplied inflater, so plugin resource
        // ids resolve against the plugin package.
        return LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_page,
                null);
    }

    /**
     * 页面可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the page becomes visible again, its description is shown as a toast.
            ToastUtil.showToast(pluginContext, pageDto.getDescribe());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so the list reflects the record last stored for this page.
        initDcdx();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing page config is replaced with an empty PageDto so later calls do not hit null;
        // a config saved in the instance state then wins over both.
        if (pageDto == null) {
            LoggerRegistry.debug("com.jalroria.android.dcdx", "pageDto == null");
            pageDto = new PageDto();
        }

        if (savedInstanceState != null && null != savedInstanceState.getSerializable("key_pageDto")) {
            pageDto = (PageDto) savedInstanceState.getSerializable("key_pageDto");
        }

        SkinManager.getInstance().refreshSkin(view);

        // Starts the first load through the presenter, which is expected to call back
        // putDcdxsToPageView.
        initData();

    }

    /**
     * 获取文本信息视图
     *
     * @param uias
     */
    @Override
    public View getTextAdd(SelectionGroupDto uias) {
        LayoutInflater inflater = LayoutInflater.from(pluginContext);
        View inflate = inflater.inflate(R.layout.add_view_text, null);

        // Kept in a field so showMessege and putDcdxsToPageView can refresh the count text later.
        countView = (TextView) inflate.findViewById(R.id.show_text);
        SkinManager.getInstance().refreshSkin(inflate);
        Spanned spanned = getTextInfo();
        if (spanned != null)
            countView.setText(spanned);

        return inflate;
    }

    @Override
    protected int resetPageWeight() {
        // Supplies the page width used by getRadio to divide space among radio buttons; here it is
        // the full default display width in pixels.
        return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 加载初始化数据
     */
    private void initData() {
        dcdxPagePresenter.loadInitial();
    }

    /**
     * 获取带有统计的文本信息
     */
    private Spanned getTextInfo() {
        List<SelectionGroupDto> where_ac = activityView.getUiAssemblys();
        List<SelectionGroupDto> where_fa = getUiAssemblysFromPageView();

        String where_activity = dcdxPagePresenter.describeList(where_ac);
        String where_fragment = dcdxPagePresenter.describeList(where_fa);
        String where_sql = pageDto.getWhereClause();

        Log.w("sql", "where_activity:" + where_activity);
        Log.w("sql", "where_fragment:" + where_fragment);
        Log.w("sql", "where_sql:" + where_sql);

        String pageCountSql = "";
        for (SelectionGroupDto uia : where_fa) {
            for (SelectOptionDto op : uia.getItems()) {
                if ("SEARCH_TEXT".equals(op.getType())) {
                    pageCountSql = op.getSqlWhere();
                    // Breaks only the inner loop, so a SEARCH_TEXT option in a later group
                    // overwrites this one.
                    break;
                }
            }
        }

        Spanned spanned = null;
        if (StringUtils.isNotBlank(pageCountSql)) {
            pageCountSql = pageCountSql.replace("@WHERE", where_activity + where_fragment
                    + " AND " + where_sql);

            Log.w("sql", "where:" + where_activity + where_fragment
                    + " AND " + where_sql);

            Log.w("sql", pageCountSql);

            // Bound with the page's where arguments, so the placeholders in pageCountSql must
            // match pageDto.getWhereArgs().
            String countText = AppDatabase.getInstance().queryMapped(pageCountSql, pageDto.getWhereArgs(), new CursorMapper<String>() {
                @Override
                public String rawQuery(Cursor cursor) {
                    if (cursor.moveToNext()) {
                        return cursor.getString(0);
                    }
                    return "";
                }
            });
            spanned = Html.fromHtml(countText == null ? "" : countText);

        }
        return spanned;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LoggerRegistry.debug("com.jalroria.android.dcdx", "保存值");
        if (pageDto != null) {
            // Always stores a PageDto, an empty one if none is set, so onViewCreated can restore
            // it.
            outState.putSerializable("key_pageDto", pageDto);
        } else {
            LoggerRegistry.debug("com.jalroria.android.dcdx", "保存值 new PageDTo");
            outState.putSerializable("key_pageDto", new PageDto());

        }
    }

    /**
     * 加载初始化的条件
     */
    public void initDcdx() {
        // Reads the record last stored for this page; only when both its dcdxxtm and dctype values
        // are non-blank is the presenter asked to re-fetch that item.
        ContentValues contentValues = DcdxDao.getInstance().takeRecordPage(pageDto);
        String dcid = contentValues.getAsString("dcdxxtm");
        String dctype = contentValues.getAsString("dctype");
        if (StringUtils.isNotBlank(dcid) && StringUtils.isNotBlank(dctype)) {
            dcdxPagePresenter.resetItemState(dcid, dctype, false);
        }
    }

    /**
     * 根据单位刷新本页面
     */
    public void initDcdx(PageLayoutDto pageLayoutDto) {
        // A null or code-less item falls back to a full reload; otherwise the presenter resets
        // that one item's state.
        String dcid = pageLayoutDto == null ? "" : pageLayoutDto.getDcdxCode();
        String dctype = pageLayoutDto == null ? "" : pageLayoutDto.getDcdxType();
        if (StringUtils.isNotBlank(dcid)) {
            dcdxPagePresenter.resetItemState(dcid, dctype, false);
        } else {
            dcdxPagePresenter.loadInitial();
        }
    }

    @Override
    protected void initLayout(View view) {
        spinner_view = (LinearLayout) view.findViewById(R.id.spinner_view);
        radio_view = (LinearLayout) view.findViewById(R.id.radio_view);
        add_vidw = (LinearLayout) view.findViewById(R.id.add_view);
        search_view = (LinearLayout) view.findViewById(R.id.search_view);
        text_view = (LinearLayout) view.findViewById(R.id.text_view);
        list_view = (RecyclerView) view.findViewById(R.id.list_view);
        // The layout manager is kept in a field because the scroll listener and removeDcdx read
        // its last visible position.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_view.setLayoutManager(linearLayoutManager);
        // The adapter is created here, before initListPresent, which needs it non-null to register
        // the edit logic as its listener.
        adapter = new DcdxItemAdapter(pluginContext, pageDto, dcdxList);

        // The stored app name (empty if missing) is passed to the adapter as its tag; this needs
        // sharedPreferences from onCreate.
        String keyPrefsAppName = sharedPreferences.getString("keyPrefsAppName", "");

        adapter.setTag(keyPrefsAppName);
        list_view.setAdapter(adapter);
        list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 满足在最底部则加载更多
                if (dy > 0 && (linearLayoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount())
                    dcdxPagePresenter.loadBottom();
            }
        });
    }

    @Override
    protected DcdxPagePresenter initListPresent() {
        DcdxSearchRepositoryImpl repository = new DcdxSearchRepositoryImpl();
        DcdxRecordRepositoryImpl recordRepository = new DcdxRecordRepositoryImpl();
        DcdxEditLogic logic = new DcdxEditLogic(pageDto, activityView, this, adapter, getActivity(), getFragmentManager(), dialogFragmentManager, repository, recordRepository,
                intentValues);
        adapter.setListener(logic);
        return logic;
    }

    /**
     * 显示提示信息
     *
     * @param resString
     */
    @Override
    public void showMessege(String resString) {

        if (StringUtils.isNotBlank(resString))
            ToastUtil.showToast(pluginContext, resString);
        // Every message also refreshes the count text, since messages follow changes to the data.
        Spanned spanned = getTextInfo();
        if (spanned != null && countView != null)
            countView.setText(spanned);
    }

    /**
     * 重置page
     */
    @Override
    public void doResetPage() {
        // Clearing the default radio selections stops getRadio from reapplying them when the
        // filter views are rebuilt by reset().
        selectedRadio = null;
        selectedCount = 0;
        reset();
    }

    /**
     * 重置Page并选中项
     */
    @Override
    public void doResetPageExistDcdx(PageLayoutDto pageLayoutDto) {
        selectedRadio = null;
        selectedCount = 0;
        // The flag makes a later full removal keep dcdxList and makes the next putDcdxsToPageView
        // flag its first item, which is pageLayoutDto placed at the front here.
        sharedPreferences.edit().putBoolean("IS_CHOICE_EXIST", true).apply();
        dcdxList.clear();
        dcdxList.add(pageLayoutDto);
        reset();
    }

    /**
     * 重置单位
     *
     * @param uid    uid
     * @param dcType dcType
     */
    @Override
    public void doResetItem(String uid, String dcType, boolean isDelete, boolean needLocation) {
        // Three modes: on delete, the first item matching both uid and dcType is removed; with
        // needLocation, matching items are re-fetched and flagged while all others lose their
        // flag; otherwise matching items are only re-fetched. Loops stop at the smaller of the
        // list size and the adapter count.
        if (adapter != null) {
            if (isDelete) {
                for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
                    if (StringUtils.equals(uid, dcdxList.get(i).getDcdxCode())
                            && StringUtils.equals(dcType, dcdxList.get(i).getDcdxType())) {
                        removeDcdx(false, i);
                        return;
                    }
                }
            } else if (needLocation) {
                for (int i = 0; i < dcdxList.size() && i < adapter.getItemCount(); i++) {
                    if (StringUtils.equals(uid, dcdxList.get(i).getDcdxCode())
                            && StringUtils.equals(dcType, dcdxList.get(i).getDcdxType())) {
                        PageLayoutDto pageLayoutDto = dcdxPagePresenter.fetchDcdx(dcdxList.get(i), false);
                        // Copies the fetched values and groups into the existing object instead of
                        // replacing it, so the list keeps the same instance.
                        dcdxList.get(i).setValues(pageLayoutDto.getValues());
                        dcdxList.get(i).setGroups(pageLayoutDto.getGroups());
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
                    if (StringUtils.equals(uid, dcdxList.get(i).getDcdxCode())
                            && StringUtils.equals(dcType, dcdxList.get(i).getDcdxType())) {
                        PageLayoutDto pageLayoutDto = dcdxPagePresenter.fetchDcdx(dcdxList.get(i), false);
                        dcdxList.get(i).setValues(pageLayoutDto.getValues());
                        dcdxList.get(i).setGroups(pageLayoutDto.getGroups());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * 重置或刷新列表
     */
    @Override
    public void doResetList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 查询并定位选中或定位dcdx项
     *
     * @param pageLayoutDto
     */
    @Override
    public void doVerResetItem(PageLayoutDto pageLayoutDto) {
        initDcdx(pageLayoutDto);
    }

    @Override
    public void cleanSelectCode() {
        //do nothing
    }

    @Override
    public void putDcdxsToPageView(List<PageLayoutDto> pageLayoutDtos, boolean isAll, int posi) {
        // The old size is kept to work out which range was inserted.
        int last = dcdxList.size();

        if (isAll) {
            dcdxList.addAll(pageLayoutDtos);
        } else {
            dcdxList.addAll(0, pageLayoutDtos);
        }

        //去重，保证单位不重复
        Set<PageLayoutDto> datas = new LinkedHashSet<>();
        datas.addAll(dcdxList);
        PageLayoutDto[] newTotleData = datas.toArray(new PageLayoutDto[]{});
        List<PageLayoutDto> pageLayoutDtoList = Arrays.asList(newTotleData);

        // Refilled in place because the adapter holds this same list.
        dcdxList.clear();
        dcdxList.addAll(pageLayoutDtoList);

        // With a target position, only that item is flagged and the list scrolls to it; otherwise
        // just the net new rows are reported. For example, last = 10 and 5 appended with 2
        // duplicates leaves 13, so 3 rows are inserted at 10.
        if (posi >= 0) {
            for (int i = 0; i < dcdxList.size(); i++) {
                if (i == posi) {
                    dcdxList.get(i).setFlagged(true);
                    continue;
                }
                dcdxList.get(i).setFlagged(false);
            }
            adapter.notifyDataSetChanged();
            list_view.scrollToPosition(posi);
        } else {
            adapter.notifyItemRangeInserted(isAll ? last : 0, dcdxList.size() - last);
        }

        //控制显示文字
        if (countView != null && activityView != null) {
            Spanned spanned = getTextInfo();
            if (spanned != null)
                countView.setText(spanned);
        }

        // Consumes the flag set by doResetPageExistDcdx: the first item is flagged once, then the
        // flag is cleared so later pages do not re-flag it.
        if (sharedPreferences.getBoolean("IS_CHOICE_EXIST", false)) {
            dcdxList.get(0).setFlagged(true);

            sharedPreferences.edit().putBoolean("IS_CHOICE_EXIST", false).apply();

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeDcdx(boolean isall, int posi) {
        if (adapter != null) {
            if (isall) {
                // While IS_CHOICE_EXIST is set, a full removal keeps the list, so the preselected
                // item survives the reset.
                if (!sharedPreferences.getBoolean("IS_CHOICE_EXIST", false)) {
                    dcdxList.clear();
                }
                adapter.notifyDataSetChanged();
            } else {
                if (posi >= 0) {
                    // If the list shows up to one item before the end, the next page is requested
                    // before removal, because the scroll listener would not fire once the list
                    // gets shorter.
                    if (linearLayoutManager != null && (linearLayoutManager.findLastVisibleItemPosition() + 2) == adapter.getItemCount()) {
                        dcdxPagePresenter.loadBottom();
                    }

                    dcdxList.remove(posi);

                    adapter.notifyItemRemoved(posi);
                    // Rebinds the rows from posi on so that positions held by the remaining views
                    // are updated.
                    adapter.notifyItemRangeChanged(posi, adapter.getItemCount());
                }
            }
        }
    }

    @Override
    public void doOpenOrClosePageCover(boolean isShow) {
        //do nothing
    }

    @Override
    public void doClosePopWindow() {
        if (adapter != null)
            adapter.dismissPopups();
    }

    /**
     * ------------------------------- 生成过滤条件 --begin--- -----------------
     **/
    @Override
    protected View getSpinner(final SelectionGroupDto uias) {
        View view = LayoutInflater.from(pluginContext).inflate(R.layout.dcdx_spinner, null);
        final Spinner spinner = ((Spinner) view);
        ActionBarSpinnerAdapter adapter = new ActionBarSpinnerAdapter(pluginContext);
        adapter.addAll(uias.getItems());
        spinner.setAdapter(adapter);
        // Tag "0" marks that no selection has been handled yet. The first onItemSelected call,
        // fired when the spinner is first laid out, only records the choice and flips the tag to
        // "1". Later selections also reload the list.
        spinner.setTag("0");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (-1 != i) {
                    uias.selectItem(i, true, true);
                    if (spinner.getTag().equals("0")) {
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

        return view;
    }

    @Override
    protected View getSearch(final SelectionGroupDto uias) {
        LayoutInflater inflater = LayoutInflater.from(pluginContext);
        View inflate = inflater.inflate(R.layout.search_view, null);
        SkinManager.getInstance().refreshSkin(inflate);
        EditText searchET = (EditText) inflate.findViewById(R.id.search_edittext);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change stores the text as the group path, selects the group's first
                // option and reloads, so every keystroke triggers a new query.
                if (uias != null) {
                    uias.setGroupPath(editable.toString());
                    uias.selectItem(0, true, true);
                    dcdxPagePresenter.loadInitial();
                }
            }
        });
        return inflate;
    }

    @Override
    protected View getAddBtn(SelectionGroupDto uias) {
        LayoutInflater inflater = LayoutInflater.from(pluginContext);
        View inflate = inflater.inflate(R.layout.add_btn_view, null);
        TextView btnName = (TextView) inflate.findViewById(R.id.btn_name);
        SkinManager.getInstance().refreshSkin(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when the launch values carry a non-empty DCID does a click open the
                // presenter's add flow, with DCID and BUILD_ID (from JZWID) on a new item.
                String dcid = intentValues.getAsString("DCID");
                String jzwid = intentValues.getAsString("JZWID");
                if (StringUtils.isNotEmpty(dcid)) {
                    PageLayoutDto pageLayoutDto = new PageLayoutDto();
                    pageLayoutDto.putValue("DCID", dcid);
                    pageLayoutDto.putValue("BUILD_ID", jzwid);
                    dcdxPagePresenter.onDcdxClick(pageLayoutDto, "1", new ContentValues(), "新增单位", 0, null);
                }
            }
        });
        return inflate;
    }

    @Override
    protected View getRadio(SelectionGroupDto uias) {
        LayoutInflater inflater = LayoutInflater.from(pluginContext);
        View inflate = inflater.inflate(R.layout.fragment_dcdx_radio_group, null);
        LinearLayout view = (LinearLayout) inflate.findViewById(R.id.group_view);
        TextView groupTitle = (TextView) inflate.findViewById(R.id.group_title);
        groupTitle.setText(uias.getGroupType());
        groupTitle.setVisibility(View.GONE);
        // The group is single-choice only when its name is exactly "RADIO"; then a click also
        // clears every other button in this group.
        final boolean isSingleChoice = StringUtils.equals("RADIO", uias.getGroupName());
        //存储对象判断是否单选，若单选，则去除其他的选中
        final List<RadioButton> radios = new ArrayList<>();
        for (int index = 0; index < uias.getItems().size(); index++) {
            SelectOptionDto selectOptionDto = uias.getItems().get(index);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_radio_item, null);
            SkinManager.getInstance()
                    .applySkinTag(radioButton, "skin#textColor:zaldaro_main_radiobutton_textcolor_selector;background:zaldaro_main_radiobutton_bg_selecter");
            radioButton.setText(selectOptionDto.getDescribe());
            // The keyed tag holds the option's index in the group, while the plain tag holds
            // "true" or "false" as the option's selected state.
            radioButton.setTag(R.id.dcdx_filter_bt, index);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second click within 200 ms puts back the checked state from the plain tag,
                    // undoing the button's own toggle, and does not reload.
                    if (ViewClickUtil.isRepeatClick(radio_view, 200L)) {
                        ((RadioButton) view).setChecked("true".equals(view.getTag()));
                    } else {
                        int index = (int) view.getTag(R.id.dcdx_filter_bt);
                        // Tag "false" means the option is off, so the click selects it; any other
                        // tag deselects it.
                        if ("false".equals(view.getTag())) {
                            uias.selectItem(index, isSingleChoice, true);
                            ((RadioButton) view).setChecked(true);
                            view.setTag("true");
                        } else {
                            uias.selectItem(index, isSingleChoice, false);
                            ((RadioButton) view).setChecked(false);
                            view.setTag("false");
                        }
                        if (isSingleChoice) {
                            for (RadioButton radio : radios) {
                                if (index != (int) radio.getTag(R.id.dcdx_filter_bt)) {
                                    radio.setChecked(false);
                                    radio.setTag("false");
                                }
                            }
                        }
                        dcdxPagePresenter.loadInitial();
                    }
                }
            });
            int height = pluginContext.getResources().getDimensionPixelOffset(R.dimen.dcdx_main_radiobutton_height);
            int margin = pluginContext.getResources().getDimensionPixelOffset(R.dimen.dcdx_main_radiobutton_margin);
            int allplus = pluginContext.getResources().getDimensionPixelOffset(R.dimen.dcdx_main_radiogroup_allspace);
            // Space left after the group's fixed allowance is split evenly. For example, a page
            // width of 1080 minus 80, over 4 items, gives 250 px each, and with a 10 px margin on
            // both sides the button gets 230 px and a weight of 1.
            int width = (pageWeight - allplus) / uias.getItems().size();
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width - 2 * margin,
                    height, 1);
            ll.setMargins(margin, 0, margin, 0);

            // A smaller text size is applied only when the device type has been decided and it is
            // not a pad.
            if (SkinManager.judgePadOrPhoto && !SkinManager.isPad) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        pluginContext.getResources().getDimensionPixelSize(R.dimen.common_text_size_21sp_middle));
            }

            radios.add(radioButton);
            radioButton.setLayoutParams(ll);
            view.addView(radioButton);

            // Default selections from setDefultRadio are applied here by matching the option's ui
            // id and value; a key mapped to a null list matches nothing.
            if (selectedRadio != null) {
                if (selectedRadio.containsKey(selectOptionDto.getUiId())) {
                    List<String> values = selectedRadio.get(selectOptionDto.getUiId());
                    if (values != null && values.contains(selectOptionDto.getValue())) {
                        uias.selectItem(index, isSingleChoice, true);
                        radioButton.setChecked(true);
                        radioButton.setTag("true");
                    }
                }
            }
        }

        return inflate;
    }

    public void getDcdxPosition(PageLayoutDto pageLayoutDto) {
    }

    @Override
    public List<SelectionGroupDto> getUiAssemblysFromPageView() {
        // Returns a shallow copy, so callers can add or remove groups without changing
        // uiAssemblyDtos.
        List<SelectionGroupDto> selectionGroupDtos = new ArrayList<>();
        selectionGroupDtos.addAll(uiAssemblyDtos);
        return selectionGroupDtos;
    }

    /**
     * ------------------------------- 生成过滤条件 --end--- -----------------
     **/
    public void insertDcdx(PageLayoutDto newDcdx, int posi) {
    }

    /**
     * 设置默认选中项，值以逗号分隔
     */
    public void setDefultRadio(Map<String, String> defaultValues) {
        // Each value is split on commas, so "a,b" becomes ["a", "b"] under its key. A null map
        // clears all defaults, and these only take effect the next time getRadio builds the radio
        // views.
        selectedRadio = null;
        selectedCount = 0;
        if (defaultValues != null) {
            selectedRadio = new HashMap<>();
            for (String key : defaultValues.keySet()) {
                String value = defaultValues.get(key);
                if (value != null) {
                    String[] values = value.split(",");
                    selectedRadio.put(key, Arrays.asList(values));
                    continue;
                }
                selectedRadio.put(key, null);
            }
        }
    }

    @Override
    public String getCustomTag() {
        return TAG;
    }
}
