/*
 * Robolectric tests of the ad-config load that follows the Enter tap on EntryActivity. The adUrl
 * meta-data is either a URL, fetched from a MockWebServer, or the encrypted config itself, and
 * TestApp swaps it per test. Each case checks AdCfgTo.curr, the cached adCfgStr, whether the entry
 * activity finishes, whether the process is killed, and when the net-error panel with its retry
 * button appears.
 */
package com.unity3d.player;

import static org.junit.Assert.*;

import android.view.View;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ad.Chker;
import cn.cyrono.util.AESEncrypt;
import cn.cyrono.util.Util;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Loading the ad config after consent: from an address, a config that fails the check, a failed fetch. */
@RunWith(RobolectricTestRunner.class)
public class AdCfgTest {
    /**
     * The shipped adUrl value is the encrypted config; decrypted, it has adAppId emptyIaa, and the
     * tests either serve it over HTTP or put it back as meta-data.
     */
    private String shippedCfg;

    @Before
    public void setUp() {
        TestApp.reset();
        shippedCfg = (String) Util.getManifestValue("adUrl", TestApp.context(), String.class);
    }

    private EntryActivity enter() {
        // Tapping Enter gives consent and starts the config load; only the URL cases need
        // TestApp.await afterwards.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.findViewById(R.id.btn_enter).performClick();
        return entry;
    }

    @Test
    public void configFromAnAddressIsDecryptedCachedAndOpensTheGame() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(shippedCfg));
            server.start();
            // The path keeps the %d and %s placeholders, and the request asserted below shows they
            // are filled as 105 and emptyChannel.
            TestApp.setMeta("adUrl", server.url("/cfg_%d_%s").toString());
            EntryActivity entry = enter();
            // The fetch does not finish within the click, so the test waits until the entry
            // activity is finishing.
            TestApp.await(entry::isFinishing);
            assertEquals("/cfg_105_emptyChannel", server.takeRequest().getPath());
            assertEquals("emptyIaa", AdCfgTo.curr.getAdAppId());
            // The cached adCfgStr in the data preferences contains the decrypted text, since it
            // includes emptyIaa.
            assertTrue(entry.getSharedPreferences("data", 0).getString("adCfgStr", "").contains("emptyIaa"));
            assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        }
    }

    @Test
    public void configWhoseAppIdFailsTheCheckExits() throws Exception {
        // Builds the key the same way the check derives it from the package name, so this config
        // decrypts fine but names another adAppId.
        String key = new Chker(null).pName2Key(TestApp.context().getPackageName());
        TestApp.setMeta("adUrl", AESEncrypt.encrypt("{\"adAppId\":\"other\"}", key));
        EntryActivity entry = enter();
        // The config is adopted before the appId check fails; the failure then finishes the entry
        // and kills the process, all within the click.
        assertEquals("other", AdCfgTo.curr.getAdAppId());
        assertTrue(entry.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void anErrorPageInsteadOfTheConfigShowsRetry() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A 500 reply with an HTML body counts as a failed load: the net-error panel shows,
            // and the entry neither exits nor kills the process.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("<html>busy</html>"));
            server.start();
            TestApp.setMeta("adUrl", server.url("/cfg").toString());
            EntryActivity entry = enter();
            View netErr = entry.findViewById(R.id.ll_neterr);
            TestApp.await(() -> netErr.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, netErr.getVisibility());
            assertFalse(entry.isFinishing() || ShadowProcess.wasKilled(android.os.Process.myPid()));
        }
    }

    @Test
    public void failedFetchShowsRetryAndRetryLoadsAgain() throws Exception {
        // Starting and then shutting the server gives a URL that refuses connections.
        MockWebServer down = new MockWebServer();
        down.start();
        TestApp.setMeta("adUrl", down.url("/cfg").toString());
        down.shutdown();
        EntryActivity entry = enter();
        View netErr = entry.findViewById(R.id.ll_neterr);
        TestApp.await(() -> netErr.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, netErr.getVisibility());
        // The privacy panel is hidden while the net-error panel is shown.
        assertEquals(View.INVISIBLE, entry.findViewById(R.id.ll_pv).getVisibility());
        assertFalse(entry.isFinishing());

        // With the inline config back in place, the retry loads synchronously, so the checks
        // follow the click without waiting.
        TestApp.setMeta("adUrl", shippedCfg);
        entry.findViewById(R.id.btn_neterr_retry).performClick();
        assertEquals("emptyIaa", AdCfgTo.curr.getAdAppId());
        assertTrue(entry.isFinishing());
    }
}
