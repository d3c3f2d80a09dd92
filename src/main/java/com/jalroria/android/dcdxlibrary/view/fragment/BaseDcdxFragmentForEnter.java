/*
 * Framework-fragment variant that takes its page, parameters and selection callback up front. It
 * renders selection groups into fixed containers and pages its list as the user scrolls.
 * onViewCreated does nothing without a pageDto; with one it binds the layout, creates the
 * presenter, renders the groups, attaches the scroll listener and loads the first data. Rows are
 * sized from the display width, and a selected item is reported to the DcdxActivityCallBack.
 */
package com.jalroria.android.dcdxlibrary.view.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.dorlara.mvp.DcdxView;
import app.loading.LoadingDialog;
import app.loading.LoadingDialogBuilder;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import dcdx.presenter.DcdxPagePresenter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseDcdxFragmentForEnter extends Fragment implements DcdxView {

    /**
     * 本Fragment的父级Activity
     */
    public DcdxActivityCallBack dcdxActivityCallBack = null;
    /**
     * 显示主页面Spinner
     */
    protected LinearLayout spinner_view = null;
    /**
     * 显示搜索按钮
     */
    protected LinearLayout search_view = null;
    /**
     * Holds both RADIO and CHECK groups.
     */
    protected LinearLayout radio_view = null;
    /**
     * 显示新增页面的按钮
     */
    protected LinearLayout add_vidw = null;
    /**
     * 页面主体列表
     */
    public ListView list_view = null;
    /**
     * Created on the first showCustomLoadingDialog call and reused.
     */
    private LoadingDialog customLoadingDialog;
    protected ProgressDialog progressBar;
    public DcdxPagePresenter dcdxPagePresenter = null;
    protected List<SelectionGroupDto> uiAssemblyDtos = null;
    /**
     * Set by the three-argument constructor or by setParams; while it is null, onViewCreated skips
     * all setup.
     */
    protected PageDto pageDto = null;
    protected ContentValues intentValues = null;
    protected LayoutInflater pluginInflater = null;
    public Context pluginContext = null;

    /**
     * The no-argument form leaves pageDto null, so setParams must run before the view is created
     * for anything to load.
     */
    public BaseDcdxFragmentForEnter() {

    }

    public BaseDcdxFragmentForEnter(PageDto pageDto, ContentValues intentValues, DcdxActivityCallBack dcdxActivityCallBack) {
        this.pageDto = pageDto;
        this.intentValues = intentValues;
        this.dcdxActivityCallBack = dcdxActivityCallBack;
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
    public void doSelectDcdx(PageLayoutDto dto, int layoutPosition, boolean isInsert) {
        // Requires dcdxActivityCallBack to be set; only dto is passed on.
        dcdxActivityCallBack.doReport(dto);
    }

    /**
     * Builders a subclass must supply; a null result adds nothing but still marks that container
     * as used.
     */
    protected abstract View getSpinner(SelectionGroupDto uiAssemblyDto);

    protected abstract View getSearch(SelectionGroupDto uiAssemblyDto);

    protected abstract View getRadio(SelectionGroupDto uiAssemblyDto);

    protected abstract View getAddBtn(SelectionGroupDto uiAssemblyDto);

    /**
     * 把Main部分加入页面
     */
    @Override
    public void putUiAssemblysToPageView(List<SelectionGroupDto> uiAssemblyDtos, int width) {
        this.uiAssemblyDtos = uiAssemblyDtos;
        boolean isSpinner = false;
        boolean isSearch = false;
        boolean isRadio = false;

        if (spinner_view != null)
            spinner_view.removeAllViews();

        if (search_view != null)
            search_view.removeAllViews();

        if (radio_view != null)
            radio_view.removeAllViews();

        if (add_vidw != null)
            add_vidw.removeAllViews();

        // Rows are sized from the current display width. Example: 1080 pixels and width 4 give
        // spinners of 270, while a width of 0 or less gives each spinner 1080.
        int viewWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams spinnerParams = null;
        if (width > 0) {
            spinnerParams = new ViewGroup.LayoutParams(viewWidth / width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            spinnerParams = new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Unlike BaseDcdxFragment, groups are routed even when they have no items, and there is no
        // SEARCH_TEXT container.
        for (SelectionGroupDto uiAssemblyDto : this.uiAssemblyDtos) {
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
                View addView = getAddBtn(uiAssemblyDto);
                if (addView != null)
                    add_vidw.addView(addView, fill);
            }
        }

        // The add container is hidden after every call, including when ADD_BTN views were just
        // added to it.
        if (add_vidw != null) add_vidw.setVisibility(View.GONE);
        // Flags are set only inside branches that checked their container, so a true flag means
        // the field is non-null.
        if (isRadio) radio_view.setVisibility(View.VISIBLE);
        else if (radio_view != null) radio_view.setVisibility(View.GONE);
        if (isSearch) search_view.setVisibility(View.VISIBLE);
        else if (search_view != null) search_view.setVisibility(View.GONE);
        if (isSpinner) spinner_view.setVisibility(View.VISIBLE);
        else if (spinner_view != null) spinner_view.setVisibility(View.GONE);
    }

    @Override
    public List<SelectionGroupDto> getUiAssemblysFromPageView() {
        return null;
    }

    @Override
    public void putDcdxsToPageView(List<PageLayoutDto> dcdxLists, boolean isInsert, int position) {

    }

    @Override
    public void cleanSelectCode() {

    }

    @Override
    public void removeDcdx(boolean isInsert, int position) {

    }

    protected abstract DcdxPagePresenter initListPresent();

    //========================================================================
    // DcdxView的默认配置
    //========================================================================

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a page there is no layout, presenter or listener, and the fragment stays blank.
        if (pageDto != null) {

            // initLayout must assign list_view, since the scroll listener is attached to it right
            // after rendering.
            initLayout(view);
            // 初始化
            dcdxPagePresenter = initListPresent();
            dcdxPagePresenter.renderAssemblies();
            list_view.setOnScrollListener(new EnterScrollListener(this));
            // Unlike BaseDcdxFragment, the initial data is loaded here as part of view creation.
            dcdxPagePresenter.loadInitial();
        }
    }

    /**
     * Sets the same three fields as the constructor; it must be called before onViewCreated, which
     * reads pageDto.
     */
    public void setParams(PageDto pageDto, ContentValues intentValues, DcdxActivityCallBack dcdxActivityCallBack) {
        this.pageDto = pageDto;
        this.intentValues = intentValues;
        this.dcdxActivityCallBack = dcdxActivityCallBack;
    }

    protected abstract void initLayout(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void setPresenter(DcdxPagePresenter dcdxPagePresenter) {
        this.dcdxPagePresenter = dcdxPagePresenter;
    }

    /**
     * The call is skipped when the dialog is already showing; the dialog is styled with
     * pluginContext each time it is shown.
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
     * outside does not cancel.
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
        if (customLoadingDialog == null) {
            // Built once with SkinManager.context instead of the activity, and then reused.
            customLoadingDialog = new LoadingDialogBuilder(SkinManager.context, pluginContext).build();
        }
        customLoadingDialog.show();
    }

    @Override
    public void dismissCustomLoadingDialog() {
        if (customLoadingDialog != null) {
            // Dismisses without checking whether the dialog is showing or whether the activity is
            // finishing.
            customLoadingDialog.dismiss();
        }
    }

}
