/*
 * Keeps the listener and command list shared by Form and Canvas; subclasses build the view and
 * call commandAction when a command is chosen.
 */
package javax.microedition.lcdui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Something the Display can show: its Android view, and the commands its listener hears.
 */
public abstract class Displayable
{
    private CommandListener listener;
    /**
     * Kept in insertion order; Form reads it to add its buttons each time its view is built.
     */
    final List<Command> commands = new ArrayList<Command>();

    public void setCommandListener(CommandListener l)
    {
        listener = l;
    }

    public void addCommand(Command cmd)
    {
        commands.add(cmd);
    }

    abstract View getView();

    void commandAction(Command cmd)
    {
        // With no listener set, a press is ignored.
        if (listener != null)
        {
            listener.commandAction(cmd, this);
        }
    }
}
