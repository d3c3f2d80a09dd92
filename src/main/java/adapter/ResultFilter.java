/*
 * A Filter that can also turn a chosen result object into the text shown for it.
 */
package adapter;

import android.widget.Filter;

public abstract class ResultFilter extends Filter {
	public abstract CharSequence convertToText(Object value);
}
