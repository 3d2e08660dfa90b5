/*
 * Runs the launch screen. It sets up a full-screen window, then either shows a privacy consent
 * panel or, when the manifest value privacyPolicy is false, records consent at once. Once consent
 * exists, onPvOK loads the ad configuration using a value formatted from the manifest adUrl, the
 * version code and the channel. On success it stores the result in AdCfgTo.curr, opens
 * UnityPlayerActivity and finishes. On failure it shows the network error panel, whose retry
 * button calls onPvOK again, and the loading flag stops a second load from starting while one is
 * still running.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.cyrono.analytics.IAnalyticsIniter;
import cn.cyrono.channel.pv.PvHelper;
import cn.cyrono.channel.pv.TermsActivity;
import cn.cyrono.gameframework.ad.ADHelper;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ad.Chker;
import cn.cyrono.util.LogUtil;
import cn.cyrono.util.Util;

import java.io.IOException;

public class EntryActivity extends AppCompatActivity {
    private static final String TAG = "EntryActivity";
    AppCompatButton btnNetErrRetry;
    AppCompatButton btnOK;
    AppCompatButton btnExit;
    LinearLayoutCompat ll_pv;
    LinearLayoutCompat ll_net_err;
    String channelName;
    PvHelper pvHelper;
    AppCompatTextView tv_privacy_tips;
    private boolean loading = false;
    private String adCfg;
    String pName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "EntryActivity onCreate");
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent that arrives while other activities sit below this one in the
        // task finishes this copy, so start never runs a second time over the existing task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }


        start();

    }

    private boolean isCNLang() {
        String lang = Util.getLang(this);

        // The check lowercases first, so any language string containing zh in either case counts
        // as Chinese.
        return lang.toLowerCase().contains("zh");
    }

    private void Exit() {
        // finishAffinity closes this task's activities, and the process is then killed, so no
        // other component keeps running.
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    private long lastClickToGamePlayerActivity = 0;

    private void start() {
        // initWebview runs before setContentView, because the WebView data directory suffix must
        // be set before any WebView exists in the process.
        initWebview();
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_entry);
        setNetErrDig();
        boolean privacyPolicy = (boolean) Util.getManifestValue("privacyPolicy", this, Boolean.class);
        // pvHelper is created before either branch, because both branches and the retry listener
        // rely on it.
        pvHelper = new PvHelper(this);
        if (privacyPolicy) {
            onPrivacyPolicyOn();
        } else {
            onPrivacyPolicyOff();
        }
    }

    private void setNetErrDig() {
        ll_net_err = findViewById(R.id.ll_neterr);
        btnNetErrRetry = findViewById(R.id.btn_neterr_retry);
        btnNetErrRetry.setOnClickListener(v -> {
            // Retry does nothing until consent is recorded, and a tap during a load is ignored by
            // the loading guard in onPvOK.
            if (pvHelper.isOKPrivacy()) {
                onPvOK();
            }
        });

    }

    private void onPrivacyPolicyOff() {
        // Consent is recorded here so that isOKPrivacy later passes for the retry button.
        pvHelper.ClickOK();
        onPvOK();
    }

    private void onPrivacyPolicyOn() {

        ll_pv = findViewById(R.id.ll_pv);
        tv_privacy_tips = findViewById(R.id.tv_privacy_tips);

        btnOK = findViewById(R.id.btn_enter);
        btnExit = findViewById(R.id.btn_exit);
        setTextLine(tv_privacy_tips);

        // Consent given on an earlier launch skips the panel and goes straight to loading.
        if (pvHelper.isOKPrivacy()) {
            onPvOK();
        } else {
            ll_pv.setVisibility(View.VISIBLE);
            ll_net_err.setVisibility(View.INVISIBLE);
            btnOK.setOnClickListener(v -> {
                // The event name is added to the shared IAnalyticsIniter.evtsOnNotInit collection
                // before consent is recorded.
                IAnalyticsIniter.evtsOnNotInit.add("EntryActivityOnPvOK");
                pvHelper.ClickOK();
                onPvOK();
            });
            btnExit.setOnClickListener(v -> {
                Util.ExitApp(EntryActivity.this);
            });
            Log.i(TAG, "显示隐私");
            IAnalyticsIniter.evtsOnNotInit.add("EntryActivityStart");
            Log.i(TAG, "onCreate: currentFocus=" + getCurrentFocus());

            btnOK.requestFocus();
            Log.i(TAG, "onCreate: currentFocus=" + getCurrentFocus());

        }
    }

    protected void initWebview() {
        try {
            String processName = Application.getProcessName();
            String packName = this.getPackageName();
            // The main process, whose name equals the package name, keeps the default WebView
            // directory. Any other process gets a suffix named after itself, because processes
            // cannot share one WebView data directory. Any exception here is only printed.
            if (!packName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setTextLine(AppCompatTextView tv_privacy_tips) {
        String privacy_tips = getResources().getString(R.string.privacy_tips);
        String keyword = getResources().getString(R.string.privacy_tips_key2);
        // The keyword must occur in the tips text, because indexOf gives -1 otherwise and setSpan
        // rejects a negative start. For example, with tips "Read the Privacy Policy" and key
        // "Privacy Policy", the span covers 9 to 23.
        int keyStart = privacy_tips.indexOf(keyword);
        SpannableString textString = new SpannableString(privacy_tips);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        textString.setSpan(foregroundColorSpan, keyStart, keyStart + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The second argument true makes the 14 a dip size rather than pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        textString.setSpan(absoluteSizeSpan, keyStart, keyStart + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EntryActivity.this, TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // This removes the default link underline while keeping the blue color span.
                paint.setUnderlineText(false);
            }
        }, keyStart, keyStart + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
        // highlight hides the tap flash.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(textString);
    }

    private void onPvOK() {
        LogUtil.d(TAG, "onPvOK......");
        // Device registration runs before the loading guard, so every call, including a retry
        // ignored during a load, registers again.
        Util.RegDeviceId(getApplication());
        if (loading) {
            return;
        }
        String adChk = (String) Util.getManifestValue("adChk", this, String.class);
        Chker chker = new Chker(adChk);
        ADHelper adHelper = new ADHelper();
        adHelper.init(this);
        int ver = Util.getVersionCode(EntryActivity.this);
        channelName = (String) Util.getManifestValue("channel", this, String.class);
        pName = getApplicationContext().getPackageName();
        String adCfgUrl = getAdUrl(ver, channelName);
        loading = true;
        Toast.makeText(EntryActivity.this, "Connecting...", Toast.LENGTH_SHORT).show();
        adCfg = null;
        // A formatted value that does not start with http is passed as the configuration itself.
        // adCfg is reset just above, so a value from an earlier call never carries over.
        if (!adCfgUrl.startsWith("http")) {
            adCfg = adCfgUrl;
        }
        adHelper.loadCfg(chker.pName2Key(pName), adCfgUrl, adCfg, new ADHelper.IOnLoadCfg() {
            @Override
            public void onFailure(IOException e) {

                // ll_pv is only looked up in onPrivacyPolicyOn, so it is still null when the
                // privacy policy is off.
                if (ll_pv != null)
                    ll_pv.setVisibility(View.INVISIBLE);
                ll_net_err.setVisibility(View.VISIBLE);
                IAnalyticsIniter.evtsOnNotInit.add("EntryActivityCfgErr");
                // Clearing loading lets the retry button start a fresh load.
                loading = false;
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AdCfgTo curr) {
                if (curr == null) {
                    Log.w(TAG, "cfgTo is null!!!");
                    // A null result is replaced by a default AdCfgTo, so the later calls always
                    // have an object to read.
                    curr = new AdCfgTo();
                }

                loading = false;
                // The configuration is published to the static AdCfgTo.curr before the check and
                // before the game activity starts.
                AdCfgTo.curr = curr;

                chker.assertCfg(curr.getAdAppId(), pName, EntryActivity.this);
                IAnalyticsIniter.evtsOnNotInit.add("EntryActivityFinish");
                // A 1000 ms cooldown guards against two starts of the game activity.
                toGamePlayerActivity(1000);

            }
        });

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "EntryActivity onDestroy");
        super.onDestroy();

    }

    @Override
    public void onResume() {
        Log.i(TAG, "EntryActivity onResume");

        super.onResume();


    }


    @Override
    protected void onPause() {
        Log.i(TAG, "EntryActivity onPause");
        super.onPause();
    }

    private void toGamePlayerActivity(int cd) {

        // This is a cooldown in milliseconds. lastClickToGamePlayerActivity starts at 0, so the
        // first call passes. With cd 1000 and a last start at 5000, a call at 6000 is rejected and
        // one at 6001 goes through.
        if (lastClickToGamePlayerActivity + cd >= System.currentTimeMillis()) {
            Toast.makeText(this, "将军，慢慢来嘛...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The time is recorded before starting the game activity. Finishing afterwards keeps Back
        // from returning to this screen.
        lastClickToGamePlayerActivity = System.currentTimeMillis();
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        startActivity(intent);
        this.finish();
    }

    private String getAdUrl(int ver, String channelName) {

        String adUrl = (String) Util.getManifestValue("adUrl", this, String.class);
        // The version code fills the first format slot and the channel fills the second. For
        // example, the format "cfg_%d_%s" with 105 and "ch" gives "cfg_105_ch".
        String ret = String.format(adUrl, ver, channelName);
        Log.i(TAG, ret);
        return ret;
    }

}
