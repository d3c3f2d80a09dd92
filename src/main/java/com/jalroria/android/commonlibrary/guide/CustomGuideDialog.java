/*
 * Shows a full-screen dialog that pages through guide pictures named in the comma-separated
 * PICTURE_NAME entry of the ContentValues given to newInstance. onCreate sets the style and
 * restores values after recreation. onViewCreated applies the skin and calls initViews, which
 * finds the views and hides them before initPager splits the names, builds GuidePagerAdapter, adds
 * indicator points and attaches the finish and page-change listeners. Those listeners read and
 * write the package-private fields adapter, finishButton, pointLayout and currentPage. onStart
 * then stretches the dialog window over the screen.
 */
package com.jalroria.android.commonlibrary.guide;

import android.app.DialogFragment;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.dialog.AbstractGuideDialogCloser;
import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.jalroria.android.dcdxplugin.R;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.TextSizeManager;

import java.util.Arrays;

/**
 * 自定义引导图弹出框
 */
public class CustomGuideDialog extends DialogFragment {
    /**
     * Also the Bundle key under which onSaveInstanceState stores values.
     */
    public static final String TAG = CustomGuideDialog.class.getSimpleName();
    private ViewPager viewPager;
    private ContentValues values;
    /**
     * Anonymous subclass with no overridden members, used until newInstance replaces it.
     */
    AbstractGuideDialogCloser listener = new AbstractGuideDialogCloser() {};
    private RelativeLayout hostLayout;
    /**
     * Package-private, like pointLayout, adapter and currentPage below, so the listeners in this
     * package can reach them.
     */
    Button finishButton;
    LinearLayout pointLayout;
    GuidePagerAdapter adapter;
    /**
     * Index of the indicator point now enabled; starts at 0 because PointIndicatorBuilder enables
     * only the first point.
     */
    int currentPage = 0;

    private String[] pictureNames = {""};

    /**
     * values and listener are held only in fields of this instance, not in the fragment arguments.
     * onSaveInstanceState keeps values for a recreated dialog, which then closes through the
     * default listener.
     */
    public static CustomGuideDialog newInstance(ContentValues values, AbstractGuideDialogCloser listener) {
        CustomGuideDialog guideDialog = new CustomGuideDialog();
        guideDialog.listener = listener;
        guideDialog.values = values;
        return guideDialog;
    }

    @Override
    public void setStyle(int style, int theme) {
        super.setStyle(style, theme);
    }

    /**
     * 初始化引导页控件及关闭引导页
     */
    private void initPager() {
        hostLayout.setVisibility(View.VISIBLE);
        // values must hold a PICTURE_NAME entry; splitting "a,b,c" gives three pages, and a string
        // with no comma gives one page.
        pictureNames = values.getAsString("PICTURE_NAME").split(",");

        // A limit equal to the page count keeps every page instantiated, so pictures are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(pictureNames.length);
        // The page-change listener is attached only after setCurrentItem(0), so it never selects
        // page 0; with one page this is the only place the finish button appears.
        if (pictureNames.length == 1) {
            finishButton.setVisibility(View.VISIBLE);
        }
        adapter = new GuidePagerAdapter(getActivity(), Arrays.asList(pictureNames));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        //向点状指示器中动态的添加指示点
        new PointIndicatorBuilder().addPoints(pointLayout, pictureNames.length);

        finishButton.setOnClickListener(new GuideFinishClickListener(this));
        // Attached after the adapter and points exist, since onPageScrolled indexes pointLayout
        // children by page position.
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceLayouts.custom_guide_dialog, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
        if (savedInstanceState != null) {
            // Lets a recreated dialog read its picture names again in initPager.
            values = savedInstanceState.getParcelable(TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(TAG, values);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The skin is applied to the whole inflated view before initViews changes visibility and
        // text size.
        SkinManager.getInstance().refreshSkin(view);
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then.
        setDialogLayout();
    }

    public void setDialogLayout() {
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void initViews(View view) {
        hostLayout = (RelativeLayout) view.findViewById(ResourceIds.host_guide_layout);
        hostLayout.setVisibility(View.GONE);

        finishButton = (Button) view.findViewById(ResourceIds.guide_finish_button);
        TextSizeManager.getInstance().applyTextSize21sp(finishButton, getActivity());
        finishButton.setVisibility(View.GONE);

        viewPager = (ViewPager) view.findViewById(ResourceIds.guide_view_pager);
        pointLayout = (LinearLayout) view.findViewById(ResourceIds.point_linear_layout);

        // initPager reads values, so the fragment must come from newInstance or its saved state.
        initPager();
    }
}
