/*
 * Checks the application's reports to a local HTTP listener: the open-app notice, which is sent
 * until the server has taken it, Java exception dumps, and a native crash dump left pending on
 * disk. Each test first starts the activity so MangoApplication.instance and the data path exist.
 * It then points DUMP_FILE_URL at the listener, which is stopped after every test.
 */
package com.tordetix.mango.nitianex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.tordetix.EngineTestRunner;
import com.tordetix.HttpListener;
import com.tordetix.android.MangoApplication;
import com.tordetix.droid.Activity.NDKChumoActivity;
import com.tordetix.mango.ndk.NDKApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(EngineTestRunner.class)
public class CrashReportTest
{
    private NiTianApplicationEx app;
    private HttpListener server;

    @Before
    public void start() throws Exception
    {
        Robolectric.buildActivity(NDKChumoActivity.class).setup();
        app = (NiTianApplicationEx) MangoApplication.instance;
        server = new HttpListener();
        NiTianApplicationEx.DUMP_FILE_URL = server.url();
    }

    @After
    public void stop()
    {
        server.stop();
    }

    @Test
    public void openAppNoticeIsSentUntilTheServerHasIt() throws Exception
    {
        File marker = new File(NDKApplication.context.getFilesDir(), "firstrun.dat");
        // Port 9 on the loopback address is expected to refuse the connection, so the send fails
        // and the marker must not appear; the sleep lets that attempt finish first.
        NiTianApplicationEx.SERVER_NOTICE_URL = "http://127.0.0.1:9/catrack/cat?";
        app.sendOpenAppAction();
        Thread.sleep(1000);
        assertFalse(marker.exists());

        NiTianApplicationEx.SERVER_NOTICE_URL = server.url() + "/catrack/cat?";
        app.sendOpenAppAction();
        HttpListener.Request notice = server.next(10000);
        assertEquals("/catrack/cat", notice.uri.getPath());
        // The notice carries its fields in the query, with spaces in the device model sent as %20.
        assertEquals("game=14&action=0&cid=" + NDKApplication.mSerial + "&version=1.0.0&model=android&pmodel="
                + Build.MODEL.replace(" ", "%20") + "&channel=baidu", notice.uri.getRawQuery());
        // The marker is written off the test thread after the server answers, so the test polls
        // for it for up to 10 seconds, 100 waits of 100 ms.
        for (int i = 0; i < 100 && !marker.exists(); i++)
        {
            Thread.sleep(100);
        }
        assertTrue(marker.exists());
        // With the marker present no request is made, so the listener stays empty for a full
        // second.
        app.sendOpenAppAction();
        assertNull(server.next(1000));
    }

    @Test
    public void javaDumpsCarryTheTraceOrTheTextAndTheModel() throws Exception
    {
        NiTianApplicationEx.sendjavadump(new IllegalStateException("boom"));
        HttpListener.Request request = server.next(10000);
        assertEquals("/BreakpadServer/dumpupload_java", request.uri.getPath());
        String[] dump = request.dump();
        // The first five fields are a fixed header: the pipdump03 tag, game, version, channel and
        // serial. Field 5 names the dump kind and field 6 holds its text.
        assertEquals(Arrays.asList("pipdump03", "nitian", "1.0.0", "baidu", NDKApplication.mSerial),
                Arrays.asList(dump).subList(0, 5));
        assertTrue(dump[5].startsWith("javadump"));
        assertTrue(dump[6].startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(dump[6].endsWith("\n" + Build.MODEL));

        NiTianApplicationEx.sendjavadump("set account error");
        assertEquals("set account error\n" + Build.MODEL, server.next(10000).dump()[6]);
    }

    @Test
    public void pendingNativeDumpIsPostedOnceAndRemoved() throws Exception
    {
        File pending = new File(app.mLocalDataPath, "dumpFile.dat");
        // dumpFile.dat holds an int, the dump file's name as modified UTF-8, then trailing bytes.
        // postDumpFile sends the named file's contents under that name and deletes the record, so
        // the second call finds nothing to send.
        DataOutputStream out = new DataOutputStream(new FileOutputStream(pending));
        out.writeInt(7);
        out.writeUTF("crash1");
        out.writeBytes("vm data");
        out.close();
        Files.write(new File(app.mLocalDataPath, "crash1.dmp").toPath(), "MDMP".getBytes());

        app.postDumpFile("nitian", "1.0.0", "baidu", 3);
        HttpListener.Request request = server.next(10000);
        assertEquals("/BreakpadServer/dumpupload", request.uri.getPath());
        String[] dump = request.dump();
        assertEquals("crash1", dump[5]);
        assertEquals("MDMP", dump[6]);
        assertFalse(pending.exists());

        app.postDumpFile("nitian", "1.0.0", "baidu", 3);
        assertNull(server.next(1000));
    }
}
