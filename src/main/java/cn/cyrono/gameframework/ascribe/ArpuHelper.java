/*
 * Tracks ad revenue per user from reward-verification events and broadcasts one-time internal
 * events when the configured targets are reached. Each OnRewardVerify event adds the reward's eCPM
 * (plus any queued splash eCPMs) divided by 1000 to a running ARPU. It counts the ad when that
 * eCPM meets AdCfgTo.curr's minimum and increments IPU, then try2Action compares the totals with
 * the targets. State lives in SaveData, written as JSON under "saveData" in the "AscHelp"
 * preferences after every change, so each event code is broadcast at most once, even across
 * restarts.
 */
package cn.cyrono.gameframework.ascribe;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.LogUtil;
import cn.cyrono.util.evt.Android_Evts;
import cn.cyrono.util.evt.EvtBusMgr;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArpuHelper implements EvtBusMgr.IEvtHandler {
	final String TAG = ArpuHelper.class.getSimpleName();
	int versionCode;
	String channel;
	String gameName;
    Activity activity;
	/**
	 * activity must be assigned before loadData, which reaches the preferences through it. The
	 * static instance then points at the most recently constructed helper.
	 */
	public ArpuHelper(Activity activity,final String channel, final String gameName, final int versionCode) {
		this.activity = activity;
        tryNewSharedPreferences(activity);
        data = loadData();
        this.channel = channel;
		this.gameName = gameName;
		this.versionCode = versionCode;
        instance = this;
	}
    protected SharedPreferences mSharedPreferences;

    protected SharedPreferences.Editor getSPEditor() {
        tryNewSharedPreferences(activity);
        return mSharedPreferences.edit();
    }
    /**
     * Creates the preferences lazily, so getSPEditor and loadData work regardless of which runs
     * first.
     */
    private void tryNewSharedPreferences(final Activity activity){
        if(mSharedPreferences==null){
            mSharedPreferences = activity.getSharedPreferences("AscHelp",
                    Activity.MODE_PRIVATE);
        }
    }
	SaveData data;
	public static ArpuHelper instance;
	/**
	 * Entries use the same "RitID,ECPM" form as reward data. The next verified reward adds all of
	 * them to its eCPM, then the list is cleared.
	 */
	public static List<String> SplasheCPMholder=new ArrayList<>();
	/**
	 * Example: reward "a,1500" with one queued "b,500" gives an eCPM of 2000 and an arpuDelta of
	 * 2.0. With the default minimum of 700, adCount also rises by 1, and ipu rises by 1. A null or
	 * empty string is ignored entirely.
	 */
	private void onRewardVerify(final String rewardData){
		final int verLen = 1;
		if (rewardData != null && rewardData.length() >= verLen) {
			float ecpm = getEcpmWithHolder(rewardData);
			final float arpuDelta = ecpm / 1000.0F;
			if (arpuDelta > 0) {
				data.setArpu(data.getArpu() + arpuDelta);
				LogUtil.dTemplate(TAG, "单次浏览价值=%s,累计=%s", arpuDelta, data.getArpu());
			}
			if(ecpm>= AdCfgTo.curr.getMinCpm4AdCount()){
				data.setAdCount(data.getAdCount() + 1);
			}
			data.setIpu(data.getIpu() + 1);
			save(data);
		}
	}
	private float getEcpmWithHolder(final String rewardData) {
		float ret = getEcpmFromStr(rewardData);
		for (int i = 0; i < SplasheCPMholder.size(); i++) {
			String s = SplasheCPMholder.get(i);
			ret+=getEcpmFromStr(s);
		}
		SplasheCPMholder.clear();
		return ret;
	}

	/**
	 * Text without a comma, or with a non-numeric second part, throws; the exception propagates
	 * out of onEvt. A negative eCPM is clamped to 0.
	 */
	private float getEcpmFromStr(final String rewardData) {
		//这里是分割的  RitID,ECPM
		final String[] split = rewardData.split(",");
		final float e = Float.parseFloat(split[1]);
		LogUtil.dTemplate(TAG, "原始字符串=%s,RitID = %s,eCPM = %s", rewardData, split[0], e);
		return e<0?0:e;
	}

	/**
	 * Each target of 0 or less counts as met. sendEvt suppresses repeats, so later calls still set
	 * the flags but broadcast nothing new.
	 */
	private void try2Action() {
		LogUtil.d(TAG, String.format("data.getArpu()=%s,targetActiveArpu=%s", data.getArpu(), AdCfgTo.curr.getTargetArpu()));
		final Date currentTime = Calendar.getInstance().getTime();
		boolean arpuOK = false;
		if (!(AdCfgTo.curr.getTargetArpu() > 0)//==-1的时候就是不检查
				|| data.getArpu() >= AdCfgTo.curr.getTargetArpu()) {
			arpuOK = true;
			sendEvt(Android_Evts.ArpuTargetOK, data.getArpu() ,AdCfgTo.curr.getTargetArpu());
            LogUtil.dTemplate(TAG, "ARPU=%s/%s,达标...", data.getArpu(), AdCfgTo.curr.getTargetArpu());
		}

		boolean adCountOK = false;
		if (!(AdCfgTo.curr.getTargetAdCount() > 0)//==-1的时候就是不检查
				|| data.getAdCount() >= AdCfgTo.curr.getTargetAdCount()) {
			adCountOK = true;
			sendEvt(Android_Evts.AdCount, data.getAdCount(),AdCfgTo.curr.getTargetAdCount());
            LogUtil.dTemplate(TAG, "cpm>%s的广告次数=%s/%s,达标...", AdCfgTo.curr.getMinCpm4AdCount(),data.getAdCount(),AdCfgTo.curr.getTargetAdCount());
		}
		boolean ipuOK = false;
		if (!(AdCfgTo.curr.getTargetIPU() > 0)//==-1的时候就是不检查
				|| data.getIpu() >= AdCfgTo.curr.getTargetIPU()) {
			ipuOK = true;
			sendEvt(Android_Evts.IpuOK, data.getIpu(),AdCfgTo.curr.getTargetIPU());
            LogUtil.dTemplate(TAG, "IPU=%s/%s,达标", data.getIpu(), AdCfgTo.curr.getTargetIPU());
		}
		// Active_D2 needs Active already sent, today not yet recorded, and exactly one recorded
		// day. Example: activation on day A records A; the same call cannot fire it because Active
		// is sent only below; the first reward on any later date fires it.
		if (data.isSended(Android_Evts.Active) && data.isDay(currentTime, 2)) {
            LogUtil.d(TAG, "发送【次留】内部事件...");
			sendEvt(Android_Evts.Active_D2);
		}
		if(arpuOK && adCountOK && ipuOK)//全部达标
		{
			LogUtil.d(TAG, "全部达标，发送【激活】内部事件...");
			sendEvt(Android_Evts.Active);
			// Records today each time all targets are met; SaveData ignores duplicate dates.
			data.addDay(currentTime);
		}
		save(data);
	}

	@Override
	public boolean onEvt(final EvtBusMgr.Evt evt) throws Exception {
		switch (evt.getCode()) {
		case Android_Evts.OnRewardVerify:
			if (evt.getData() == null) {
				break;
			}
			final String rewardData = (String) evt.getData()[0];
			onRewardVerify(rewardData);
			try2Action();
			break;
		}

		return false;
	}

	// ===============
	// 内部事件处理
	// ===============

	private void sendEvt(final int evtCode, final Object... params) {
	    // Deduplicates by event code using the persisted sended list, and saves right after adding
	    // the code, so a restart cannot resend it.
	    if(data.isSended(evtCode)){
	        return;
        }
		LogUtil.dTemplate(TAG, "发送内部事件= %s ", evtCode);
		EvtBusMgr.instance.broadcast(new EvtBusMgr.Evt(evtCode, params));
		data.addSended(evtCode);

		save(data);
	}

    /**
     * The "{}" default yields a fresh SaveData with zero totals and empty lists on first run.
     */
    private SaveData loadData() {
        tryNewSharedPreferences(activity);
        return JSON.parseObject(
                mSharedPreferences.getString("saveData",
                        "{}"), SaveData.class);
    }

    /**
     * commit writes synchronously on the caller's thread, once for every reward and for every
     * event sent.
     */
    private void save(final SaveData data) {
        String json = JSON.toJSONString(data);
        final SharedPreferences.Editor edit = getSPEditor();
        edit.putString("saveData", json);
        edit.commit();
        LogUtil.dTemplate(TAG, "save = %s", json);
    }

	public SaveData getSaveData(){
		return data;
	}

}
