/*
 * A list adapter over ContentValues rows that hands each row's drawing to a RowBinder created by
 * reflection from holderClass. A new view is inflated from the item or drop-down layout, its
 * binder looks up child views once and is stored as the view's tag, and recycled views reuse that
 * tag. The binder class needs an accessible no-argument constructor.
 */
package adapter;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class RowAdapter extends BaseAdapter
{
	private Context context;
	private List<ContentValues> rows;
	/**
	 * Must implement RowBinder; every newly inflated row view gets its own instance.
	 */
	private Class<?> holderClass;
	private int itemLayoutRes;
	private int dropDownLayoutRes;

	public RowAdapter(Context context, int itemRes, int dropDownRes, List<ContentValues> rows, Class<?> holderClass)
	{
		this.context = context;
		this.rows = rows;
		this.holderClass = holderClass;
		this.itemLayoutRes = itemRes;
		this.dropDownLayoutRes = dropDownRes;
	}

    /**
     * Swaps in a new list and tells attached views to redraw.
     */
    public void setRows(List<ContentValues> rows)
    {
        this.rows = rows;
        notifyDataSetChanged();
    }

	@Override
	public int getCount()
	{
		return rows.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		RowBinder holder = null;
		if (convertView == null)
		{
			try
			{
				// If any step here throws, the exception is logged and holder stays null.
				holder = (RowBinder) holderClass.newInstance();
				LayoutInflater inflater = LayoutInflater.from(this.context);
				convertView = inflater.inflate(dropDownLayoutRes, null);
				holder.initViews(convertView);
				convertView.setTag(holder);
			}
			catch (Exception e)
			{
				Log.e("Constants", e.getMessage(), e);
			}
		}
		else
		{
			holder = (RowBinder) convertView.getTag();
		}

		holder.bindView(this.context, this, this.rows, position, true);

		return convertView;
	}

	@Override
	public Object getItem(int position)
	{
		return rows.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RowBinder holder = null;
		if (convertView == null)
		{
			try
			{
				holder = (RowBinder) holderClass.newInstance();
				LayoutInflater inflater = LayoutInflater.from(this.context);
				convertView = inflater.inflate(itemLayoutRes, null);
				holder.initViews(convertView);
				convertView.setTag(holder);
			}
			catch (Exception e)
			{
				Log.e("Constants", e.getMessage(), e);
			}
		}
		else
		{
			holder = (RowBinder) convertView.getTag();
		}
		// The binder receives the whole list plus the position, with dropDown false for the closed
		// view.
		holder.bindView(this.context, this, this.rows, position, false);
		return convertView;
	}
}
