package com.jalroria.android.dcdxplugin.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalroria.android.dcdxplugin.view.fragment.DcdxMainPageFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, not copied, so later changes to the caller's list change what getItem(int) and
     * getCount() return.
     */
    private List<DcdxMainPageFragment> fragments;

    public FragmentAdapter(FragmentManager fragmentManager, List<DcdxMainPageFragment> fragments)
    {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position)
    {
        // position must lie in 0 to getCount()-1, since the fragment is read straight from the list.
        return this.fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.fragments.size();
    }

}
