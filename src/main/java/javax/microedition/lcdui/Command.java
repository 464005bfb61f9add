/*
 * Keeps only the label; Form shows each added command as a button whose press reports this same
 * object to the listener.
 */
package javax.microedition.lcdui;

/**
 * A command, shown as a button in the order added. MIDP's type and priority numbers are taken as
 * the game gives them; a button needs neither.
 */
public class Command
{
    private final String label;

    public Command(String label, int commandType, int priority)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
