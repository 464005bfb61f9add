/*
 * Launches the device camera through the main activity with a plain startActivity, so no captured
 * image comes back to the engine.
 */
package com.tordetix.droid.Activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.tordetix.android.Platform;

public class NDKCamera
{
    /**
     * Starts the device's camera app from the main activity.
     */
    public static void openCaramer()
    {
        Platform.mainActivity.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }
}
