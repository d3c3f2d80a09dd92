/*
 * Caches the value TextView of an inflated spinner row so rebinding skips findViewById.
 */
package spinner;

import android.view.View;
import android.widget.TextView;

import app.resource.IdRes;

class ViewHolder {
    TextView textView;

    public ViewHolder(View v) {
        this.textView = (TextView) v.findViewById(IdRes.spinner_item_value);
    }
}
