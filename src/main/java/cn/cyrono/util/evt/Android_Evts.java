/*
 * Holds the integer event codes, grouped by use. Most codes are fixed constants, but IpuOK is a
 * plain static field, so code can reassign it at run time. No two codes in the file share a value,
 * so any one of them names a single event. A group starting at 9000 is built as offsets from
 * NewUserEvt, and the others are written out as literals.
 */
package cn.cyrono.util.evt;

public class Android_Evts {

    public final static int NewUserEvt = 9000;
    /**
     * The offsets from 9000 give 9001 through 9004 for the app entry, splash, game page and
     * page-loaded events.
     */
    public final static int AppEntryEvt = NewUserEvt + 1;
    public final static int AppSplashEvt = NewUserEvt + 2;
    public final static int AppGamePageEvt = NewUserEvt + 3;
    public final static int AppGamePageLoadedEvt = NewUserEvt + 4;

    public final static int KeyDown = NewUserEvt + 11;
    /**
     * Pause is 9010, which is lower than KeyDown at 9011 even though it is declared after it.
     */
    public final static int Pause = NewUserEvt + 10;

    public final static int onPageEnd = NewUserEvt + 21;
    public final static int onPageStart = NewUserEvt + 22;

    public final static int CheckPoint = NewUserEvt + 23;

    //广告埋点
    public final static int AdCount = 100000008;
    public final static int ArpuTargetOK = 100000009;
    //留存埋点
    public final static int Active = 100000007;
    public final static int Active_D2 = 100000006;
    //usercollect 使用 充值成功
    public final static int Payed = 100000001;
    public final static int PayStart = 100000000;

    public final static int AppStartup = 100000003;
    public final static int AdClose = 100000002;
    //IAP金额达标UserCollect使用的事件
    public static int IpuOK = 100000010;

    //Evts
    public final static int OnExit = 888888888;
    //BroadCastEvts
    public final static int OnRewardVerify = 200000000;
    public final static int OnInterstitialFullVerify = 200000001;
    public final static int OnFeedVerify = 200000002;
    public final static int OnBannerVerify = 200000003;

    public final static int NoAd_R = 201000001;
    public final static int RunAdByWatchDog = 201000000;
    //竞价失败
    public final static int BiddingLose_IF = 200000011;
    public final static int BiddingLose_R = 200000010;
    public final static int BiddingLose_Feed = 200000012;
    public final static int BiddingLose_S = 200000013;
    public final static int BiddingLose_I = 200000014;


}
