/*
 * Contract for per-row view holders: initViews caches child views from an inflated row once, then
 * bindView fills them for a given position.
 */
package adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import java.util.List;

public interface RowBinder
{
	void bindView(Context context, RowAdapter adapter, List<ContentValues> rows, int position, boolean dropDown);

	void initViews(View parent);

}
