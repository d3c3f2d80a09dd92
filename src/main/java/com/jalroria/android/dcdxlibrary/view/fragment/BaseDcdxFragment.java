/*
 * Base fragment that shows a page's selection groups in up to five optional containers and
 * forwards a selected item to the hosting model. onViewCreated settles pageDto, taking the saved
 * copy when there is one, and lets the subclass bind its layout and width. It then creates the
 * presenter and asks it to render the groups. The callback putUiAssemblysToPageView clears every
 * container, sends each non-empty group by name to a builder method and shows only the containers
 * that received a group. Most DcdxView callbacks and all builders are empty defaults for
 * subclasses to override.
 */
package com.jalroria.android.dcdxlibrary.view.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dorlara.mvp.DcdxModel;
import app.dorlara.mvp.DcdxView;
import app.loading.LoadingDialog;
import app.loading.LoadingDialogBuilder;

import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import dcdx.presenter.DcdxPagePresenter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseDcdxFragment extends Fragment implements DcdxView {

    /**
     * Row width in pixels, set from resetPageWeight after initLayout; spinners share it evenly.
     */
    protected int pageWeight;

    protected LayoutInflater pluginInflater = null;

    /**
     * 本Fragment的父级Activity
     */
    public DcdxModel activityView = null;

    /**
     * 显示Main Spinner
     */
    protected LinearLayout spinner_view = null;
    /**
     * 显示搜索按钮
     */
    protected LinearLayout search_view = null;

    /**
     * Receives both RADIO and CHECK groups; like the other containers it may stay null, which
     * disables that group type.
     */
    public LinearLayout radio_view = null;
    /**
     * 显示新增
     */
    protected LinearLayout add_vidw = null;
    /**
     * 显示动态新增的TextView按钮
     */
    protected LinearLayout text_view = null;

    /**
     * Built on the first showCustomLoadingDialog call and reused afterwards.
     */
    private LoadingDialog customLoadingDialog;

    /**
     * Stays null until initProgressBar runs; showProgressBar and dismissProgressBar do nothing
     * while it is null.
     */
    protected ProgressDialog progressBar;

    public List<SelectionGroupDto> uiAssemblyDtos = null;//保存当前数据
    public DcdxPagePresenter dcdxPagePresenter = null;

    /**
     * Replaced in onViewCreated by a blank PageDto when null, or by the saved copy under
     * key_pageDto.
     */
    public PageDto pageDto = null;

    public Context pluginContext = null;

    public ContentValues intentValues = null;

    /**
     * Called in onViewCreated before resetPageWeight and initListPresent; any container field it
     * leaves null is skipped by putUiAssemblysToPageView.
     */
    protected abstract void initLayout(View view);

    public void setPresenter(DcdxPagePresenter dcdxPagePresenter) {
        this.dcdxPagePresenter = dcdxPagePresenter;
    }

    //========================================================================
    // DcdxView的默认配置
    //========================================================================

    public abstract String getCustomTag();

    public void doResetList() {
    }

    @Override
    public void doClosePopWindow() {
    }

    @Override
    public void doResetPage() {
    }

    @Override
    public void doResetItem(final String pageId, final String dcId, boolean isExist, boolean isFetchIntent) {
    }

    @Override
    public void doResetPageExistDcdx(PageLayoutDto dto) {
    }

    @Override
    public void doVerResetItem(PageLayoutDto arg0) {
    }

    @Override
    public void doSelectDcdx(PageLayoutDto dto, int layoutPosition, boolean isInsert) {
        // Needs activityView to be set; the item is marked under this page's id with the flag
        // false.
        activityView.markDcdxSelectedWithFlag(dto, pageDto.getPageId(), false);
    }

    /**
     * 把调查类型加入Main
     */
    @Override
    public void putUiAssemblysToPageView(List<SelectionGroupDto> uiAssemblyDtos, int width) {
        this.uiAssemblyDtos = uiAssemblyDtos;
        boolean isSpinner = false;
        boolean isSearch = false;
        boolean isRadio = false;
        boolean isAdd = false;
        boolean isTextAdd = false;

        // All containers are emptied first, so a repeated call replaces the groups instead of
        // adding to them.
        if (spinner_view != null)
            spinner_view.removeAllViews();

        if (search_view != null)
            search_view.removeAllViews();

        if (radio_view != null)
            radio_view.removeAllViews();

        if (add_vidw != null)
            add_vidw.removeAllViews();

        if (text_view != null)
            text_view.removeAllViews();

        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(pageWeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams spinnerParams = null;
        // Spinners split pageWeight evenly by width using integer division. Example: pageWeight
        // 720 and width 3 give 240 per spinner, while a width of 0 or less gives each spinner the
        // full 720.
        if (width > 0) {
            spinnerParams = new ViewGroup.LayoutParams(pageWeight / width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            spinnerParams = new ViewGroup.LayoutParams(pageWeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Groups with no items are skipped. Each other group goes to the first matching container
        // whose field is non-null, and names that match no container are ignored. The flag is set
        // even when the builder returns null, so the container can be shown with no child in it.
        for (SelectionGroupDto uiAssemblyDto : this.uiAssemblyDtos) {
            if (uiAssemblyDto.getItems().size() > 0) {
                if (spinner_view != null && StringUtils.equals("SPINNER", uiAssemblyDto.getGroupName())) {
                    View spinnerView = getSpinner(uiAssemblyDto);
                    if (spinnerView != null)
                        spinner_view.addView(spinnerView, spinnerParams);
                    isSpinner = true;
                } else if (search_view != null && StringUtils.equals("SEARCH", uiAssemblyDto.getGroupName())) {
                    View searchView = getSearch(uiAssemblyDto);
                    if (searchView != null)
                        search_view.addView(searchView, fill);
                    isSearch = true;
                } else if (radio_view != null && (StringUtils.equals("RADIO", uiAssemblyDto.getGroupName()) || StringUtils.equals("CHECK", uiAssemblyDto.getGroupName()))) {
                    View radioView = getRadio(uiAssemblyDto);
                    if (radioView != null)
                        radio_view.addView(radioView, fill);
                    isRadio = true;
                } else if (add_vidw != null && StringUtils.equals("ADD_BTN", uiAssemblyDto.getGroupName())) {
                    View addBtnView = getAddBtn(uiAssemblyDto);
                    if (addBtnView != null)
                        add_vidw.addView(addBtnView, fill);
                    isAdd = true;
                } else if (text_view != null && StringUtils.equals("SEARCH_TEXT", uiAssemblyDto.getGroupName())) {
                    View textAddView = getTextAdd(uiAssemblyDto);
                    if (textAddView != null)
                        text_view.addView(textAddView);
                    isTextAdd = true;
                }
            }

        }
        // A flag can be true only when its container is non-null, because the branch that sets it
        // checks the field first, so these calls need no extra null test.
        if (isAdd) add_vidw.setVisibility(View.VISIBLE);
        else if (add_vidw != null) add_vidw.setVisibility(View.GONE);

        if (isRadio) radio_view.setVisibility(View.VISIBLE);
        else if (radio_view != null) radio_view.setVisibility(View.GONE);

        if (isSearch) search_view.setVisibility(View.VISIBLE);
        else if (search_view != null) search_view.setVisibility(View.GONE);

        if (isSpinner) spinner_view.setVisibility(View.VISIBLE);
        else if (spinner_view != null) spinner_view.setVisibility(View.GONE);

        if (isTextAdd) {
            if (text_view != null) text_view.setVisibility(View.VISIBLE);
        } else {
            if (text_view != null) text_view.setVisibility(View.GONE);
        }
    }

    /**
     * The default builders return null, which adds nothing; subclasses override the builders for
     * the containers they set.
     */
    protected View getSpinner(SelectionGroupDto uiAssemblyDto) {
        return null;
    }

    protected View getSearch(SelectionGroupDto uiAssemblyDto) {
        return null;
    }

    protected View getRadio(SelectionGroupDto uiAssemblyDto) {
        return null;
    }

    protected View getAddBtn(SelectionGroupDto uiAssemblyDto) {
        return null;
    }

    public View getTextAdd(SelectionGroupDto uiAssemblyDto) {
        return null;
    }

    @Override
    public void putDcdxsToPageView(List<PageLayoutDto> dcdxLists, boolean isInsert, int position) {

    }

    @Override
    public List<SelectionGroupDto> getUiAssemblysFromPageView() {
        return null;
    }

    @Override
    public void cleanSelectCode() {

    }

    @Override
    public void removeDcdx(boolean isInsert, int position) {
    }

    protected abstract DcdxPagePresenter initListPresent();

    /**
     * Renders the groups again and then asks the presenter for its initial data; needs the
     * dcdxPagePresenter created in onViewCreated.
     */
    protected void reset() {
        dcdxPagePresenter.renderAssemblies();
        dcdxPagePresenter.loadInitial();
    }

    protected abstract int resetPageWeight();

    //========================================================================
    // DcdxView的默认配置
    //========================================================================

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A blank PageDto keeps doSelectDcdx from failing on a missing page. A saved copy then
        // wins over both the blank and any value set earlier.
        if (pageDto == null) {
            LoggerRegistry.debug("com.jalroria.android.dcdx", "pageDto == null");
            pageDto = new PageDto();
        }

        if (savedInstanceState != null && savedInstanceState.getSerializable("key_pageDto") != null) {
            pageDto = (PageDto) savedInstanceState.getSerializable("key_pageDto");
        }

        // initLayout runs before the presenter is created and asked to render, so the containers
        // are bound by then.
        initLayout(view);
        pageWeight = resetPageWeight();

        // 初始化
        dcdxPagePresenter = initListPresent();
        // Unlike reset, this only renders the groups; loading the initial data is left to reset or
        // the subclass.
        dcdxPagePresenter.renderAssemblies();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The call is skipped if the dialog is already showing, so it is styled with pluginContext
     * once per show.
     */
    public void showProgressBar() {
        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show();
            DialogStyler.styleProgressDialog(pluginContext, progressBar);
        }
    }

    public void dismissProgressBar() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Needs an attached activity; builds a spinner-style dialog with an empty message that a touch
     * outside does not close.
     */
    protected void initProgressBar() {
        progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage("");
        progressBar.setIndeterminate(false);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setCanceledOnTouchOutside(false);
    }


    @Override
    public void showMessege(String msg) {
    }

    @Override
    public void showCustomLoadingDialog() {
        // The loading dialog is built once from the activity and pluginContext and then reused.
        if (customLoadingDialog == null) {
            customLoadingDialog = new LoadingDialogBuilder(getActivity(), pluginContext).build();
        }
        customLoadingDialog.show();
    }

    @Override
    public void dismissCustomLoadingDialog() {
        if (customLoadingDialog != null) {
            // Needs the fragment to be attached, since getActivity is dereferenced to check
            // isFinishing.
            if (customLoadingDialog.isShowing() && !getActivity().isFinishing()) {
                customLoadingDialog.dismiss();
            }
        }
    }

}
