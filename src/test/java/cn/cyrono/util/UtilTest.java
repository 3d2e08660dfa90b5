/*
 * Robolectric tests of the util helpers and a few neighbours: AES round trip, MD5 hex, bus
 * unregistration during a broadcast, the rate-limited confirmation dialog, async file save and
 * load, the low-memory check and the ad cooldown. Each test calls the helpers directly, using one
 * set-up Activity per test instance. File callbacks are bridged into CompletableFutures so the
 * test can wait with a timeout instead of hanging.
 */
package cn.cyrono.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import cn.cyrono.iaa.ADCounter;
import cn.cyrono.util.evt.EvtBusMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The utility calls offered to the app's other parts. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own freshly set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aesRoundTripsAndAWrongKeyGivesNull() {
        // A key as short as "short" still encrypts and decrypts, and the assert below shows that
        // decrypting with another key yields null rather than throwing.
        String enc = AESEncrypt.encrypt("{\"adAppId\":\"a1\"}", "short");
        assertEquals("{\"adAppId\":\"a1\"}", AESEncrypt.decrypt(enc, "short"));
        assertNull(AESEncrypt.decrypt(enc, "another key 1234"));
    }

    @Test
    public void md5GivesLowercaseHex() {
        // The one-argument form and encode("ab", "c") must give the same digest, so encode hashes
        // the parts joined in order; the third check pins how non-ASCII characters become bytes
        // before hashing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.string2MD5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.encode("ab", "c"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Utils.encode("\u4e2d", "\u6587"));
    }

    @Test
    public void aHandlerLeavingDuringABroadcastLetsTheNextOneHaveIt() {
        EvtBusMgr bus = new EvtBusMgr();
        List<Integer> got = new ArrayList<>();
        // This handler unregisters itself from inside onEvt, so the bus must neither skip the next
        // handler nor throw while it is still iterating.
        bus.reg(new EvtBusMgr.IEvtHandler() {
            public boolean onEvt(EvtBusMgr.Evt e) { bus.unReg(this); return false; }
        });
        // As a lambda, the handler returns what got.add returns, which is true.
        bus.reg(e -> got.add(e.getCode()));
        bus.broadcast(new EvtBusMgr.Evt(7));
        assertEquals(Collections.singletonList(7), got);
    }

    @Test
    public void confirmationDialogShowsAtMostOncePerInterval() {
        assertTrue(DigUtil.tryShowConfirmationDialog(activity, "t", "m", () -> {}, () -> {}, true, 1));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Refused because the last_dialog_show_time just written is still inside the interval.
        assertFalse(DigUtil.tryShowConfirmationDialog(activity, "t", "m", () -> {}, () -> {}, true, 1));
        // 3600 * 1000 + 1000 ms puts the stored time 1 h 1 s ago, just beyond an interval of 1, so
        // the next call may show again.
        activity.getSharedPreferences("DigUtil", 0).edit().putLong("last_dialog_show_time", System.currentTimeMillis() - 3600 * 1000L - 1000).commit();
        assertTrue(DigUtil.tryShowConfirmationDialog(activity, "t", "m", () -> {}, () -> {}, true, 1));
    }

    @Test
    public void confirmationDialogNotShownOnBeginOnlyRecordsTheTime() {
        // With the sixth argument false the first call shows nothing and returns false, only
        // recording the time; with interval 0 the second call then returns true at once.
        assertFalse(DigUtil.tryShowConfirmationDialog(activity, "t", "m", () -> {}, () -> {}, false, 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(DigUtil.tryShowConfirmationDialog(activity, "t", "m", () -> {}, () -> {}, false, 0));
    }

    @Test
    public void storageWritesThenReadsAFileAndReportsAMissingOne() throws Exception {
        CompletableFuture<String> written = new CompletableFuture<>();
        // Saving reports through the callback, possibly from another thread; the future lets the
        // test wait for the path with a timeout.
        InternalStorageUtil.createFileAndGetPath(activity, "save.json", "{\"lv\":3}", new InternalStorageUtil.FileSaveCallback() {
            public void onSuccess(String path, String absolutePath, String canonicalPath) { written.complete(path); }
            public void onError(Exception e) { written.completeExceptionally(e); }
        });
        String path = written.get(5, TimeUnit.SECONDS);
        // The loaded text ends with a newline that was not written, so an exact match needs the
        // trailing "\n".
        assertEquals("{\"lv\":3}\n", load(path).get(5, TimeUnit.SECONDS));
        // A missing file reaches onError with the message "file not exist"; handle turns that
        // failure into its message.
        assertEquals("file not exist", load(path + ".none").handle((s, e) -> e.getMessage()).get(5, TimeUnit.SECONDS));
        // A missing asset gives null instead of an exception.
        assertNull(InternalStorageUtil.copyAssetGetFilePath(activity, "no-such-asset.txt"));
    }

    @Test
    public void anAssetIsCopiedIntoTheCacheFolder() throws Exception {
        // level1.txt must exist in the test assets; it lands in cacheDir under the same name, and
        // the returned path points there.
        String path = InternalStorageUtil.copyAssetGetFilePath(activity, "level1.txt");
        assertEquals(new File(activity.getCacheDir(), "level1.txt").getPath(), path);
        assertEquals("level one: three keys\n", load(path).get(5, TimeUnit.SECONDS));
    }

    /**
     * Turns the load callback into a future that completes with the content or fails with the
     * reported exception.
     */
    private static CompletableFuture<String> load(String path) {
        CompletableFuture<String> read = new CompletableFuture<>();
        InternalStorageUtil.Load2Str(path, new InternalStorageUtil.FileLoadCallback() {
            public void onSuccess(String content) { read.complete(content); }
            public void onError(Exception e) { read.completeExceptionally(e); }
        });
        return read;
    }

    @Test
    public void memoryIsTooLowUnderATenthFree() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 5 of 100 bytes free is 5 %, under the one-tenth line, so memory counts as too low; at 50
        // of 100 it is 50 % and not too low.
        info.availMem = 5;
        info.totalMem = 100;
        shadowOf(am).setMemoryInfo(info);
        assertTrue(MemoryUtils.isMemoryTooLow(activity));
        // The second check sees availMem 50 only because the shadow keeps this same MemoryInfo
        // object.
        info.availMem = 50;
        assertFalse(MemoryUtils.isMemoryTooLow(activity));
    }

    @Test
    public void adCooldownHoldsUntilItsTimePasses() throws Exception {
        // Right after startCD(60) a cooldown is running; resetCD(0) then ends it, and the 5 ms
        // sleep makes sure its end time lies in the past.
        ADCounter.startCD(60);
        assertFalse(ADCounter.isNoCD());
        ADCounter.resetCD(0);
        Thread.sleep(5);
        assertTrue(ADCounter.isNoCD());
    }
}
