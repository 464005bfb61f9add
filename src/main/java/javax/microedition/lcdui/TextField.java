/*
 * Maps MIDP text-field arguments onto one EditText. maxSize becomes a length filter, the low 16
 * bits of constraints choose an input class, and the higher bits add password, read-only and
 * keyboard flags. The longer constructor adds a button that reports a command through the owning
 * form.
 */
package javax.microedition.lcdui;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * An edit box under its label, limited to maxSize characters, its input set by MIDP's constraints.
 */
public class TextField extends Item
{
    /**
     * The low 16 bits are the mode that indexes INPUT_TYPES; each bit above them is a separate
     * flag.
     */
    private static final int CONSTRAINT_MASK = 0xFFFF;
    private static final int PASSWORD = 0x10000;
    private static final int UNEDITABLE = 0x20000;
    private static final int SENSITIVE = 0x40000;
    private static final int NON_PREDICTIVE = 0x80000;
    private static final int INITIAL_CAPS_WORD = 0x100000;
    private static final int INITIAL_CAPS_SENTENCE = 0x200000;
    /** Input types of ANY, EMAILADDR, NUMERIC, PHONENUMBER, URL and DECIMAL, by MIDP's numbers. */
    private static final int[] INPUT_TYPES = {
            InputType.TYPE_CLASS_TEXT,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
            InputType.TYPE_CLASS_PHONE,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL };

    private final EditText edit = new EditText(view.getContext());

    public TextField(String label, String text, int maxSize, int constraints)
    {
        super(label);
        // Set before the text, so an over-long initial text is cut too: 15 digits with maxSize 11
        // keep the first 11.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSize) });
        edit.setInputType(inputType(constraints));
        edit.setEnabled((constraints & UNEDITABLE) == 0);
        edit.setText(text);
        view.addView(edit);
    }

    /**
     * Adds a button labelled btnname, enabled when wifisendrequire is set, that acts as a command of
     * that label on the field's form.
     */
    public TextField(String label, String text, int maxSize, int constraints, boolean wifisendrequire, final String btnname)
    {
        this(label, text, maxSize, constraints);
        Button button = new Button(view.getContext());
        button.setText(btnname);
        button.setEnabled(wifisendrequire);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The listener gets a new Command carrying btnname, so it can tell this press
                // apart only by label. owner is set by Form.insert, so the field must be in a form
                // before the button is pressed.
                owner.commandAction(new Command(btnname, 8 /* ITEM */, 1));
            }
        });
        view.addView(button);
    }

    public String getString()
    {
        return edit.getText().toString();
    }

    public void setString(String text)
    {
        edit.setText(text);
    }

    public int getCaretPosition()
    {
        return edit.getSelectionEnd();
    }

    private static int inputType(int constraints)
    {
        int mode = constraints & CONSTRAINT_MASK;
        // Modes past the table's six entries fall back to plain text.
        int type = mode < INPUT_TYPES.length ? INPUT_TYPES[mode] : InputType.TYPE_CLASS_TEXT;
        // The later flags are added only to text classes.
        boolean text = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
        if ((constraints & PASSWORD) != 0)
        {
            // Password replaces the whole type: 0x10000 (mode 0) gives a text password, while
            // 0x10002 (numeric) and a phone mode both give a number password.
            type = text ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
        if (text && (constraints & (SENSITIVE | NON_PREDICTIVE)) != 0)
        {
            type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }
        if (text && (constraints & INITIAL_CAPS_WORD) != 0)
        {
            type |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        }
        if (text && (constraints & INITIAL_CAPS_SENTENCE) != 0)
        {
            type |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }
        return type;
    }
}
