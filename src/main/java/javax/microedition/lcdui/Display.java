/*
 * Shows a Displayable by making its view the main activity's content.
 */
package javax.microedition.lcdui;

import com.tordetix.android.Platform;

/**
 * Shows one Displayable at a time as the main activity's content.
 */
public class Display
{
    public void setCurrent(final Displayable displayable)
    {
        // Posted to the UI thread, because setContentView and the view building in getView must
        // happen there.
        Platform.invoke(new Runnable()
        {
            public void run()
            {
                Platform.mainActivity.setContentView(displayable.getView());
            }
        });
    }
}
