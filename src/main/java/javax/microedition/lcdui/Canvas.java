/*
 * Wraps one SurfaceView as the Displayable that Display shows for the game.
 */
package javax.microedition.lcdui;

import android.view.SurfaceView;
import android.view.View;

import com.tordetix.android.Platform;

/**
 * The game's surface. The native game renders into it with OpenGL ES of version GL_VERSION.
 */
public class Canvas extends Displayable
{
    public static int GL_VERSION;
    /**
     * Built at construction, so Platform.mainActivity must already be set.
     */
    private final SurfaceView surface = new SurfaceView(Platform.mainActivity);

    View getView()
    {
        return surface;
    }
}
