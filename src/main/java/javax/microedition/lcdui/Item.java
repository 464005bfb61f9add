/*
 * The base of form items: a vertical layout holding an optional label, plus the form that owns the
 * item.
 */
package javax.microedition.lcdui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.android.Platform;

/**
 * A form item: its label above the views a subclass adds.
 */
public abstract class Item
{
    /**
     * Set by Form.insert; null until then.
     */
    Form owner;
    final LinearLayout view = new LinearLayout(Platform.mainActivity);

    Item(String label)
    {
        view.setOrientation(LinearLayout.VERTICAL);
        // A null label adds no view; an empty one adds an empty text view.
        if (label != null)
        {
            TextView labelView = new TextView(view.getContext());
            labelView.setText(label);
            view.addView(labelView);
        }
    }
}
