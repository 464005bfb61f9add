/*
 * Builds the engine's display when the activity is created: preCreate runs first, then a Display
 * and Canvas are made and the canvas is set current, then postCreate runs. Destruction ends with
 * postDestroy.
 */
package com.tordetix.android;

import android.app.Activity;
import android.os.Bundle;

import com.tordetix.mango.ndk.NDKMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Hosts the engine: the application's create and destroy hooks, the display and the game canvas.
 * Subclasses set application in their constructor.
 */
public class StandardActivity extends Activity
{
    protected MangoApplication application;

    public StandardActivity()
    {
        // Set here, before onCreate, because Canvas and every Item build their views from
        // Platform.mainActivity.
        Platform.mainActivity = this;
    }

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // The subclass constructor must already have set application, or this call fails.
        application.preCreate(icicle);
        NDKMIDlet.display = new Display();
        NDKMIDlet.canvas = new Canvas();
        NDKMIDlet.display.setCurrent(NDKMIDlet.canvas);
        application.postCreate(icicle);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        application.postDestroy();
    }
}
