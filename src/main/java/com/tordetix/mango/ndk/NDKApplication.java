/*
 * Prepares the native game before the display exists. The constructor stores the main activity in
 * the static context. preCreate, which StandardActivity calls before building its Display, loads
 * the native library, records the device serial and the data path, then lets the subclass adjust
 * that path. The other methods give subclasses asset reading, UI-thread posting and simple HTTP
 * requests whose answers are read and thrown away.
 */
package com.tordetix.mango.ndk;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.tordetix.android.MangoApplication;
import com.tordetix.android.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The engine's application: loads the game's native library, knows the device and the data path,
 * and talks HTTP for the subclasses.
 */
public abstract class NDKApplication extends MangoApplication
{
    /**
     * Static so that the static helpers can reach it; preCreate and getPackageFileData need an
     * instance constructed first.
     */
    public static Activity context;
    /** The device id sent with notices and dumps. */
    public static String mSerial;
    /** Where the game keeps its data: the app's files folder unless setCachePath moves it. */
    public String mLocalDataPath;

    public NDKApplication(Activity main)
    {
        context = main;
    }

    @Override
    public void preCreate(Bundle icicle)
    {
        // Loaded first, so the native methods in NDKMain can be called by anything later in
        // start-up, including setCachePath.
        System.loadLibrary("chumo");
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A device with no Android id gives its build serial.
        mSerial = androidId != null ? androidId : Build.SERIAL;
        // Set before setCachePath, so a subclass can read or replace this default.
        mLocalDataPath = context.getFilesDir().getAbsolutePath();
        setCachePath();
    }

    public abstract void setCachePath();

    /**
     * Posts the native game's pending dump, if any.
     */
    protected abstract void postDumpFile(String projectname, String verName, String Channelcode, int dumpVer);

    public static String getModel()
    {
        return Build.MODEL;
    }

    public void invoke(Runnable r)
    {
        Platform.invoke(r);
    }

    /**
     * Reads a file packaged in the app's assets.
     */
    public byte[] getPackageFileData(String name) throws IOException
    {
        InputStream in = context.getAssets().open(name);
        try
        {
            // The stream is closed in finally, whether reading succeeds or throws.
            return in.readAllBytes();
        }
        finally
        {
            in.close();
        }
    }

    public void httpGet(String url) throws IOException
    {
        // No body or method is set, so this is a plain GET.
        send((HttpURLConnection) new URL(url).openConnection());
    }

    public static void httpPost(String url, byte[] data) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Turning on output makes HttpURLConnection send a POST; the body is written and closed
        // before send reads the answer.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        OutputStream out = conn.getOutputStream();
        out.write(data);
        out.close();
        send(conn);
    }

    /**
     * Reads the whole answer. No answer or an error status throws IOException.
     */
    private static void send(HttpURLConnection conn) throws IOException
    {
        try
        {
            conn.getInputStream().readAllBytes();
        }
        finally
        {
            conn.disconnect();
        }
    }
}
