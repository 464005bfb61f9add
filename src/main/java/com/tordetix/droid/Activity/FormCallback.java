/*
 * Static helpers let native code build, show and read LCDUI-style forms. Every form made by
 * Form_Create or webopenview shares one command listener. When any command fires, the listener
 * records the command's label, switches the display back to the game canvas, and calls the native
 * NotifyResumeUI. Native code can then call Form_GetLastSelection and read the entered values back
 * by item index.
 */
package com.tordetix.droid.Activity;

import com.tordetix.android.Platform;
import com.tordetix.mango.ndk.NDKMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class FormCallback
{
    /**
     * CommandListenerImpl is a non-static inner class, so it needs an outer FormCallback instance.
     * That instance is also what its callback uses to invoke the native NotifyResumeUI.
     */
    private static CommandListenerImpl cli = new FormCallback().new CommandListenerImpl();
    // create form
    public static Form Form_Create(String title)
    {
        Form form = new Form(title);
        form.setCommandListener(cli);
        return form;
    }

    public static void Form_AppendTextField(Form form, String desc, String data, int size, int constrain)
    {
        form.append(new TextField(desc, data, size, constrain));
    }

    public static void Form_AppendTextFieldWithBtn(Form form, String desc, String data, int size, int constrain,
            boolean wifisendrequire, String btnname)
    {
        form.append(new TextField(desc, data, size, constrain, wifisendrequire, btnname));
    }

    public static void Form_AppendWappage(Form form,String url){
        form.setUrl(url);
    }

    public static void Form_AppendWappageWithMessage(Form form,String url,String message){
        form.setUrl(url);
        form.setLoadMsg(message);
    }
    
    /**
     * The command gets no handler of its own. Pressing it goes through the shared listener, which
     * keeps only its label, so labels must differ for native code to tell commands apart.
     */
    public static void Form_AddCommand(Form form, String label, int type, int priority)
    {
        Command cmd = new Command(label, type, priority);
        form.addCommand(cmd);
    }

    public static void Form_Show(Form form)
    {
        NDKMIDlet.display.setCurrent(form);
    }

    /**
     * The index counts items in the order they were appended or inserted. The item at that index
     * must be a TextField or the cast throws. A null string is returned as "", so native code
     * never receives null.
     */
    public static String Form_GetFieldText(Form form, int index)
    {
        String txt = ((TextField) form.get(index)).getString();
        return txt != null ? txt : "";
    }

    public static void Form_SetTextField(Form form, int index, String text)
    {
        TextField tf = (TextField) form.get(index);
        // A null text leaves the field's current content unchanged rather than clearing it.
        if (text != null)
        {
            tf.setString(text);
        }
    }

    private class CommandListenerImpl implements CommandListener
    {
        public void commandAction(Command command, Displayable displayable)
        {
            // The label is stored before returning to the canvas and notifying. This way, native
            // code that reads Form_GetLastSelection after NotifyResumeUI sees this command.
            lastFormSelection = command.getLabel();
            NDKMIDlet.display.setCurrent(NDKMIDlet.canvas);
            FormCallback.this.NotifyResumeUI();
        }
    }
    /**
     * Holds only the most recent label and is null until the first command fires on any form.
     */
    private static String	lastFormSelection;

    public static String Form_GetLastSelection()
    {
        return lastFormSelection;
    }

    public native void NotifyResumeUI();

    public static void Form_AppendChoiceGroup(Form form, String label, int typeID, String[] content)
    {
        ChoiceGroup cg = new ChoiceGroup(label, typeID, content, null);
        form.append(cg);
    }

    public static void Form_SetChoiceSelection(Form form, int index, boolean[] flags)
    {
        ChoiceGroup cg = (ChoiceGroup) form.get(index);
        cg.setSelectedFlags(flags);
    }

    public static boolean[] Form_GetChoiceSelection(Form form, int index)
    {
        ChoiceGroup cg = (ChoiceGroup) form.get(index);
        // The array is sized to the group's current element count. For example, a three-entry
        // group with only the second chosen yields {false, true, false}.
        boolean[] flags = new boolean[cg.size()];
        cg.getSelectedFlags(flags);
        return flags;
    }

    public static void Form_InsertStringItem(Form form, int index, String label, String content)
    {
        // Inserting shifts every later item up by one, so indices passed to the other getters and
        // setters change after this call.
        form.insert(index, new StringItem(label, content));
    }

    public static int Form_GetTextFieldCaretPosition(Form form, int index)
    {
        TextField tf = (TextField) form.get(index);
        return tf.getCaretPosition();
    }

    public static void webopenview(String url)
    {

        // Shows the page in a form with an empty title. It uses the shared listener, so any
        // command on it also returns to the canvas and notifies native code.
        Form insform = new Form("");
        insform.setUrl(url);
        insform.setCommandListener(cli);
        NDKMIDlet.display.setCurrent(insform);
    }
    
	/**
	 * The camera is opened on the UI thread through the main activity. Platform.mainActivity must
	 * be an NDKChumoActivity or the cast throws.
	 */
	public static void opencamera() {
		Runnable r = new Runnable() {
			public void run() {
				NDKCamera.openCaramer();
			}
		};
		((NDKChumoActivity)Platform.mainActivity).runOnUiThread(r);
	}
}
