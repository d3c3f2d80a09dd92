/*
 * An auto-complete text view that turns a picked item back into input text through its adapter's
 * filter, and keeps key and value field names in a Bundle under fixed keys.
 */
package adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class KeyValueAutoCompleteTextView extends AutoCompleteTextView
{
	/**
	 * Each getter returns null until its matching setter has stored a value.
	 */
	private Bundle args = new Bundle();

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem)
	{
		// The adapter's filter must be a ResultFilter or this cast throws; that filter decides
		// what text replaces the typed input when an item is chosen.
		ResultFilter f = (ResultFilter)getFilter();
		return f.convertToText(selectedItem);
	}
	
	public String getKeyField()
	{
		return args.getString("keyField");
	}
	
	public String getValField()
	{
		return args.getString("valField");
	}
	
	public void setKeyField(String keyField)
	{
		args.putString("keyField", keyField);
	}
	
	public void setValField(String valField)
	{
		args.putString("valField", valField);
	}

	protected KeyValueAutoCompleteTextView()
	{
		super(null);
	}

	/**
	 * Inflated from the autocomplete row layout.
	 */
	public KeyValueAutoCompleteTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
