/*
 * Renders a page's filter groups as rows of toggle buttons or as spinners, and stores each choice
 * on the group's SelectionGroupDto through selectItem. Reset and confirm buttons hand the shared
 * uiAssemblyDtos list to activityView and then pass pageBefor to its showMessage. Default choices
 * from setDefaultRadio apply only to button groups built after that call. The plugin context
 * resolved in onCreate is used for all inflation and resources, so onCreate must run before any
 * view is built. Many list-editing callbacks are empty here.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.dorlara.DcdxPageRepository;
import app.dorlara.mvp.DcdxModel;

import dcdx.operate.DcdxEditLogic;
import dcdx.presenter.DcdxPagePresenter;

import galnenix.DcdxRecordRepositoryImpl;
import galnenix.DcdxSearchRepositoryImpl;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.view.fragment.BaseDcdxFragment;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.adapter.ActionBarSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

public class DcdxFilterPageFragment extends BaseDcdxFragment {

    public static final String TAG = DcdxFilterPageFragment.class.getSimpleName();
    LinearLayout filter_view;
    LinearLayout resetView;
    private TextView reset;
    private TextView ensure;
    FragmentManager dialogFragmentManager;
    /**
     * Text handed to activityView.showMessage after reset or confirm.
     */
    String pageBefor;
    /**
     * Default selections keyed by id, each holding the accepted option values; null means no
     * defaults.
     */
    private Map<String, List<String>> selectedRadio;
    /**
     * Every button from every group, kept so that reset can clear them all at once.
     */
    List<RadioButton> radioButtons = new ArrayList<>();

    public DcdxFilterPageFragment() {
    }

    /**
     * Only fills the fields; the caller must still add the fragment to a container.
     */
    public static DcdxFilterPageFragment newInstance(PageDto pageDto, DcdxModel activityView, ContentValues
            intentValues, FragmentManager dialogFragmentManager, String pageBefor) {
        DcdxFilterPageFragment fragment = new DcdxFilterPageFragment();
        fragment.dialogFragmentManager = dialogFragmentManager;
        fragment.pageBefor = pageBefor;
        fragment.pageDto = pageDto;
        fragment.activityView = activityView;
        fragment.intentValues = intentValues;
        return fragment;
    }

    /**
     * Same as the other factory, but also commits a transaction that replaces whatever is in
     * containerId with this fragment.
     */
    public static DcdxFilterPageFragment newInstance(PageDto pageDto, DcdxModel activityView, ContentValues
            intentValues, android.support.v4.app.FragmentManager childFragmentManager,
            FragmentManager dialogFragmentManager, int containerId, String pageBefor) {
        DcdxFilterPageFragment fragment = new DcdxFilterPageFragment();
        fragment.dialogFragmentManager = dialogFragmentManager;
        fragment.pageBefor = pageBefor;
        fragment.pageDto = pageDto;
        fragment.activityView = activityView;
        fragment.intentValues = intentValues;
        childFragmentManager.beginTransaction().replace(containerId, fragment).show(fragment).commit();
        return fragment;
    }

    @Override
    protected View getRadio(final SelectionGroupDto group) {
        View convertView = LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_radio_group_screen,null);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FlowLayout viewGroup = (FlowLayout) convertView.findViewById(R.id.group_view);
        TextView groupName = (TextView) convertView.findViewById(R.id.group_title);
        TextSizeManager.getInstance().applyTextSize25sp(groupName,pluginContext);
        groupName.setText(group.getGroupType());
        groupName.setVisibility(View.VISIBLE);
        // StringUtils.equals is null-safe, so a group whose name is null is treated as
        // single-choice; only a name of exactly "CHECK" allows several picks.
        final boolean ifUnique = !StringUtils.equals("CHECK", group.getGroupName());
        if (radioButtons == null) {
            radioButtons = new ArrayList<>();
        }
        // Holds this group's buttons only, so single-choice clearing does not touch other groups.
        final List<RadioButton> groupButtons = new ArrayList<>();
        for (int j = 0; j < group.getItems().size(); j++) {
            // Copies the loop index into a final so the click listener can capture it.
            final int i = j;
            final SelectOptionDto option = group.getItems().get(j);

            final LinearLayout layout = (LinearLayout) LayoutInflater.from(pluginContext).inflate(R.layout
                    .fragment_dcdx_radio_item_screen, null);

            final RadioButton button = (RadioButton) layout.findViewById(R.id.radio_item);
            TextSizeManager.getInstance().applyTextSize21sp(button,pluginContext);
            SkinManager.getInstance().applySkinTag(button,"skin#textColor:zaldaro_screening_radiobutton_textcolor_selector;background:zaldaro_screening_button_bg_selecter");
            button.setText(option.getDescribe());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In a single-choice group every button, the clicked one included, is cleared
                    // first. The clicked button's tag is then "false", so it is always selected
                    // again: clicking an already selected option keeps it selected instead of
                    // clearing it.
                    if (ifUnique) {
                        for (RadioButton groupRadiobt : groupButtons) {
                            groupRadiobt.setChecked(false);
                            groupRadiobt.setTag("false");
                        }
                    }

                    // The tag string holds the button's own on/off state, and this branch toggles
                    // it. In a multi-choice group a button tagged "true" is deselected both on the
                    // model and on screen.
                    if ("false".equals(button.getTag())) {
                        group.selectItem(i, ifUnique, true);
                        button.setChecked(true);
                        button.setTag("true");
                    } else {
                        group.selectItem(i, ifUnique, false);
                        button.setChecked(false);
                        button.setTag("false");
                    }
                }
            });
            // Reads the spacing dimensions from the plugin resources for each item.
            int space_20 = pluginContext.getResources().getDimensionPixelOffset(R.dimen.common_space_20dp);
            int space_10 = pluginContext.getResources().getDimensionPixelOffset(R.dimen.common_space_10dp);
            int space_13 = pluginContext.getResources().getDimensionPixelOffset(R.dimen.common_space_13dp);
            button.setPadding(space_20, space_10, space_20, space_13);
            // With the new skin the bottom padding grows by a further 4dp offset.
            if(SkinManager.useNewSkin){
                button.setPadding(space_20, space_10, space_20, space_13+pluginContext.getResources().getDimensionPixelOffset(R.dimen.dp_4));
            }
            groupButtons.add(button);
            radioButtons.add(button);

            // The option's UI id must be a key in the defaults, while the accepted values are
            // looked up under the group id. If group "g" maps to ["1"], an option with value "1"
            // is preselected only when its UI id is also a key.
            if (selectedRadio != null && selectedRadio.containsKey(option.getUiId())) {
                List<String> list = selectedRadio.get(group.getGroupId());
                if (list != null && list.contains(option.getValue())) {
                    // Runs the click listener, so the group model is updated exactly as it would
                    // be by a tap.
                    button.callOnClick();
                }
            }
            viewGroup.addView(layout);
        }
        return convertView;
    }

    @Override
    protected View getSpinner(final SelectionGroupDto group) {
        final Spinner spinner = (Spinner) LayoutInflater.from(pluginContext).inflate(R.layout
                .dcdx_spinner, null);

        ActionBarSpinnerAdapter actionBarSpinnerAdapter = new ActionBarSpinnerAdapter(pluginContext);
        actionBarSpinnerAdapter.addAll(group.getItems());
        spinner.setAdapter(actionBarSpinnerAdapter);
        // "0" marks that the first selection callback has not arrived yet.
        spinner.setTag("0");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 means no row, so it is ignored.
                if (-1 != position) {
                    // the first callback comes from setting the adapter and is skipped
                    if (spinner.getTag().equals("0")) {
                        spinner.setTag("1");
                    } else {
                        // Spinner picks are always single-choice.
                        group.selectItem(position, true, true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return spinner;
    }

    @Override
    public List<SelectionGroupDto> getUiAssemblysFromPageView() {
        // A new list is returned so callers can change it without altering uiAssemblyDtos, though
        // the group objects inside are shared.
        List<SelectionGroupDto> list = new ArrayList<>();
        list.addAll(uiAssemblyDtos);
        return list;
    }

    @Override
    public void putDcdxsToPageView(List<PageLayoutDto> dcdxLayoutDtoList, boolean
            ifScroll, int delay) {

    }

    @Override
    public void removeDcdx(boolean ifScroll, int delay) {

    }

    @Override
    protected int resetPageWeight() {
        // Display width in pixels minus 65; for a 1080-pixel display this gives 1015.
        return getActivity().getWindowManager().getDefaultDisplay().getWidth() - 65;
    }

    public void insertDcdx(PageLayoutDto pageLayoutDto, int delay) {

    }

    @Override
    public void doClosePopWindow() {

    }

    @Override
    public void doResetList() {

    }
    @Override
    protected void initLayout(View convertView) {
        // These four views are fields inherited from the base class.
        spinner_view = (LinearLayout) convertView.findViewById(R.id.spinner_view);
        radio_view = (LinearLayout) convertView.findViewById(R.id.radio_view);
        add_vidw = (LinearLayout) convertView.findViewById(R.id.add_view);
        search_view = (LinearLayout) convertView.findViewById(R.id.search_view);

        filter_view = (LinearLayout) convertView.findViewById(R.id.filter_view);
        resetView = (LinearLayout) convertView.findViewById(R.id.radio_ensure_view);
        reset = (TextView) convertView.findViewById(R.id.reset);
        ensure = (TextView) convertView.findViewById(R.id.ensure);
        TextSizeManager.getInstance().applyTextSize21sp(reset,pluginContext);
        TextSizeManager.getInstance().applyTextSize21sp(ensure,pluginContext);
        resetView.setVisibility(View.VISIBLE);
        // The bar's declared height from its layout params; the filter area gets the rest of the
        // screen. On a 1920-pixel screen with a 120-pixel bar, filter_view is set to 1800.
        int layViewHeight = resetView.getLayoutParams().height;

        int heightScreen = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        filter_view.getLayoutParams().height = heightScreen - layViewHeight;

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the on-screen state and the tag state of the buttons in every group.
                for (RadioButton radioButton : radioButtons) {
                    radioButton.setChecked(false);
                    radioButton.setTag("false");
                }
                List<SelectionGroupDto> groups = uiAssemblyDtos;
                // Then unmarks every option in the model, since the buttons alone do not hold the
                // selection.
                for (SelectionGroupDto group : groups) {
                    for (SelectOptionDto item : group.getItems()) {
                        item.setCheckable(false);
                    }
                }
                // Stored UI records are wiped before the cleared groups are pushed, and then
                // pageBefor is handed to showMessage.
                new DcdxPageRepository().clearUiRecords();
                activityView.setUiAssemblys(uiAssemblyDtos);
                activityView.showMessage(pageBefor);
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm hides the loading indicator and passes the current selections on
                // unchanged.
                activityView.setLoadingVisible(false);
                activityView.setUiAssemblys(uiAssemblyDtos);
                activityView.showMessage(pageBefor);
            }
        });
    }

    @Override
    protected DcdxPagePresenter initListPresent() {
        // Each presenter gets its own new search and record repositories.
        DcdxSearchRepositoryImpl dcdxSearchRepository = new DcdxSearchRepositoryImpl();
        DcdxRecordRepositoryImpl dcdxRecordRepository = new DcdxRecordRepositoryImpl();
        return new DcdxEditLogic(pageDto, activityView, this, null, pluginContext,
                getFragmentManager(),
                dialogFragmentManager, dcdxSearchRepository,
                dcdxRecordRepository, intentValues);
    }

    public void getDcdxPosition(final PageLayoutDto pageLayoutDto) {

    }

    @Override
    public void doResetItem(String itemName, String itemValue, boolean ifSelect, boolean resetRadioButton) {

    }

    @Override
    public void showMessege(String msg) {
        // Blank or null messages are dropped with no toast.
        if(StringUtils.isNotBlank(msg)){
            ToastUtil.showToast(pluginContext,msg);
        }
    }

    @Override
    public void doResetPage() {
    }

    @Override
    public String getCustomTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // Inside the plugin's own process the activity already resolves the plugin resources.
            // In any other process a package context for the plugin is created so that R ids map
            // correctly.
            if(MainProcessChecker.isCurrentProcess(getActivity(),"com.jalroria.android.dcdxplugin")){
                pluginContext = getActivity();
            }else{
                pluginContext = getActivity().createPackageContext(
                        "com.jalroria.android.dcdxplugin", 0);
            }
            pluginInflater=(LayoutInflater)pluginContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch (Exception e){
            // On failure the error is only printed and pluginContext keeps its earlier value,
            // which onCreateView then uses.
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through the plugin context with no parent, ignoring the given inflater and
        // container, so the layout params are set by hand.
        View root = LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_page_screen, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Applies the current skin to the new view tree.
        SkinManager.getInstance().refreshSkin(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void doOpenOrClosePageCover(boolean ifOpen) {

    }


    public void setDefaultRadio(Map<String, String> filterDefaultOption) {
        // Each call replaces the old defaults, and a null argument clears them.
        selectedRadio = null;
        if (filterDefaultOption != null) {
            selectedRadio = new HashMap<>();
            for (String key : filterDefaultOption.keySet()) {
                String value = filterDefaultOption.get(key);
                if (value != null) {
                    // Comma-separated values become a fixed-size list, so "a,b" gives ["a", "b"].
                    String[] split = value.split(",");
                    selectedRadio.put(key, Arrays.asList(split));
                } else {
                    // A key whose value is null is kept with a null list, which getRadio skips.
                    selectedRadio.put(key, null);
                }
            }
        }
    }


    /**
     * Changes the text used by later reset or confirm clicks.
     */
    public void setPageBefor(String pageBefor) {
        this.pageBefor = pageBefor;
    }
}
