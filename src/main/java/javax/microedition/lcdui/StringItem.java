/*
 * A form item showing fixed text under its optional label.
 */
package javax.microedition.lcdui;

import android.widget.TextView;

public class StringItem extends Item
{
    public StringItem(String label, String text)
    {
        super(label);
        TextView textView = new TextView(view.getContext());
        textView.setText(text);
        view.addView(textView);
    }
}
