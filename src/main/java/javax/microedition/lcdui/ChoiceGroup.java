/*
 * One form item holding a list of choices. The constructor adds one button per string under the
 * label, and setSelectedFlags and getSelectedFlags move the checked states in and out as a boolean
 * array in element order.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Check boxes for a MULTIPLE group; radio buttons, one always chosen, for any other type.
 */
public class ChoiceGroup extends Item
{
    private static final int MULTIPLE = 2;
    private final boolean multiple;
    private final CompoundButton[] buttons;

    public ChoiceGroup(String label, int choiceType, String[] stringElements, Bitmap[] imageElements)
    {
        super(label);
        multiple = choiceType == MULTIPLE;
        // Check boxes go straight into the item's layout; radio buttons go into a RadioGroup,
        // which unchecks the rest when one is pressed.
        ViewGroup group = multiple ? view : new RadioGroup(view.getContext());
        buttons = new CompoundButton[stringElements.length];
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i] = multiple ? new CheckBox(view.getContext()) : new RadioButton(view.getContext());
            buttons[i].setText(stringElements[i]);
            group.addView(buttons[i]);
        }
        if (!multiple)
        {
            view.addView(group);
            // All-false flags choose element 0, so an exclusive group starts on its first element
            // while a multiple group starts unchecked.
            setSelectedFlags(new boolean[buttons.length]);
        }
    }

    /**
     * An exclusive group chooses the first flagged element, or the first element when none is.
     */
    public void setSelectedFlags(boolean[] selectedArray)
    {
        // selectedArray needs at least size() entries. Scanning from the end lets the lowest
        // flagged index win: {false, true, true} sets chosen to 2, then to 1, and keeps 1.
        int chosen = 0;
        for (int i = buttons.length - 1; i >= 0; i--)
        {
            chosen = selectedArray[i] ? i : chosen;
        }
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].setChecked(multiple ? selectedArray[i] : i == chosen);
        }
    }

    /**
     * Fills selectedArray with each element's state and returns how many are chosen.
     */
    public int getSelectedFlags(boolean[] selectedArray)
    {
        int count = 0;
        for (int i = 0; i < buttons.length; i++)
        {
            selectedArray[i] = buttons[i].isChecked();
            count += selectedArray[i] ? 1 : 0;
        }
        return count;
    }

    public int size()
    {
        return buttons.length;
    }
}
