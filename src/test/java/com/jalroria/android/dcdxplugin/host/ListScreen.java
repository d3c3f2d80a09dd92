package com.jalroria.android.dcdxplugin.host;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import app.dorlara.mvp.DcdxModel;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.view.fragment.BaseDcdxFragment;
import com.jalroria.android.dcdxplugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen around a list page, as DcdxMainActivity (area main) is to its pages: it keeps the
 * filter drawer's groups, passes row resets on to the page, and records what the page asks of it.
 */
public class ListScreen extends FragmentActivity implements DcdxModel {

    public final List<String> calls = new ArrayList<>();
    public List<SelectionGroupDto> groups = new ArrayList<>();
    private BaseDcdxFragment page;
    /** Background loads ended: each one ends by clearing the selection. */
    private int loads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
    }

    public <T extends BaseDcdxFragment> T show(T fragment) {
        page = fragment;
        getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, fragment).commitNow();
        return fragment;
    }

    /** Waits until the page's background loads so far have posted their rows. */
    public void loaded(int count) {
        Host.waitFor(() -> loads >= count);
    }

    /** The page's record list, laid out tall enough to bind every row. */
    public RecyclerView list() {
        RecyclerView list = page.getView().findViewById(R.id.list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100000);
        return list;
    }

    /** The texts of each row. */
    public List<List<String>> rows() {
        RecyclerView list = list();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Host.texts(list.getChildAt(i)));
        }
        return rows;
    }

    @Override
    public void resetItemState(String code, String type, boolean exist, boolean keep) {
        calls.add("reset " + code + " " + type + " " + exist);
        page.doResetItem(code, type, exist, keep);
    }

    @Override
    public List<SelectionGroupDto> getUiAssemblys() {
        return groups;
    }

    @Override
    public void setPopWindowVisible(boolean show) {
        calls.add("drawer " + show);
    }

    @Override
    public void showMessage(String pageId) {
        calls.add("tab " + pageId);
    }

    @Override
    public void setLoadingVisible(boolean show) {
        calls.add("loading " + show);
    }

    @Override
    public void setPageCoverVisible(boolean show) {
    }

    @Override
    public void updateDcdxState(boolean refresh, String pageId) {
        calls.add("refresh " + refresh);
    }

    @Override
    public void markDcdxSelected(PageLayoutDto record, String pageId) {
        calls.add("mark " + record.getDcdxCode() + " " + pageId);
    }

    @Override
    public void clearSelection() {
        loads++;
    }

    @Override
    public void setUiAssemblys(List<SelectionGroupDto> groups) {
        this.groups = groups;
        calls.add("filter " + groups.size());
    }

    @Override
    public void markDcdxSelectedWithFlag(PageLayoutDto record, String pageId, boolean click) {
        calls.add("open " + record.getDcdxCode() + " " + pageId);
    }
}
