/*
 * Robolectric tests of GetMsgFromU3d, through which Unity sends an int op code and up to four
 * string arguments. Each test sends codes and checks what TestApp records as messages to Unity and
 * as bus codes, plus preferences, dialogs, logs and process state. The tests pin which replies,
 * broadcasts and stored values follow each code, including rate limits, thresholds and once-only
 * events.
 */
package com.unity3d.player;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;

import cn.cyrono.gameframework.ad.AdFreeSaver;
import cn.cyrono.gameframework.ascribe.ArpuHelper;
import cn.cyrono.gameframework.ascribe.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** Messages from Unity through GetMsgFromU3d, and what Unity, the bus and the app's data get back. */
@RunWith(RobolectricTestRunner.class)
public class GameMsgTest {
    private UnityPlayerActivity game;

    @Before
    public void setUp() {
        TestApp.reset();
        game = TestApp.startGame();
    }

    /**
     * Fills unused arguments with null, as Unity would for an op without them.
     */
    private void send(int op, String p1, String p2, String p3, String p4) {
        game.GetMsgFromU3d(op, p1, p2, p3, p4);
    }

    /**
     * Several tests expect a bus code exactly once, so occurrences are counted rather than just
     * found.
     */
    private int count(int code) {
        return Collections.frequency(TestApp.busCodes, code);
    }

    @Test
    public void loginReadiesTheRewardAd() {
        // Before 98000 has been handled, 10004007 sends nothing to Unity.
        send(10004007, "ad7", null, null, null);
        assertTrue(TestApp.unityMessages().isEmpty());

        // 98000 answers LoginOK and broadcasts 98001; a later 10004007 is answered with
        // OnRewardVerify carrying the same id, ad7.
        send(98000, null, null, null, null);
        assertEquals(1, count(98001));
        send(10004007, "ad7", null, null, null);
        assertEquals("[_Ctrl.LoginOK_AndroidFunc(cyrono), _Ctrl.OnRewardVerify_AndroidFunc(ad7)]", TestApp.unityMessages().toString());
    }

    @Test
    public void loginWithAnEmptyCloudSaveAnswersAsPlainLogin() {
        // 98002 with no cloud save gives exactly the plain login reply and a single 98001.
        send(98002, null, null, null, null);
        assertEquals("[_Ctrl.LoginOK_AndroidFunc(cyrono)]", TestApp.unityMessages().toString());
        assertEquals(1, count(98001));
    }

    @Test
    public void aSecondSaveWithinTwoSecondsIsDropped() {
        // 1500 ms back is inside the 2 s window, so this 98003 save is dropped and lastSaveTime
        // stays unchanged.
        game.lastSaveTime = System.currentTimeMillis() - 1500;
        long dropped = game.lastSaveTime;
        send(98003, "u1", "1700000000", "5", "{}");
        assertEquals(dropped, game.lastSaveTime);
        // 2500 ms back is outside the window, so the save runs and stores the current time, which
        // is about 1500 ms after dropped and thus above dropped + 1000.
        game.lastSaveTime = System.currentTimeMillis() - 2500;
        send(98003, "u1", "1700000000", "5", "{}");
        assertTrue(game.lastSaveTime > dropped + 1000);
    }

    @Test
    public void payAnswersTheOrderWithAndWithoutItemInfo() {
        // The fourth argument may be null; either way the same answer goes back and 600102 is
        // broadcast, once per call.
        send(600101, "gem10", "ch1", "{\"n\":1}", "{\"name\":\"gem\"}");
        send(600101, "gem10", "ch1", "{\"n\":1}", null);
        // The order JSON holds iap_item_id from the first argument and u3dOrderId from the second;
        // its quotes are escaped because it sits as a string inside the outer array, next to the
        // third argument.
        String answer = "_Ctrl.OnQueryOrderFinish_AndroidFunc([\"{\\\"iap_item_id\\\":\\\"gem10\\\",\\\"u3dOrderId\\\":\\\"ch1\\\"}\",\"{\\\"n\\\":1}\"])";
        assertEquals(Collections.nCopies(2, answer), TestApp.unityMessages());
        assertEquals(2, count(600102));
    }

    @Test
    public void queryPaidOrdersWarnsAndPromptsOnlyAfterThirtyMinutes() {
        // Without a first login more than 30 minutes back, 800100 with no paid orders only logs
        // the warning and opens no dialog.
        send(800100, null, null, null, null);
        assertEquals("onGetPayedOrders.payOrder is null or empty", ShadowLog.getLogsForTag("IAPMgr").get(0).msg);
        assertNull(ShadowDialog.getLatestDialog());

        // The first login is set 31 minutes back, past the 30-minute line, and the game is
        // restarted before the query is sent again.
        game.getSharedPreferences("loginData", 0).edit().putLong("firstLoginTimeUTC", System.currentTimeMillis() - 31 * 60 * 1000L).commit();
        TestApp.reset();
        game = TestApp.startGame();
        send(800100, null, null, null, null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(com.cyrono.channel.R.string.dig_title), dialog.getTitleView().getText().toString());
    }

    @Test
    public void adFreeFlagIsSavedAndBadJsonIgnored() {
        // 77777777 stores the adFree flag from its JSON argument; a later invalid JSON is ignored
        // and leaves the stored flag true.
        send(77777777, "{\"adFree\":true}", null, null, null);
        assertTrue(AdFreeSaver.isAdFree(game));
        send(77777777, "not json", null, null, null);
        assertTrue(AdFreeSaver.isAdFree(game));
    }

    @Test
    public void copyPutsTheSentTextOnTheClipboard() {
        // 600000 puts its first argument on the clipboard as the primary clip.
        send(600000, "invite code 42", null, null, null);
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteAllSavesClearsDataAndExits() {
        // Unlike StartDelAccount, this code asks nothing: data are cleared, the activity finishes
        // and the process is killed straight away.
        send(8888888, null, null, null, null);
        ShadowActivityManager am = Shadow.extract(game.getSystemService(Context.ACTIVITY_SERVICE));
        assertTrue(am.isApplicationUserDataCleared());
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void rewardVerifiesAddUpAndEachTargetIsBroadcastOnce() {
        // The argument is "id,value"; four "r1,1500" give arpu 6.0, so each adds 1.5 (4 × 1.5 =
        // 6), while adCount and ipu go up by one each time.
        for (int i = 0; i < 4; i++) send(200000000, "r1,1500", null, null, null);
        SaveData data = ArpuHelper.instance.getSaveData();
        assertEquals(6.0f, data.getArpu(), 0.001f);
        assertEquals(4, data.getAdCount());
        assertEquals(4, data.getIpu());
        // Each of these four codes is broadcast exactly once during the four rewards; 100000006 is
        // not broadcast at all here.
        for (int code : new int[]{100000009, 100000008, 100000010, 100000007}) assertEquals(1, count(code));
        assertEquals(0, count(100000006));
        // The save data is stored as JSON under saveData in the AscHelp preferences, and it is
        // written after each reward.
        assertTrue(game.getSharedPreferences("AscHelp", 0).getString("saveData", "").contains("\"ipu\":4"));
    }

    @Test
    public void aRewardOnTheDayAfterActivationGivesTheDayTwoEventOnce() {
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        // Seeds save data whose days list holds yesterday and whose sent list already has
        // 100000007; the restart makes the game start from this stored state.
        game.getSharedPreferences("AscHelp", 0).edit().putString("saveData", "{\"ipu\":3,\"adCount\":1,\"sended\":[100000007],\"days\":[\"" + yesterday + "\"]}").commit();
        TestApp.reset();
        game = TestApp.startGame();
        send(200000000, "r1,1500", null, null, null);
        send(200000000, "r1,1500", null, null, null);
        // Two rewards on the day after the stored day broadcast 100000006 only once.
        assertEquals(1, count(100000006));
    }

    @Test
    public void unknownCodesAndBadDataAreLoggedNotThrown() {
        // An unknown op, a non-number second argument to 98003 and an "r1" without ",value" must
        // all be logged, not thrown.
        send(424242, "x", null, null, null);
        send(98003, "u1", "not a number", "5", "{}");
        send(200000000, "r1", null, null, null);
        // The first ERROR log under GameFrameworkActivity must carry this fixed message, and
        // EvtBusMgr must log broadcast err; none of the three sends anything to Unity.
        assertEquals("回传事件", ShadowLog.getLogsForTag("GameFrameworkActivity").stream().filter(l -> l.type == android.util.Log.ERROR).findFirst().get().msg);
        assertEquals("broadcast err", ShadowLog.getLogsForTag("EvtBusMgr").get(0).msg);
        assertTrue(TestApp.unityMessages().isEmpty());
    }
}
