package com.jalroria.android.dcdxplugin.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ak_2;
import android.support.v4.app.y_2;

import com.jalroria.android.dcdxplugin.view.fragment.DcdxMainPageFragment;

import java.util.List;

public class FragmentAdapter extends ak_2 {
    /**
     * Held by reference, not copied, so later changes to the caller's list change what a(int) and
     * b() return.
     */
    private List<DcdxMainPageFragment> fragments;

    public FragmentAdapter(y_2 fragmentManager, List<DcdxMainPageFragment> fragments)
    {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int a(Object object)
    {
        return super.a(object);
    }

    @Override
    public Fragment a(int position)
    {
        // position must lie in 0 to b()-1, since the fragment is read straight from the list.
        return this.fragments.get(position);
    }

    @Override
    public int b()
    {
        return this.fragments.size();
    }

}
