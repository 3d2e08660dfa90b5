/*
 * Hosts a Unity game on Android: it builds the login, ad and in-app-purchase managers, lays out
 * the game, feed-ad and banner containers, and passes messages both ways between Java and Unity.
 * Unity reaches Java either through GetMsgFromU3d, which rebroadcasts an opcode and four strings
 * on the shared event bus, or by calling the public methods directly. onEvt then dispatches the
 * codes this activity handles, and results go back through SendMsg2U3d, mostly to the "_Ctrl" game
 * object. onCreate here only creates the analytics initer, so the rest of setup waits for
 * onCreateInit, which needs that initer to already exist.
 */
package com.unity3d.player;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import cn.cyrono.analytics.IAnalyticsIniter;
import cn.cyrono.analytics.Initer;
import cn.cyrono.channel.ILoginMgr;
import cn.cyrono.channel.LoginMgr;
import cn.cyrono.channel.OnLoginEvt;
import cn.cyrono.channel.gameservice.IGiftChkCodeCallback;
import cn.cyrono.channel.pv.PrivacyPolicyActivity;
import cn.cyrono.channel.pv.TermsActivity;
import cn.cyrono.gameframework.ad.ADHelper;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ad.AdFreeSaver;
import cn.cyrono.iaa.ADSDKIniter;
import cn.cyrono.iaa.IAdSdkIniter;
import cn.cyrono.iap.IAPMgr;
import cn.cyrono.iap.IIAPMgr;
import cn.cyrono.iap.PayEvts;
import cn.cyrono.iap.vo.GameItemInfoVo;
import cn.cyrono.iap.vo.PayItemVo;
import cn.cyrono.iap.vo.PayOrderVo;
import cn.cyrono.util.DigUtil;
import cn.cyrono.util.LogUtil;
import cn.cyrono.util.Util;
import cn.cyrono.util.evt.Android_Evts;
import cn.cyrono.util.evt.EvtBusMgr;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.UUID;

/**
 * Registers itself as an event bus handler so that onEvt receives codes broadcast from Unity and
 * from the managers.
 */
public abstract class GameFrameworkActivity extends ComponentActivity implements IUnityPlayerLifecycleEvents, EvtBusMgr.IEvtHandler {

    private static final String TAG = "GameFrameworkActivity";
   /**
    * Assigned in initSDK and null before then, which is why the lifecycle callbacks check it.
    */
   private IAdSdkIniter iaaMgr;
 private IAnalyticsIniter analyticsIniter;
    protected String pName;
    protected ADHelper adHelper;
    /**
     * Set in onCreateInit; the anonymous callbacks use it as the context for toasts and saves.
     */
    GameFrameworkActivity thisActivity;
    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always
     * toasts.
     */
    long lastPress = 0;
    /**
     * Callback for a plain login; both login callbacks are built in initSDK.
     */
    OnLoginEvt evtLogin;

    protected String channelName;
    private ILoginMgr loginMgr;
    private IIAPMgr iapMgr;
    protected FrameLayout mAdBg;
    protected FrameLayout mGameContainer;
    protected RelativeLayout mFeedContainer;
    protected FrameLayout mBannerContainer;
    protected FrameLayout mIdleAdsContainer;
    /**
     * Login callback that also fetches the cloud save; ShowOtherLoginMenu reuses it.
     */
    OnLoginEvt evtLoginLoadGameSave;


    /**
     * Only the analytics initer is created here; onCreateInit calls methods on it and would fail
     * if it were missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsIniter=new Initer(this);
    }
    /**
     * Reads the channel from the manifest, prepares the ad helper and config, starts analytics and
     * then builds the game; analytics has to start first because InitGame reports checkpoint
     * events through it.
     */
    protected void onCreateInit(Bundle savedInstanceState) {
        thisActivity = this;
        channelName = (String) Util.getManifestValue("channel", GameFrameworkActivity.this, String.class);
        pName = GameApplication.context.getPackageName();
        adHelper = new ADHelper();
        adHelper.init(this);
         // The cached ad config is loaded only when the static AdCfgTo.curr is still empty, so a
         // config already held in this process is kept and reused.
         if(AdCfgTo.curr==null) {
             AdCfgTo.curr=adHelper.getBuffer(pName);
         }
        analyticsIniter.init(thisActivity);
        analyticsIniter.Start();
        analyticsIniter.onAppGamePage();

        InitGame();
    }

    /**
     * Order matters: initSDK creates the managers before this activity joins the bus, and the
     * layout must be set before findViewById runs. The Unity player is created before its view is
     * added, and checkpoints 1 to 5 mark how far setup got.
     */
    private void InitGame() {
        LogUtil.d(TAG, "InitGame.....");
        analyticsIniter.SendCodeEvt(Android_Evts.CheckPoint, "GameFrameworkActivity1");
        initSDK(AdCfgTo.curr);
        analyticsIniter.SendCodeEvt(Android_Evts.CheckPoint, "GameFrameworkActivity2");
        initMgr();
        analyticsIniter.SendCodeEvt(Android_Evts.CheckPoint, "GameFrameworkActivity3");
        // After this call, codes broadcast by GetMsgFromU3d reach onEvt.
        EvtBusMgr.getInstance().reg(thisActivity);
        setContentView(R.layout.game);
        mFeedContainer = findViewById(R.id.view_n_ad);
        mBannerContainer = findViewById(R.id.view_banner_ad);
        mGameContainer = findViewById(R.id.view_u3d);
        mAdBg = findViewById(R.id.view_feedAd_bg);
        analyticsIniter.SendCodeEvt(Android_Evts.CheckPoint, "GameFrameworkActivity4");
         // The return value is not stored here, so the subclass keeps its own player;
         // getUnityPlayerView then supplies that player's view for embedding.
         createUnityPlayer();
        analyticsIniter.SendCodeEvt(Android_Evts.CheckPoint, "GameFrameworkActivity5");
          mGameContainer.addView(getUnityPlayerView());
        LogUtil.d(TAG, "InitGame.....Finish");
        analyticsIniter.onAppGamePageLoaded();
    }

    /**
     * Subclasses build the Unity player; InitGame calls this before asking for the view.
     */
    protected abstract UnityPlayer createUnityPlayer();

    /**
     * Must return the view of the player built by createUnityPlayer; it is added into
     * mGameContainer.
     */
    protected abstract View getUnityPlayerView();


    /**
     * Broadcasts OnExit before analytics and ads are torn down, so registered handlers see the
     * exit while those managers still exist; the null checks cover an activity whose onCreateInit
     * never ran.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "GameFrameworkActivity onDestroy");
        if (EvtBusMgr.getInstance() != null) {
            EvtBusMgr.getInstance().broadcast(new EvtBusMgr.Evt(Android_Evts.OnExit));
        }
        if (analyticsIniter!= null) {
            analyticsIniter.onDestroy();
        }

        if (iaaMgr!= null) {
            iaaMgr.OnExit();
        }
        super.onDestroy();
    }

    /**
     * Forwards the pause to login and analytics; the null checks cover a pause before initSDK has
     * run.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "GameFrameworkActivity onPause");
        if (loginMgr!= null) {
            loginMgr.onPause();
        }
        if (analyticsIniter!= null) {
            analyticsIniter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "GameFrameworkActivity onResume");
        if (loginMgr!= null) {
            loginMgr.onResume();
        }
        if (analyticsIniter!= null) {
            analyticsIniter.onResume();
        }
        super.onResume();
    }

   void initMgr() {

   }

    /**
     * Creates the login manager from the ad config and defines the two login callbacks. It then
     * creates the ad SDK initer and the IAP manager with its pay handler, and finally registers
     * all three managers on the bus so they receive broadcasts as well.
     */
    void initSDK(AdCfgTo curr) {
        loginMgr = new LoginMgr(GameApplication.context, curr, this);
        loginMgr.init(channelName, Util.getVersionStr(this));
        // Messages from the login manager pass through SendMsg2U3d, so they are packed the same
        // way as every other message to Unity.
        loginMgr.InitIOnU3DMsg((obj, method, params) -> {
            SendMsg2U3d(obj, method, params);
        });
        // On success this tells Unity the user id, then runs OnLoginOK to set up ads and
        // analytics. An error shows a toast only when the message is non-empty, and a cancel does
        // nothing.
        evtLogin = new OnLoginEvt() {
            @Override
            public void onOK(String userId, String userName, Boolean newUser, Integer OS, Object reg) {
                LogUtil.d(TAG, "startLogin.....onOK:" + userId);
                SendMsg2U3d("_Ctrl", "LoginOK_AndroidFunc", userId);
                OnLoginOK(userId, userName, newUser, OS, reg);
            }

            @Override
            public void onErr(String errMsg) {
                if(!TextUtils.isEmpty(errMsg))
                Toast.makeText(thisActivity,errMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCannel() {

            }
        };
        //存档登录接口
        evtLoginLoadGameSave = new OnLoginEvt() {
            // Loads the user's cloud save after login. An empty save sends the plain LoginOK
            // message; otherwise LoginOKWithGameSave gets the id and the save packed as a JSON
            // array. OnLoginOK is called right after LoadGame is requested, without waiting for
            // the save callback.
            @Override
            public void onOK(String userId, String userName, Boolean newUser, Integer OS, Object reg) {
                LogUtil.d(TAG, "startLoginLoadGameSave....Login,u3d存档ID(MD5)=" + userId);
                loginMgr.LoadGame(userId, (savefile) -> {
                    LogUtil.d(TAG, "OnLoadGame....." + userId);
                    if (TextUtils.isEmpty(savefile)) {
                        LogUtil.d(TAG, "云上没有存档/存档为空");
                        SendMsg2U3d("_Ctrl", "LoginOK_AndroidFunc", userId);
                    } else {
                        SendMsg2U3d("_Ctrl", "LoginOKWithGameSave_AndroidFunc", userId, savefile);
                    }
                });
                OnLoginOK(userId, userName, newUser, OS, reg);
            }

            @Override
            public void onErr(String errMsg) {
                if(!TextUtils.isEmpty(errMsg))
                Toast.makeText(thisActivity,errMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCannel() {

            }
        };
        // The concrete reference is used to set the onU3DMsg hook, which routes ad messages
        // through SendMsg2U3d.
        ADSDKIniter adsdkIniter = new ADSDKIniter(GameApplication.context, this, curr);
        iaaMgr = adsdkIniter;
        adsdkIniter.onU3DMsg = (gameObj, u3dFunc, msg) -> {
            SendMsg2U3d(gameObj, u3dFunc, msg);
        };


        iapMgr = new IAPMgr();
        iapMgr.init(this);
        iapMgr.setHandler(new PayEvts() {
            @Override
            public void onGetPayedOrders(List<PayOrderVo> payOrders) {
                // A null or empty list sends nothing to Unity. Otherwise every order is forwarded,
                // including those missing a token or id, which are only logged.
                if (payOrders == null || payOrders.size() == 0) {
                    Log.w("IAPMgr", "onGetPayedOrders.payOrder is null or empty");

                } else {
                    for (PayOrderVo pv : payOrders
                    ) {
                        if (TextUtils.isEmpty(pv.token) || TextUtils.isEmpty(pv.id)) {
                            Log.e("IAPMgr", "完成订单缺乏必要参数");
                            LogUtil.d("IAPMgr", "iapMgr.onPayFinish+" + JSON.toJSONString(pv));
                        }
                    }

                    // The orders become one JSON string; because that is a single value,
                    // SendMsg2U3d passes it through without wrapping it again.
                    PayOrderVo[] arr = new PayOrderVo[payOrders.size()];
                    for (int i = 0; i < payOrders.size(); i++) {
                        arr[i] = payOrders.get(i);
                    }
                    LogUtil.d("IAPMgr", "iapMgr.onQueryOrderFinish+" + JSON.toJSONString(arr));

                    SendMsg2U3d("_Ctrl", "OnQueryOrderPayedlist_AndroidFunc", JSON.toJSONString(arr));
                }
            }


            @Override
            public void onPayFinish(PayOrderVo payOrder, String msgFromU3d, String paramFor_noticeU3d_OrderNo) {

                // A null order is dropped. Other orders that lack a token, Unity order id or id
                // are logged but still reported.
                if (payOrder == null) {
                    Log.w("IAPMgr", "onPayFinish.payOrder is null");
                    return;
                }
                if (TextUtils.isEmpty(payOrder.token) || TextUtils.isEmpty(payOrder.u3dOrderId) || TextUtils.isEmpty(payOrder.id)) {
                    Log.e("IAPMgr", "完成订单缺乏必要参数");
                    LogUtil.d("IAPMgr", "iapMgr.onPayFinish+" + JSON.toJSONString(payOrder) + " noStr=" + msgFromU3d);
                }
                // Two values are sent, so Unity receives a JSON array such as ["{order
                // json}","msg"]; event 600102 with the order number then notifies the bus
                // handlers.
                SendMsg2U3d("_Ctrl", "OnQueryOrderFinish_AndroidFunc", JSON.toJSONString(payOrder), msgFromU3d);
                EvtBusMgr.Evt evt = new EvtBusMgr.Evt(600102, paramFor_noticeU3d_OrderNo);
                EvtBusMgr.getInstance().broadcast(evt);
            }

            @Override
            public void onConsumeOrderFinish(PayOrderVo payOrder) {
                if (payOrder == null) {
                    Log.w("IAPMgr", "onConsumeOrderFinish.payOrder is null");
                    return;
                }
                LogUtil.d("IAPMgr", "iapMgr.onConsumeOrderFinish+" + JSON.toJSONString(payOrder));
            }

            @Override
            public void onQueryProductFinish(List<PayItemVo> payItemVos) {
                if (payItemVos == null) {
                    Log.w("IAPMgr", "onQueryProductFinish.payItemVos is null");
                    return;
                }
            }

            @Override
            public void onErr(String errMsg, String paramFor_noticeU3d_OrderNo) {
                // Unity gets no direct message here; only event 600104, carrying the order number
                // and the error text, is broadcast.
                LogUtil.d("IAPMgr", errMsg);
                EvtBusMgr.getInstance().broadcast(new EvtBusMgr.Evt(600104, paramFor_noticeU3d_OrderNo, errMsg));
            }

            @Override
            public void onCannel(String paramFor_noticeU3d_OrderNo) {
                Log.w("IAPMgr", "Pay is canneled...");
                // With no data, SendMsg2U3d takes its JSON branch, so Unity receives the string
                // "[]".
                SendMsg2U3d("_Ctrl", "OnQueryOrderCannel_AndroidFunc");

                EvtBusMgr.getInstance().broadcast(new EvtBusMgr.Evt(600105, paramFor_noticeU3d_OrderNo));
            }
        });


        // Registered last, so each manager exists before it can receive broadcasts, including the
        // codes coming from Unity.
        EvtBusMgr.getInstance().reg(loginMgr);
        EvtBusMgr.getInstance().reg(analyticsIniter);
        EvtBusMgr.getInstance().reg(iaaMgr);
    }

    public void StartPvActivity() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    public void StartUsrActivity() {
        Intent intent = new Intent(this, TermsActivity.class);
        startActivity(intent);
    }

    /**
     * Two back presses within 1000 ms exit the app. For example, presses at 5000 and 5800 ms are
     * 800 ms apart and exit; a second press at 6200 ms is 1200 ms apart, so lastPress resets and
     * the toast shows again. When a login manager exists, exit waits for its onExit callback.
     */
    protected void try2Exit() {
        if ((System.currentTimeMillis() - lastPress) < 1000) {
            if (loginMgr != null ){
                 loginMgr.onExit(()-> Exit());
            }else {
                 Exit();
            }
        } else {
            lastPress = System.currentTimeMillis();
            Toast.makeText(this, R.string.Exit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * finishAffinity closes this task's activities, then killProcess ends the process, which also
     * drops static state such as AdCfgTo.curr.
     */
    private void Exit() {
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //接收来自U3d侧的消息
    public void GetMsgFromU3d(int op, String p1, String p2, String p3, String p4) {
        // The four strings keep their order in the array, so handlers read them as datas[0] to
        // datas[3]; unused slots hold whatever Unity passed, possibly null.
        Object[] objs = {p1, p2, p3, p4};
        printMsg(op, objs);//打印日志看看正确性
        // The broadcast reaches this activity's onEvt and the managers registered in initSDK.
        EvtBusMgr.getInstance().broadcast(new EvtBusMgr.Evt(op, objs));
    }


    //打印来自U3d侧的消息
    private void printMsg(int op, Object[] objs) {
        // If the array cannot be serialized, only the log text changes; the broadcast still
        // happens.
        try {
            Log.d(TAG, String.format("GetMsgFromU3d(%s,%s)", op, JSON.toJSONString(objs)));
        } catch (Exception ex) {
            Log.d(TAG, String.format("GetMsgFromU3d(%s) but some params can't to json", op));
        }
    }

    //发送消息到unity3D侧
    public void SendMsg2U3d(String type, String funcName, String... datas) {
        // A single value is sent as is; zero or several values become a JSON array. For example,
        // ("a","b") sends ["a","b"] and no values sends [].
        if (datas.length == 1) {
            UnityPlayer.UnitySendMessage(type, funcName, datas[0]);
        } else {
            UnityPlayer.UnitySendMessage(type, funcName, JSON.toJSONString(datas));
        }
    }


    //当Java侧被U3d侧调用的事件
    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        // Each case casts datas slots in the order GetMsgFromU3d filled them. Any cast, parse or
        // null-manager exception is caught and logged below, and the method returns false in every
        // case.
        Object[] datas = evt.getData();
        try {
            switch (evt.getCode()) {
                case 98000:
                    startLogin();
                    break;
                case 98002://登录，立即尝试将云存档发回Unity3D
                    startLoginLoadGameSave();
                    break;
                case 98003://存档
                    LogUtil.d(TAG, "Try to Save2Cloud msg=" + JSON.toJSONString(datas));
                    // Slots 1 and 2 are parsed from their string form, so "120" becomes 120; text
                    // that is not a number throws and ends up in the catch.
                    SaveGame((String) datas[0], Long.parseLong(datas[1].toString()), Integer.parseInt(datas[2].toString()), (String) datas[3]);
                    break;
                case 8888888:
                    KillAllSave();
                    break;
                case 600101://下单支付，datas[3]为商品信息json
                    // The item info in datas[3] is optional; when present and non-empty it is set
                    // before orderPayFlow, so the flow starts with that target item.
                    String id = (String) datas[0];
                    String channel = (String) datas[1];
                    if (datas[3] != null) {
                        LogUtil.d(TAG, "商品信息：" + datas[3]);
                        String info = (String) datas[3];
                        if (!TextUtils.isEmpty(info)) {
                            GameItemInfoVo vo = JSON.parseObject(info, GameItemInfoVo.class);
                            iapMgr.setTargetItemInfo(vo);
                        }
                    }
                    String extraJson = (String) datas[2];
                    iapMgr.orderPayFlow(this, id, channel, extraJson);
                    break;
                case 600000://将内容复制到剪贴板
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", (String) datas[0]);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    break;
                case 77777777:
                    // The text of datas[0] goes to AdFreeSaver with this activity as context.
                    AdFreeSaver.try2SaveAdFree(thisActivity, datas[0].toString());
                    break;
                case 10004007:
                    String adId = (String) datas[0];
                    // adId is captured by the callback, so Unity is told which rewarded ad was
                    // verified.
                    iaaMgr.show_R_AD(adId, () -> SendMsg2U3d("_Ctrl", "OnRewardVerify_AndroidFunc", adId));
                    break;
                case 800100://查询已支付商品
                    if (iapMgr != null) {
                        iapMgr.queryPayedOrder(null);
                    }
                    break;
                case 10004000:
                    // datas[0] carries the page name for both the page start and page end calls.
                    analyticsIniter.onPageStart((String) datas[0]);
                    break;
                case 10004001:
                    analyticsIniter.onPageEnd((String) datas[0]);
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            Log.e(TAG, "回传事件", ex);
        }
        return false;
    }

    private void startLogin() {
        LogUtil.d(TAG, "startLogin.....");
        // Uses the plain callback, which does not load a cloud save.
        loginMgr.login(evtLogin);
    }

    //登录，如果存在云存档，则发回Unity3D
    private void startLoginLoadGameSave() {
        LogUtil.d(TAG, "startLoginLoadGameSave.....");
        loginMgr.login(evtLoginLoadGameSave);
    }

    //获取广告数据
    public String GetAdData() {
        // Always returns an empty JSON object here; subclasses may override it.
        return "{}";
    }


    //当成功登陆后，需要做的事件
    void OnLoginOK(String userId, String userName, Boolean newUser, Integer OS, Object reg) {
        // Runs on the UI thread because it attaches ad containers. The user info is set before the
        // containers and init, and 98001 with the user id is broadcast last; any exception is only
        // printed, so a failure part way stops the remaining steps.
        runOnUiThread(() -> {
            try {
                iaaMgr.setUserInfo(OS, userId, newUser, channelName);
                iaaMgr.setOtherContainer("idleAds",mIdleAdsContainer);
                iaaMgr.init(mGameContainer,mFeedContainer,mBannerContainer);
                analyticsIniter.onLogin(userId, userName);
                LogUtil.d(TAG, "OnLoginOK....." + userId + " " + userName + " " + newUser + " " + OS + " " + reg);
                EvtBusMgr.getInstance().broadcast(new EvtBusMgr.Evt(98001, userId));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the login manager first, then to the IAP manager, each only if it exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (loginMgr != null) {
            loginMgr.onActivityResult(requestCode, resultCode, data);
        }
        if (iapMgr != null) {
            iapMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to the ad manager and then to the login manager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (iaaMgr != null) {
            iaaMgr.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (loginMgr != null) {
            loginMgr.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //存在内购
    public boolean hasIAP() {
        // Without a login manager there is no purchase support to report, so this returns false.
        if (loginMgr != null) {
            return loginMgr.hasIAP();
        }
        return false;
    }

    public boolean isCN() {
        if (loginMgr != null) {
            boolean bb = loginMgr.isCN();
            LogUtil.d(TAG, "isCN=" + bb);
            return bb;
        }
        return false;
    }

    /**
     * Only checks for "zh" in the lowercased language, so a value like "zh_TW" becomes "zh_tw" and
     * counts as Chinese.
     */
    private boolean isCNLang() {
        String lang = Util.getLang(this).toLowerCase();
        return lang.contains("zh");
    }

    /**
     * Confirming wipes all saves through KillAllSave; cancelling does nothing.
     */
    public void StartDelAccount() {
        DigUtil.showConfirmationDialog(this, getString(R.string.dig_clear_title), getString(R.string.dig_clear_desc),
                () -> {
                    KillAllSave();
                },
                () -> {

                });
    }

    /**
     * Once the cloud saves are deleted, this logs out, clears local app data and exits, in that
     * order. Nothing happens when there is no login manager.
     */
    private void KillAllSave() {
        runOnUiThread(() -> {
            if (loginMgr != null) {
                loginMgr.DelAllGameSave(() -> {
                    //删除存档后，立即登出
                    loginMgr.logout();
                    Util.ClearAppAllData(thisActivity);
                    Exit();
                });

            }
        });
    }

    public boolean hasMoreGames() {
        // A missing or empty value gives false; only the exact text "true" gives true.
        Object obj = Util.getManifestValue("hasMoreGames", GameFrameworkActivity.this, Boolean.class);
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            return false;
        } else {
            return obj.toString().equals("true");
        }
    }


    //兑换码检测异步
    public void ChkGiftCodeAsyn(String code) {
        if (loginMgr != null) {
            loginMgr.ChkGiftCodeAsyn(code, new IGiftChkCodeCallback() {
                @Override
                public void onGiftChkCodeResult(boolean isSuccess, int errNo, int detail) {
                    SendMsg2U3d("_Ctrl", "OnGiftChkCodeResult_AndroidFunc", isSuccess ? "true" : "false", "" + detail);
                }
            });
        }
    }

    //云成就
    public void AchievementTry2Reach(String id) {
        if (loginMgr != null) {
            loginMgr.AchievementTry2Reach(id);
        }
    }

    //展示游戏信息页
    public void openGameInfoPage() {
        if (loginMgr != null) {
            loginMgr.openGameInfoPage(false);
        }
    }

    //立即展示游戏信息页
    public void openGameInfoPageImm() {
        if (loginMgr != null) {
            loginMgr.openGameInfoPage(true);
        }
    }

    //是否自动登录
    public boolean isAutoLogin() {
        return (boolean) Util.getManifestValue("autoLogin", GameFrameworkActivity.this, Boolean.class);
    }

    //隐私条款url
    public String getPPurl() {
        // The key is chosen by device language: Chinese selects pv_user_url_cn and anything else
        // selects pv_user_url_other.
        String key = "pv_user_url_other";
        if (isCNLang()) {
            key = "pv_user_url_cn";
        }
        return (String) Util.getManifestValue(key, GameFrameworkActivity.this, String.class);
    }

    //其他登录方式
    public void ShowOtherLoginMenu() {
        if (loginMgr != null) {
            loginMgr.ShowOtherLoginMenu(evtLoginLoadGameSave);
        }
    }

    public String getLanguageUriRoot() {
        return "";
    }

    //更多游戏入口
    public void StartMoreGames() {
        if (loginMgr != null) {
            loginMgr.StartMoreGames();
        }
    }

    public String GetAgeLimitNo() {
        // Strips "age" from the manifest value, so "age12" becomes "12".
        return Util.getManifestValue("ageLimitNo", GameFrameworkActivity.this, String.class).toString().replace("age", "");
    }

    //存档
    long lastSaveTime = 0;

    /**
     * Saves are throttled to one per 2000 ms. For example, calls at 10000 and 11500 ms keep only
     * the first, while a call at 12100 ms is accepted. lastSaveTime updates even without a login
     * manager, and each accepted save gets a fresh random UUID.
     */
    public void SaveGame(String lastPlayUsrId, long _MMSS, int progress, String jsonContent) {
        if (System.currentTimeMillis() - lastSaveTime < 2000) {
            LogUtil.d(TAG, "SaveGame:频繁存档");
            return;
        }
        lastSaveTime = System.currentTimeMillis();

        if (loginMgr != null) {
            String usrparam = UUID.randomUUID().toString();
            loginMgr.SaveGame(usrparam, lastPlayUsrId, _MMSS, progress, jsonContent);
        }
    }

    //存在云存档
    public boolean hasCloudSave() {
        if (loginMgr != null) {
            return loginMgr.hasCloudSave();
        }
        return false;
    }

    //判断ad缓存裡的是否存在横幅广告
    public boolean hasBanner() {
        // True only when the current ad config holds a non-empty banner id.
        LogUtil.d(TAG, "hasBanner:" + AdCfgTo.curr.getAdBId());
        return !TextUtils.isEmpty(AdCfgTo.curr.getAdBId());
    }

    public boolean isDebug() {
        return false;
    }

    public String getRegion() {
        // Reads the manifest through UnityPlayerActivity.currentActivity rather than through this
        // activity.
        return Util.getManifestValue("region", UnityPlayerActivity.currentActivity, String.class).toString();
    }

    //消耗订单
    public void consumeOrder(String[] args) {
        if (iapMgr != null) {
            // The first two array elements are passed in order to consumeOrder.
            iapMgr.consumeOrder(args[0], args[1]);
        }
    }

    //设置Unity侧信息
    public void SetUnityInfo(String[] args) {
        LogUtil.d(TAG, "SetUnityInfo:" + JSON.toJSONString(args));
        try {
            // Only the first element is forwarded, and failures are printed rather than thrown.
            analyticsIniter.SetUnityInfo(args[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // super runs first and analytics sees every key code, but the method always returns true,
        // so the key is reported as handled.
        super.onKeyDown(keyCode, msg);
        if (analyticsIniter!=null) {
            analyticsIniter.onKeyDown(keyCode);
        }
        return true;
    }
}
