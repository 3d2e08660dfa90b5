/*
 * Loads an ad configuration, decrypts it with AESECB using a caller-supplied key, stores the
 * decrypted JSON under "adCfgStr" in the "data" preferences, then parses it into AdCfgTo and
 * publishes the result as AdCfgTo.curr. The text comes either from a preset string or from an HTTP
 * GET through OkHttp. init must run first, because loadCfg, setBuffer and getBuffer all use the
 * activity and preferences it sets. Every loadCfg outcome reaches the IOnLoadCfg listener on the
 * UI thread. getBuffer reads back the last stored JSON without going to the network.
 */
package cn.cyrono.gameframework.ad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.cyrono.util.AESECB;
import cn.cyrono.util.LogUtil;
import cn.cyrono.util.evt.EvtBusMgr;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ADHelper implements EvtBusMgr.IEvtHandler {
    static final String TAG = "ADHelper";
    private Activity activity;
    protected SharedPreferences mSharedPreferences;
    private AdCfgTo mAdCfgTo;
    /**
     * Optional OkHttp hooks that getClient reads on each loadCfg call, so they must be assigned
     * before loadCfg to take effect.
     */
    public EventListener.Factory mHttpEventListenerFactory = null;
    public Interceptor mOkHttpInterceptor = null;

    protected SharedPreferences.Editor getSPEditor() {
        return mSharedPreferences.edit();
    }

    /**
     * Precondition for every other method: without it, activity and mSharedPreferences stay null
     * and the first preference access or runOnUiThread call throws.
     */
    public void init(final Activity activity) {
        this.activity = activity;
        mSharedPreferences = activity.getSharedPreferences("data",
                Activity.MODE_PRIVATE);

    }

    /**
     * Parses whatever JSON was last stored by setBuffer and also replaces mAdCfgTo with the
     * result. Any parse exception is logged and null is returned; AdCfgTo.curr is not touched
     * here.
     */
    public AdCfgTo getBuffer(final String pName) {
        try {
            mAdCfgTo = JSON.parseObject(mSharedPreferences.getString("adCfgStr", null), AdCfgTo.class);
            return mAdCfgTo;
        } catch (final Exception e) {
            Log.e(TAG, "getBuffer", e);
        }
        return null;
    }

    public void setBuffer(final String str) {
        final SharedPreferences.Editor edit = getSPEditor();
        edit.putString("adCfgStr", str);//存JSON
        // commit writes synchronously on the calling thread, which is the OkHttp callback thread
        // when reached from a network load.
        edit.commit();
    }


    /**
     * 目的是先更新到对象,兼带buffer本地
     *
     * @param adCfgUrl
     * @param loadCfg
     */

    public void loadCfg(final String key, final String adCfgUrl, String presetCfg, final IOnLoadCfg loadCfg) {

        // A non-empty preset skips the network entirely, but the listener is still called on the
        // UI thread, so callers see the same threading either way.
        if (!TextUtils.isEmpty(presetCfg)) {
            try {
                OnOK(presetCfg, key);
            } catch (final IOException e) {
                activity.runOnUiThread(() -> loadCfg.onFailure(e));
                return;
            }
            activity.runOnUiThread(() -> {
                loadCfg.onSuccess(mAdCfgTo);
            });
            Log.i(TAG, "有预设CFG直接进入");
            return;
        }
        LogUtil.dTemplate(TAG, "adCfgUrl=%s", adCfgUrl);
        final OkHttpClient client = getClient();
        final Request request = new Request.Builder()
                .url(adCfgUrl)
                .method("GET", null)
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, which is why each listener call
        // is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                activity.runOnUiThread(() -> {
                    loadCfg.onFailure(e);
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // Both a failed body read and a failed decrypt or parse in OnOK arrive as
                    // IOException, so the listener gets exactly one of onSuccess or onFailure.
                    final String cfg = response.body().string();//这里是加密字符串
                    LogUtil.dTemplate(TAG, "cfg=%s", cfg);
                    OnOK(cfg, key);
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                }
                activity.runOnUiThread(() -> {
                    loadCfg.onSuccess(mAdCfgTo);
                });
            }
        });
    }

    /**
     * Builds a new client on every call; the plain default client is used only when neither hook
     * is set.
     */
    private OkHttpClient getClient() {
        if (mOkHttpInterceptor != null || mHttpEventListenerFactory != null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (mOkHttpInterceptor != null) {
                builder.addInterceptor(mOkHttpInterceptor);
            }
            if (mHttpEventListenerFactory != null) {
                builder.eventListenerFactory(mHttpEventListenerFactory);
            }
            return builder.build();
        }
        return new OkHttpClient();
    }

    /**
     * The order is decrypt, store, parse, publish. The decrypted text is saved before parsing, so
     * a string that decrypts but does not parse is still stored. Any failure is rethrown as
     * IOException("bad cfg") for loadCfg to route to onFailure.
     */
    private void OnOK(String cfg, String key) throws IOException {
        try {

            cfg = AESECB.decrypt(cfg, key);
            setBuffer(cfg);
            LogUtil.d(TAG, "CFG=\n" + cfg);
            mAdCfgTo = JSON.parseObject(cfg, AdCfgTo.class);
            AdCfgTo.curr = mAdCfgTo;
            Log.i(TAG, "更新AdCfgTo...");
        } catch (final Exception e) {
            Log.e(TAG, "loadCfg", e);
            throw new IOException("bad cfg", e);
        }
    }


    /**
     * Handles no event codes and always returns false.
     */
    @Override
    public boolean onEvt(final EvtBusMgr.Evt evt) {
        switch (evt.getCode()) {
        }
        return false;
    }

    /**
     * Both methods are invoked on the UI thread, from loadCfg.
     */
    public interface IOnLoadCfg {
        void onSuccess(AdCfgTo mAdCfgTo);

        void onFailure(IOException e);
    }


}
