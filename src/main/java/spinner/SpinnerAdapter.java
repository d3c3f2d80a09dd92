/*
 * An array adapter for spinners whose rows are ContentValues, each shown by its "MC" string in a
 * single text view. The closed view and the drop-down list inflate separate layouts, apply the
 * current skin once when created, and cache the text view in a ViewHolder tag for reuse. The text
 * colour follows the useBlackText flag on every bind.
 */
package spinner;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.resource.ColorRes;
import app.resource.LayoutRes;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<ContentValues>
{
    /**
     * Set once in the constructor; true shows black text, false the gray colour.
     */
    boolean useBlackText = false;
    Context context;
	public SpinnerAdapter(Context context, int textViewResourceId, List<ContentValues> rows, boolean useBlackText)
	{
		// The resource id passed here is used only by the base class, since both view methods
		// below inflate their own layouts.
		super(context, textViewResourceId, rows);

        this.useBlackText = useBlackText;
        this.context = context;
	}

	

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
        ViewHolder vh;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(LayoutRes.common_spinner_item_dropdown_no_key, parent, false);
            vh = new ViewHolder(convertView);
            // The skin is refreshed only when a view is first inflated, so recycled views keep the
            // skin they were created with.
            SkinManager.getInstance().refreshSkin(convertView);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ContentValues contentValues = getItem(position);
        // A row without "MC" yields null, which leaves the text view empty.
        String dc = contentValues.getAsString("MC");

        vh.textView.setText(dc);

        if (useBlackText) {
            vh.textView.setTextColor(context.getResources().getColor(ColorRes.black_color));
        } else {
            vh.textView.setTextColor(context.getResources().getColor(ColorRes.text_color_gray_uneable_simple));
        }
		return convertView;
	}


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated against the parent without attaching, so the parent's layout params apply
            // to the row.
            convertView = layoutInflater.inflate(LayoutRes.common_spinner_item_no_key, parent, false);
            vh = new ViewHolder(convertView);
            SkinManager.getInstance().refreshSkin(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ContentValues contentValues = getItem(position);
        String dc = contentValues.getAsString("MC");

        vh.textView.setText(dc);

        if (useBlackText) {
            vh.textView.setTextColor(context.getResources().getColor(ColorRes.black_color));
        } else {
            vh.textView.setTextColor(context.getResources().getColor(ColorRes.text_color_gray_uneable_simple));
        }

        return convertView;
    }
}
