/*
 * Binds a row's "key" and "value" strings to two text views found by id, and when the row carries
 * a "KEYWORDS" entry, recolours the first occurrence of that text in each string. initViews must
 * run on the inflated row before bindView, since bindView writes to the views it stored.
 */
package adapter;

import android.content.ContentValues;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.resource.ColorRes;
import app.resource.IdRes;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class KeyValueRowBinder implements RowBinder
{
	private TextView keyView;
	private TextView valueView;

	public KeyValueRowBinder()
	{
	}

	/**
	 * Wraps the whole string and colours characters from skip up to but not including ishowlong;
	 * the range must lie inside the string or setSpan throws.
	 */
	public static SpannableString highlight(String thesearchkey,
											int color,//着色
											int skip,//着色起始位置
											int ishowlong)//着色结束位置
	{
		SpannableString sp = new SpannableString(thesearchkey);

		ForegroundColorSpan fcSpan = new ForegroundColorSpan(color);//颜色渲染

		sp.setSpan(fcSpan, skip, ishowlong, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}


	/**
	 * Colours only the first match: keyword "ab" in "xabx" gives skip 1 and end 3. Blank input or
	 * no match returns the text uncoloured.
	 */
	public static SpannableString highlightKeyword(
			String thesearchkey,//要在其中进行检索的字符串
			String thekeyword,//关键字
			int color)
	{
		SpannableString sp = new SpannableString(thesearchkey);
		if (StringUtils.isNotBlank(thesearchkey) && StringUtils.isNotBlank(thekeyword))
		{
			if (thesearchkey.indexOf(thekeyword) >= 0)
			{
				int skip = thesearchkey.indexOf(thekeyword);
				int ishowlong = thekeyword.length() + skip;
				sp = highlight(thesearchkey, color, skip, ishowlong);
			}
		}

		return sp;
	}

	@Override
	public void bindView(Context context, RowAdapter adapter, List<ContentValues> rows, int position, boolean dropDown)
	{
		ContentValues row = rows.get(position);
		String key = row.getAsString("key");
		String value = row.getAsString("value");
		keyView.setText(key);
		valueView.setText(value);
		// Drop-down rows let the value wrap onto several lines; the closed view keeps the layout's
		// line setting.
		if (dropDown&&valueView!=null){
            valueView.setSingleLine(false);
        }

		// Replaces the plain text set above with highlighted copies; the keyword lookup is
		// case-sensitive.
		if (row.containsKey("KEYWORDS"))
		{
			String keywords = row.getAsString("KEYWORDS");
			int color = context.getResources().getColor(ColorRes.red_color);
			SpannableString newKey = highlightKeyword(key, keywords, color);
			SpannableString newVal = highlightKeyword(value, keywords, color);

			keyView.setText(newKey);
			valueView.setText(newVal);

		}
	}

	@Override
	public void initViews(View parent)
	{
		keyView = (TextView) parent.findViewById(IdRes.spinner_item_key);
		valueView = (TextView) parent.findViewById(IdRes.spinner_item_value);
	}
}
