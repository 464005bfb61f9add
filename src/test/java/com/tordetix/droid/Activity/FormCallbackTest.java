/*
 * Drives forms through FormCallback against a NDKChumoActivity under Robolectric and checks what
 * the activity shows. The tests cover item order and texts, field input types and length limits,
 * choice selections, an embedded web page, and that a command press returns to the game canvas.
 * Views reads the shown views in layout order, and press clicks buttons by label.
 */
package com.tordetix.droid.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tordetix.EngineTestRunner;
import com.tordetix.Views;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

@RunWith(EngineTestRunner.class)
public class FormCallbackTest
{
    private NDKChumoActivity activity;

    @Before
    public void start()
    {
        // setup takes the activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(NDKChumoActivity.class).setup().get();
    }

    private void press(String label)
    {
        for (Button button : Views.shown(activity, Button.class))
        {
            if (button.getText().toString().equals(label))
            {
                // Clicks every button that carries the label, not only the first.
                button.performClick();
            }
        }
    }

    private void assertBackOnTheCanvas(String label)
    {
        // A press must leave the form: the last selection is the label, exactly one SurfaceView is
        // shown again, and the first log line tagged "game" mentions NotifyResumeUI.
        assertEquals(label, FormCallback.Form_GetLastSelection());
        assertEquals(1, Views.shown(activity, SurfaceView.class).size());
        assertTrue(ShadowLog.getLogsForTag("game").get(0).msg.contains("NotifyResumeUI"));
    }

    @Test
    public void formShowsItsItemsAndACommandReturnsToTheGame()
    {
        Form form = FormCallback.Form_Create("Login");
        FormCallback.Form_AppendTextField(form, "Name", "", 16, 0);
        FormCallback.Form_AppendTextFieldWithBtn(form, "Phone", "", 11, 3, true, "Send code");
        FormCallback.Form_AppendChoiceGroup(form, "Server", 1, new String[] { "S1", "S2" });
        // Inserting at 0 makes the items Note, Name, Phone, Server, so below Name is field 1 and
        // Phone is field 2.
        FormCallback.Form_InsertStringItem(form, 0, "Note", "Welcome");
        FormCallback.Form_AddCommand(form, "OK", 4, 1);
        FormCallback.Form_AddCommand(form, "Back", 2, 1);
        FormCallback.Form_Show(form);

        // The order is title, then items, then commands. EditText, RadioButton and Button are
        // TextViews, so empty boxes appear as "" and choices and buttons appear by their labels.
        assertEquals(Arrays.asList("Login", "Note", "Welcome", "Name", "", "Phone", "", "Send code", "Server", "S1", "S2",
                "OK", "Back"), Views.texts(activity));
        // Choice type 1 is exclusive, so its elements are radio buttons.
        assertEquals(2, Views.shown(activity, RadioButton.class).size());
        // Box 0 is Name's, the first edit box in layout order.
        Views.shown(activity, EditText.class).get(0).setText("hero");
        assertEquals("hero", FormCallback.Form_GetFieldText(form, 1));
        FormCallback.Form_SetTextField(form, 2, "13800000000");
        assertEquals("13800000000", FormCallback.Form_GetFieldText(form, 2));

        press("OK");
        assertBackOnTheCanvas("OK");
    }

    @Test
    public void fieldButtonActsAsACommandOfItsLabel()
    {
        Form form = FormCallback.Form_Create("Login");
        FormCallback.Form_AppendTextFieldWithBtn(form, "Phone", "", 11, 3, true, "Send code");
        FormCallback.Form_Show(form);
        press("Send code");
        assertBackOnTheCanvas("Send code");
    }

    @Test
    public void nullTextReadsEmptyAndLeavesTheFieldAsItIs()
    {
        Form form = FormCallback.Form_Create("Login");
        FormCallback.Form_AppendTextField(form, "Name", null, 16, 0);
        assertEquals("", FormCallback.Form_GetFieldText(form, 0));
        FormCallback.Form_SetTextField(form, 0, "hero");
        FormCallback.Form_SetTextField(form, 0, null);
        assertEquals("hero", FormCallback.Form_GetFieldText(form, 0));
        FormCallback.Form_Show(form);
        // Caret 2 falls between "he" and "ro".
        Views.shown(activity, EditText.class).get(0).setSelection(2);
        assertEquals(2, FormCallback.Form_GetTextFieldCaretPosition(form, 0));
    }

    @Test
    public void constraintsAndMaxSizeActOnTheEditBox()
    {
        Form form = FormCallback.Form_Create("Constraints");
        // Modes 2 and 3 pick numeric and phone; 0x10000 and 0x10002 add the password flag to text
        // and to numeric; 0x20000 makes the box read-only; 0x100000 capitalises words.
        int[] constraints = { 2, 3, 0x10000, 0x10002, 0x20000, 0x100000 };
        for (int constraint : constraints)
        {
            FormCallback.Form_AppendTextField(form, "", "123456789012345", 11, constraint);
        }
        FormCallback.Form_Show(form);
        List<EditText> boxes = Views.shown(activity, EditText.class);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, boxes.get(0).getInputType());
        assertEquals(InputType.TYPE_CLASS_PHONE, boxes.get(1).getInputType());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, boxes.get(2).getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, boxes.get(3).getInputType());
        assertFalse(boxes.get(4).isEnabled());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, boxes.get(5).getInputType());
        // The 15-digit text is cut to maxSize 11.
        assertEquals("12345678901", FormCallback.Form_GetFieldText(form, 0));
    }

    @Test
    public void exclusiveGroupKeepsOneChoiceAndMultipleKeepsEach()
    {
        Form form = FormCallback.Form_Create("Choices");
        FormCallback.Form_AppendChoiceGroup(form, "Server", 1, new String[] { "S1", "S2", "S3" });
        FormCallback.Form_AppendChoiceGroup(form, "Options", 2, new String[] { "A", "B", "C" });
        // A new exclusive group starts on its first element.
        assertArrayEquals(new boolean[] { true, false, false }, FormCallback.Form_GetChoiceSelection(form, 0));
        FormCallback.Form_SetChoiceSelection(form, 0, new boolean[] { false, true, true });
        // Several flags keep only the first of them, index 1; all false falls back to index 0.
        assertArrayEquals(new boolean[] { false, true, false }, FormCallback.Form_GetChoiceSelection(form, 0));
        FormCallback.Form_SetChoiceSelection(form, 0, new boolean[] { false, false, false });
        assertArrayEquals(new boolean[] { true, false, false }, FormCallback.Form_GetChoiceSelection(form, 0));

        // A multiple group starts empty and keeps every flag as given.
        assertArrayEquals(new boolean[] { false, false, false }, FormCallback.Form_GetChoiceSelection(form, 1));
        FormCallback.Form_SetChoiceSelection(form, 1, new boolean[] { true, false, true });
        assertArrayEquals(new boolean[] { true, false, true }, FormCallback.Form_GetChoiceSelection(form, 1));
        FormCallback.Form_Show(form);
        assertEquals(3, Views.shown(activity, CheckBox.class).size());
    }

    @Test
    public void webPageShowsInAFormWithItsMessageWhileLoading()
    {
        Form form = FormCallback.Form_Create("News");
        FormCallback.Form_AppendWappageWithMessage(form, "http://127.0.0.1/news", "Loading...");
        FormCallback.Form_AddCommand(form, "Close", 2, 1);
        FormCallback.Form_Show(form);
        WebView page = Views.shown(activity, WebView.class).get(0);
        assertEquals("http://127.0.0.1/news", shadowOf(page).getLastLoadedUrl());
        assertTrue(Views.texts(activity).contains("Loading..."));
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/news");
        // The test takes TextView 1, right after the title "News", as the loading message, and
        // expects it hidden once the finish callback runs.
        assertFalse(Views.shown(activity, TextView.class).get(1).isShown());
        press("Close");
        assertBackOnTheCanvas("Close");

        // Expects the main activity itself to show a WebView loading the help URL.
        FormCallback.webopenview("http://127.0.0.1/help");
        assertEquals("http://127.0.0.1/help", shadowOf(Views.shown(activity, WebView.class).get(0)).getLastLoadedUrl());
    }
}
