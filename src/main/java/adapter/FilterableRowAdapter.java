/*
 * Extends the row adapter with a Filter supplied from outside, so auto-complete views can obtain
 * whichever Filter the caller installed through setFilter.
 */
package adapter;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

public class FilterableRowAdapter extends RowAdapter implements Filterable
{
	private Filter filterer;

	public FilterableRowAdapter(Context context, int itemRes, int dropDownRes, List<ContentValues> rows, Class<?> holderClass)
	{
		super(context, itemRes, dropDownRes, rows, holderClass);
	}

	public void setFilter(Filter filter)
	{
		filterer = filter;
	}

	@Override
	public Filter getFilter()
	{
		// Returns null until setFilter has been called.
		return filterer;
	}

}
