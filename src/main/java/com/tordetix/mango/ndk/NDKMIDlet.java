/*
 * Static slots for the Display and Canvas that StandardActivity.onCreate creates; both stay null
 * until then.
 */
package com.tordetix.mango.ndk;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * The display and the game canvas, set up when the main activity is created.
 */
public class NDKMIDlet
{
    public static Display display;
    public static Canvas canvas;
}
