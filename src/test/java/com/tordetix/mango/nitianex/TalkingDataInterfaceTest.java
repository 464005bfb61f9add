/*
 * Feeds TalkingDataInterface.operate its string commands and checks the analytics calls they turn
 * into, which the analytics library logs under its own tag in this test build. Parameters are
 * newline-separated fields. A command sent before the interface has a context is dropped, and bad
 * input is reported as a Java dump instead of failing.
 */
package com.tordetix.mango.nitianex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordetix.EngineTestRunner;
import com.tordetix.HttpListener;
import com.tordetix.droid.Activity.NDKChumoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

@RunWith(EngineTestRunner.class)
public class TalkingDataInterfaceTest
{
    @Before
    public void start()
    {
        Robolectric.buildActivity(NDKChumoActivity.class).setup();
        // Clearing the log drops the calls made while the activity started, such as its resume
        // call, so recorded() holds only what each test sends.
        ShadowLog.clear();
    }

    private static List<String> recorded()
    {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData"))
        {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void everyCommandReachesTalkingDataWithItsValues()
    {
        // Order matters: account comes first, because every later account call is recorded against
        // that id, hero1. Type 1 gives REGISTERED, while 12 and TYPE3 both give TYPE3; gender 0 is
        // MALE and 1 is FEMALE. For boss, the fields after the event name pair up as key and
        // value, and the unpaired last one is left out.
        String[][] commands = { { "account", "hero1" }, { "accounttype", "1" }, { "accounttype", "12" },
                { "accounttype", "TYPE3" }, { "accountname", "Hero" }, { "accountlevel", "7" }, { "accountgender", "0" },
                { "accountgender", "1" }, { "accountage", "20" }, { "accountserver", "S1" },
                { "rechargestart", "O1\nvip\n6\nCNY\n60\nalipay" }, { "rechargefinish", "O1" },
                { "rewardmoney", "50\nquest" }, { "onpurchase", "sword\n2\n30" }, { "onuse", "potion\n1" },
                { "onbegin", "m1" }, { "oncompleted", "m1" }, { "onfailed", "m2\ntimeout" },
                { "boss", "hp\n100\nlevel\n3\nextra" } };
        for (String[] command : commands)
        {
            TalkingDataInterface.operate(command[0], command[1]);
        }
        assertEquals(Arrays.asList("setAccount [hero1]", "setAccountType [hero1, REGISTERED]",
                "setAccountType [hero1, TYPE3]", "setAccountType [hero1, TYPE3]", "setAccountName [hero1, Hero]",
                "setLevel [hero1, 7]", "setGender [hero1, MALE]", "setGender [hero1, FEMALE]", "setAge [hero1, 20]",
                "setGameServer [hero1, S1]", "onChargeRequest [O1, vip, 6, CNY, 60, alipay]", "onChargeSuccess [O1]",
                "onReward [50, quest]", "onPurchase [sword, 2, 30]", "onUse [potion, 1]", "onBegin [m1]",
                "onCompleted [m1]", "onFailed [m2, timeout]", "onEvent [boss, {level=3, hp=100}]"), recorded());
    }

    @Test
    public void commandBeforeInitIsDropped()
    {
        // Clearing the context puts the singleton back in its state before init.
        TalkingDataInterface.getInstance().context = null;
        TalkingDataInterface.operate("onbegin", "m1");
        assertTrue(recorded().isEmpty());
    }

    /**
     * Points the dump URL at a fresh listener and returns field 6 of the posted dump, its text.
     */
    private static String reportedDump(String cmd, String params) throws Exception
    {
        HttpListener server = new HttpListener();
        NiTianApplicationEx.DUMP_FILE_URL = server.url();
        TalkingDataInterface.operate(cmd, params);
        String[] dump = server.next(10000).dump();
        server.stop();
        return dump[6];
    }

    @Test
    public void emptyAccountAndMalformedRechargeAreReportedAsDumps() throws Exception
    {
        assertTrue(reportedDump("account", "").startsWith("set account error rolename:"));
        assertTrue(reportedDump("rechargestart", "O1\nvip").contains("ArrayIndexOutOfBoundsException"));
    }
}
