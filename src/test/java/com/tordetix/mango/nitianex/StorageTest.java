/*
 * Checks where the application keeps its data and how it treats it. It covers the choice between
 * the app's files folder and external storage, free space reported in megabytes, and the cache
 * deleted once when the channel changes.
 */
package com.tordetix.mango.nitianex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.tordetix.EngineTestRunner;
import com.tordetix.android.MangoApplication;
import com.tordetix.droid.Activity.NDKChumoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(EngineTestRunner.class)
public class StorageTest
{
    private NDKChumoActivity activity;
    private NiTianApplicationEx app;

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(NDKChumoActivity.class).setup().get();
        app = (NiTianApplicationEx) MangoApplication.instance;
    }

    @Test
    public void dataPathIsTheFilesFolderOrTheCardWithNoSaveThere() throws Exception
    {
        String files = activity.getFilesDir().getAbsolutePath();
        assertEquals(files, app.mLocalDataPath);

        // Once external storage reports mounted, setCachePath moves the path to a nitian folder
        // there and creates that folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.setCachePath();
        assertEquals(Environment.getExternalStorageDirectory() + "/nitian", app.mLocalDataPath);
        assertTrue(new File(app.mLocalDataPath).isDirectory());

        app.mLocalDataPath = files;
        // With client.data already in the files folder, setCachePath keeps that folder even though
        // storage is still mounted from above.
        new File(files, "client.data").createNewFile();
        app.setCachePath();
        assertEquals(files, app.mLocalDataPath);
    }

    @Test
    public void sdFreeSizeIsInMegabytes()
    {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 262144, 262144);
        // 262144 free blocks of Robolectric's 4096-byte block make 1073741824 bytes, which is 1024
        // MB.
        assertEquals(262144L * ShadowStatFs.BLOCK_SIZE / 1024 / 1024, app.getSDFreeSize());
    }

    @Test
    public void changedChannelDeletesTheCacheOnce() throws Exception
    {
        File cache = new File(app.mLocalDataPath, "cmcq.dat");
        cache.createNewFile();
        // No chanlast.dat exists yet, so the first call treats the channel as changed, deletes
        // cmcq.dat and records the channel. The second call finds the channel unchanged and keeps
        // the new file.
        app.isDeleteCache();
        assertFalse(cache.exists());
        assertEquals("baidu", Files.readString(new File(app.mLocalDataPath, "chanlast.dat").toPath()));

        cache.createNewFile();
        app.isDeleteCache();
        assertTrue(cache.exists());
    }
}
