/*
 * Holds the views of one option row inside a LinearLayout of choices. bind fills both text views
 * with the same text, gives the click listener to the unselected text and adds the row to the
 * container; setSelected later swaps which text and mark are visible. The value passed to bind is
 * what getValue and containsValue compare against, so callers can find the holder for a chosen
 * value.
 */
package com.jalroria.android.dcdxplugin.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.dcdxplugin.R;

import org.apache.commons.lang3.StringUtils;

public class SelectableItemHolder {
	View itemView;

	boolean selected;

	TextView unselectedText;

	TextView selectedText;

	View selectedMark;

	int position;

	String value;

	public String getValue() {
		return value;
	}

	/**
	 * The item view must contain the unselected, selected and selected_mark ids. Only the
	 * unselected text gets the listener, and that text is hidden while the row is selected.
	 */
	public void bind(Context context, int position, String value, String text,
			LinearLayout container, View itemView,
			LinearLayout.LayoutParams itemLayoutParams,
			View.OnClickListener listener) {
		this.itemView = itemView;
		this.value = value;
		unselectedText = (TextView) itemView.findViewById(R.id.unselected);
		selectedText = (TextView) itemView.findViewById(R.id.selected);
		TextSizeManager.getInstance().applyTextSize21sp(unselectedText, context);
		TextSizeManager.getInstance().applyTextSize21sp(selectedText, context);
		selectedMark = itemView.findViewById(R.id.selected_mark);
		unselectedText.setText(text);
		selectedText.setText(text);
		itemView.setLayoutParams(itemLayoutParams);
		this.position = position;
		unselectedText.setOnClickListener(listener);
		container.addView(itemView, itemLayoutParams);
	}

	/**
	 * Selected hides the plain text (GONE) and shows the selected text and mark. Unselected does
	 * the reverse but makes the mark INVISIBLE, so the mark still holds its space. The null checks
	 * let this run before bind.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			if (unselectedText != null) {
				unselectedText.setVisibility(View.GONE);
			}
			if (selectedText != null) {
				selectedText.setVisibility(View.VISIBLE);
			}
			if (selectedMark != null) {
				selectedMark.setVisibility(View.VISIBLE);
			}

		} else {
			if (unselectedText != null) {
				unselectedText.setVisibility(View.VISIBLE);
			}
			if (selectedText != null) {
				selectedText.setVisibility(View.GONE);
			}
			if (selectedMark != null) {
				selectedMark.setVisibility(View.INVISIBLE);
			}

		}

	}

	/**
	 * Null-safe: two nulls count as equal.
	 */
	public boolean containsValue(String text) {
		return StringUtils.equals(value, text);

	}

	public boolean isSelected() {
		return selected;
	}
}
