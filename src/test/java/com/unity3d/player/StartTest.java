/*
 * Robolectric walk-through of a first start. It covers analytics pre-init at app creation, the
 * privacy panel with its coloured and clickable key phrase, Enter loading the shipped ad config
 * and opening the game, and the first login reply. The other tests check that consent is
 * remembered, that privacyPolicy set to false skips the panel but still records consent, and that
 * Exit finishes and kills. Each step is printed to stdout, so a run reads like a user's path.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrono.channel.pv.TermsActivity;
import cn.cyrono.gameframework.ad.AdCfgTo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The start as a new user sees it; it prints each screen and each message sent to Unity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void newUserEntersAndReachesTheGameScreen() {
        // The application was created before the test body runs, so its first IAnalyticsIniter log
        // must be the pre-init.
        assertEquals("UMConfigure.preInit", ShadowLog.getLogsForTag("IAnalyticsIniter").get(0).msg);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        View panel = entry.findViewById(R.id.ll_pv);
        TextView tips = entry.findViewById(R.id.tv_privacy_tips);
        assertEquals(View.VISIBLE, panel.getVisibility());
        System.out.println("EntryActivity shows the privacy panel: " + tips.getText());
        Spanned text = (Spanned) tips.getText();
        String key = entry.getString(R.string.privacy_tips_key2);
        // Finds the key phrase in the tips text; the colour span at its start must be colorBlue.
        int start = text.toString().indexOf(key);
        ForegroundColorSpan blue = text.getSpans(start, start, ForegroundColorSpan.class)[0];
        assertEquals(entry.getColor(R.color.colorBlue), blue.getForegroundColor());

        System.out.println("tap: Enter");
        entry.findViewById(R.id.btn_enter).performClick();
        // With the inline config the load finishes within the click, so the config, its cached
        // copy and the started game can be checked right away.
        assertEquals("emptyIaa", AdCfgTo.curr.getAdAppId());
        assertNotNull(entry.getSharedPreferences("data", 0).getString("adCfgStr", null));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        System.out.println("EntryActivity finishes and opens " + next.getComponent().getShortClassName());

        // The game is built from the very intent EntryActivity started.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        ViewGroup u3d = game.findViewById(R.id.view_u3d);
        // The Unity player is the first child of view_u3d.
        assertTrue(u3d.getChildAt(0) instanceof UnityPlayer);
        System.out.println("UnityPlayerActivity shows view_u3d holding " + u3d.getChildAt(0).getClass().getSimpleName());
        System.out.println("Unity sends: login (98000)");
        game.GetMsgFromU3d(98000, null, null, null, null);
        for (String msg : TestApp.unityMessages()) System.out.println("sent to Unity: " + msg);
        assertEquals("[_Ctrl.LoginOK_AndroidFunc(cyrono)]", TestApp.unityMessages().toString());
    }

    @Test
    public void consentIsRememberedAndThePanelSkipped() {
        Robolectric.buildActivity(EntryActivity.class).setup().get().findViewById(R.id.btn_enter).performClick();
        // Clearing the loaded config forces the second entry to load it again by itself.
        AdCfgTo.curr = null;
        EntryActivity again = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // With consent stored, the panel stays hidden, the config loads and the entry finishes
        // without any tap.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ll_pv).getVisibility());
        assertEquals("emptyIaa", AdCfgTo.curr.getAdAppId());
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutPrivacyPolicyConsentIsRecordedWithoutThePanel() throws Exception {
        // With privacyPolicy set to false no panel shows, yet the config loads and consent is
        // written, as the PvHelper check below shows.
        TestApp.setMeta("privacyPolicy", false);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertEquals(View.INVISIBLE, entry.findViewById(R.id.ll_pv).getVisibility());
        assertEquals("emptyIaa", AdCfgTo.curr.getAdAppId());
        assertTrue(new cn.cyrono.channel.pv.PvHelper(entry).isOKPrivacy());
    }

    @Test
    public void keyPhraseOpensTermsAndExitQuits() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        TextView tips = entry.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // The first ClickableSpan in the tips text opens TermsActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        assertEquals(TermsActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        entry.findViewById(R.id.btn_exit).performClick();
        assertTrue(entry.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Exit before Enter leaves no config loaded.
        assertNull(AdCfgTo.curr);
    }
}
