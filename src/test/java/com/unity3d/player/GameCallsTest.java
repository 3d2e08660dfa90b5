/*
 * Robolectric tests of the calls Unity makes directly on UnityPlayerActivity: account deletion,
 * gift-code check, store page, policy URLs and pages, manifest-driven settings, back handling,
 * destroy and the splash hand-off. Each test starts from TestApp.reset and a game from
 * TestApp.startGame. Results are read from Robolectric shadows (dialogs, toasts, started intents,
 * killed pid) and from TestApp's records of messages to Unity and bus codes.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.webkit.WebView;

import cn.cyrono.channel.pv.PrivacyPolicyActivity;
import cn.cyrono.channel.pv.TermsActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Calls from Unity on the game activity, back and destroy, the splash and the policy pages. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private UnityPlayerActivity game;

    @Before
    public void setUp() {
        TestApp.reset();
        game = TestApp.startGame();
    }

    /**
     * Robolectric does not end the test JVM on killProcess; the shadow only records the pid, which
     * this reads.
     */
    private boolean killed() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    @Test
    public void deleteAccountAsksFirstAndOnlyOkClearsAndExits() {
        // First round: the negative button must leave both the data and the process alone.
        game.StartDelAccount();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.dig_clear_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before the
        // asserts.
        ShadowLooper.idleMainLooper();
        ShadowActivityManager am = Shadow.extract(game.getSystemService(Context.ACTIVITY_SERVICE));
        assertFalse(am.isApplicationUserDataCleared() || killed());

        game.StartDelAccount();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the positive button, clearing, killing and finishing must all have happened.
        assertTrue(am.isApplicationUserDataCleared() && killed() && game.isFinishing());
    }

    @Test
    public void giftCodeCheckAnswersUnity() {
        game.ChkGiftCodeAsyn("CODE1");
        // The check answers at once with a JSON array of the strings "false" and "0", in a single
        // message to Unity.
        assertEquals("[_Ctrl.OnGiftChkCodeResult_AndroidFunc([\"false\",\"0\"])]", TestApp.unityMessages().toString());
    }

    @Test
    public void gameInfoPageOpensTheGameUriAfterThePromptOrAtOnce() throws Exception {
        game.openGameInfoPage();
        // The first call only shows a MaterialDialog; no intent starts until its positive button
        // is clicked.
        assertNull(shadowOf(game).getNextStartedActivity());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The store intent is ACTION_VIEW on a market URI that names the game package.
        assertEquals("market://details?id=com.cyrono.moguang", view.getDataString());

        // The Imm variant skips the prompt and starts the same URI straight away.
        game.openGameInfoPageImm();
        assertEquals(view.getDataString(), shadowOf(game).getNextStartedActivity().getDataString());

        // With the gameUri meta-data removed nothing starts, and the NoGameInfo toast shows
        // instead.
        TestApp.setMeta("gameUri", null);
        game.openGameInfoPageImm();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(game.getString(com.cyrono.channel.R.string.NoGameInfo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyUrlFollowsTheLocale() {
        assertEquals("https://example.com/privacy/en", game.getPPurl());
        // A new game activity is started after the qualifier change so that it gets the zh-rCN
        // configuration.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("https://example.com/privacy/zh", TestApp.startGame().getPPurl());
    }

    @Test
    public void manifestSettingsAnswerUnity() {
        // Each answer comes from the test manifest's settings; GetAgeLimitNo returns its value as
        // a String.
        assertEquals("16", game.GetAgeLimitNo());
        assertFalse(game.hasMoreGames());
        assertTrue(game.isAutoLogin());
        assertEquals("global", game.getRegion());
        assertFalse(game.hasBanner());
    }

    @Test
    public void policyPagesShowThePolicy() {
        game.StartPvActivity();
        // The two calls start different classes, but TermsActivity inherits
        // PrivacyPolicyActivity's onCreate, so the terms page loads the same URL.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.StartUsrActivity();
        Intent terms = shadowOf(game).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        TermsActivity page = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        // The WebView was set with setContentView, so it is the only child of
        // android.R.id.content.
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("https://example.com/privacy/en", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinASecondExits() {
        // The first press only shows the Exit toast and leaves the activity running; the second
        // press finishes it and kills the process.
        game.onBackPressed();
        assertEquals(game.getString(R.string.Exit), ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing() && killed());
    }

    @Test
    public void destroyBroadcastsTheExitEvent() {
        // A separate game is built through a controller, because driving it to destroy needs the
        // lifecycle calls.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        controller.pause().stop().destroy();
        // TestApp records every bus broadcast code, which is how the destroy event is seen.
        assertTrue(TestApp.busCodes.contains(888888888));
    }

    @Test
    public void splashHandsOnToTheGame() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // Creating the splash activity is enough to start UnityPlayerActivity.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
