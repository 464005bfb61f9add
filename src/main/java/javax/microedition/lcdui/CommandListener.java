/*
 * A callback that a Displayable calls with the pressed command and itself.
 */
package javax.microedition.lcdui;

public interface CommandListener
{
    void commandAction(Command c, Displayable d);
}
