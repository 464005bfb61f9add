/*
 * Collects an activity's views by a depth-first walk from its content root, each parent before its
 * children, so the lists come out in layout order.
 */
package com.tordetix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what an activity shows, in drawing order.
 */
public class Views
{
    public static <T extends View> List<T> shown(Activity activity, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        add(activity.findViewById(android.R.id.content), type, found);
        return found;
    }

    public static List<String> texts(Activity activity)
    {
        List<String> texts = new ArrayList<String>();
        // EditText and Button are TextViews too, so their texts appear as well: a label, an empty
        // box and a button give "Phone", "", "Send code".
        for (TextView view : shown(activity, TextView.class))
        {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static <T extends View> void add(View view, Class<T> type, List<T> found)
    {
        if (type.isInstance(view))
        {
            found.add(type.cast(view));
        }
        // A view that is not a group ends the walk at that point.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            add(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
