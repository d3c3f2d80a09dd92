/*
 * List adapter over a list of Bundles that builds each row through a ListItemView class chosen by
 * the caller. For a new row it creates that class with its no-argument constructor, inflates the
 * layout it names, refreshes the skin, lets it find its child views and stores it as the row's
 * tag. A recycled row reuses the stored instance. Every call then passes the adapter and position
 * to bindData, which can read the row's Bundle through getBundle.
 */
package com.jalroria.android.commonlibrary.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, so getCount and getBundle always read its current contents.
     */
    private List<Bundle> items;
    private Class<?> itemViewClass;

    public FileListAdapter(List<Bundle> data, Context context, Class<?> cls) {
        this.items = data;
        this.context = context;
        this.itemViewClass = cls;
    }

    public Context getContext() {
        return this.context;
    }

    public Bundle getBundle(int position) {
        return this.items.get(position);
    }

    public List<Bundle> getItems() {
        return items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.getBundle(position);
    }

    /**
     * The position is the id, so an id follows the position rather than the Bundle when the list
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView _listItemView = null;

        if (convertView == null) {
            try {
                // The class must implement ListItemView and have an accessible no-argument
                // constructor; otherwise the cast or newInstance fails.
                _listItemView = (ListItemView) this.itemViewClass.newInstance();
                convertView = LayoutInflater.from(this.getContext()).inflate(_listItemView.getLayoutId(), parent, false);

                SkinManager.getInstance().refreshSkin(convertView);

                _listItemView.bindViews(convertView);
                convertView.setTag(_listItemView);
            } catch (InstantiationException instantiationException) {
                instantiationException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        } else {
            _listItemView = (ListItemView) convertView.getTag();
        }

        _listItemView.bindData(this, position);
        return convertView;
    }
}
