/*
 * Abstract base for a channel's login manager. The constructor reads the channel and app name,
 * creates an ArpuHelper and registers it on the event bus, then creates LoginDataDAO, which stores
 * the first-login time the first time it runs. When event code 800100 arrives more than 30 minutes
 * after that time, a confirm dialog opens the manifest "gameUri" in a browser. Optional features
 * default to no cloud save, no IAP and isCN true, and the default save and gift-code methods
 * answer their callbacks at once.
 */
package cn.cyrono.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.cyrono.channel.gameservice.IGiftChkCodeCallback;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ascribe.ArpuHelper;
import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.LogUtil;
import cn.cyrono.util.Util;
import cn.cyrono.util.evt.EvtBusMgr;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.cyrono.channel.R;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;

public abstract class ILoginMgr implements EvtBusMgr.IEvtHandler {
	private static final String TAG = "ILoginMgr";
	protected Activity activity;
	protected Context context;
	protected String channelName;
	protected AdCfgTo cfgTo;
	protected String appLogId;
	protected String appName;
	protected IOnU3DMsg mIOnU3DMsg;
	protected ArpuHelper arpuHelper;
	/**
	 * act must be non-null and is stored before the manifest lookups and the DAO, which both read
	 * it.
	 */
	public ILoginMgr(Context context, AdCfgTo adTo, Activity act) {
		this.context = context;
		activity = act;
		cfgTo = adTo;
		channelName= (String) Util.getManifestValue("channel", activity, String.class);
		appName= (String) Util.getManifestValue("appName", activity, String.class);
		arpuHelper = new ArpuHelper(act, channelName, appName, Util.getVersionCode(context));
		// Each construction registers a new helper on the singleton bus.
		EvtBusMgr.getInstance().reg(arpuHelper);
		
		// Building the DAO reads and writes the "loginData" preferences, so constructing it stamps
		// the first-login time when none exists.
		loginDataDAO = new LoginDataDAO(activity);
		Util.RegDeviceId( activity.getApplication());
	}
	public void InitIOnU3DMsg(IOnU3DMsg mIOnU3DMsg) {
		this.mIOnU3DMsg = mIOnU3DMsg;
	}
	public abstract void init(String appName, String appLogId);

	public abstract void logout();

	public abstract void login(OnLoginEvt loginEvt);
	public abstract void onExit(Runnable exitEvt);
	public abstract void StartMoreGames();

	public boolean hasCloudSave() {
		return false;
	}

	public boolean hasIAP() {
		return false;
	}

	public interface OnNewestGameSaveLoaded {
		void onGameSaveLoaded(String gameSave);
	}

	public void LoadGame(String galName, OnNewestGameSaveLoaded callback) {
		// By default there is no save: null is passed right away, on the caller's thread.
		callback.onGameSaveLoaded(null);
		
	}

	public void DelAllGameSave(Runnable callback) {
		// Runs the callback synchronously because there is nothing to delete.
		callback.run();
	}

	public void AchievementTry2Reach(String achievementID) {

	}

	public boolean isCN() {
		return true;
	}

	public void SaveGame(String galName, String gameSave, long timeStamp, int dev, String desc) {
	}
	public void ShowOtherLoginMenu(OnLoginEvt loginEvt){
		
	}
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onEvt(int subCode, Object[] params);

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
  
	public void openGameInfoPage(boolean force) {

		// Runs on the UI thread because both the dialog and startActivity need it; force skips the
		// dialog.
		activity.runOnUiThread(() -> {
			LogUtil.d(TAG, "openGameInfoPage....");
			if (force) {
				gameinfoAction();
			} else {
				new MaterialDialog.Builder(activity)
						.title(R.string.dig_title)
						.content(R.string.dig_msg)
						.positiveText(R.string.dig_ok)
						.negativeText(R.string.dig_cancel)
						.negativeColor(DialogUtils.getColor(activity, R.color.colorGray))
						.onPositive((dialog, which) -> gameinfoAction())
						.show();
			}
		});

	}
	protected void gameinfoAction() {
		
		try {
			// A null result throws on toString and is handled by the catch, which shows the
			// warning toast.
			String url=Util.getManifestValue("gameUri", activity, String.class).toString();
			LogUtil.d(TAG, "gameinfoAction....url=" + url);
			// An empty value returns silently, without a toast.
			if (TextUtils.isEmpty(url)) {
				return;
			}
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			
			// If no app can handle the intent, the exception is caught below and a warning toast
			// is shown instead.
			activity.startActivity(intent);	
		} catch (Exception ex) {
			Toasty.warning(activity, R.string.NoGameInfo, Toast.LENGTH_LONG, true).show();
		}				
		//打开游戏介绍界面
	}
	LoginDataDAO loginDataDAO;
	
	/**
	 * Keeps the time of the first login in the "loginData" preferences, in milliseconds since the
	 * epoch.
	 */
	public static class LoginDataDAO implements Serializable
	{
		public LoginDataDAO(Activity activity)
		{
			this.activity=activity;
			
			firstLoginTimeUTC = getFirstLoginTime();
			// 0 means nothing is stored yet, so the first construction records the current time.
			if      (firstLoginTimeUTC == 0)
				firstLoginTimeUTC = System.currentTimeMillis();
	 
			// Written back on every construction, even when the value is unchanged.
			saveFirstLoginTime(firstLoginTimeUTC);
		}

		private Activity activity;

		protected long firstLoginTimeUTC;

		private void saveFirstLoginTime(long time) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("loginData", Activity.MODE_PRIVATE);

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("firstLoginTimeUTC", time);
			editor.commit();
		}

		private long getFirstLoginTime() {
			SharedPreferences prefs = activity.getSharedPreferences("loginData", Activity.MODE_PRIVATE);
			return prefs.getLong("firstLoginTimeUTC", 0);
		}
		
		public boolean canShowCommitApp(int TargetMinutes) {
			long nowUTC = System.currentTimeMillis();

			// The limit is computed in int: 30 minutes gives 30*60*1000 = 1,800,000 ms. Values
			// above 35791 minutes overflow int. Only time strictly past the limit counts.
			return nowUTC - firstLoginTimeUTC > TargetMinutes * 60 * 1000;
		}
		
	}
	@Override
	public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
		try {
			// For example, with a first login at time T, an 800100 event at T+31 minutes opens the
			// dialog (not forced), while one at T+29 minutes does nothing.
			if (evt.getCode() == 800100) {
				if (loginDataDAO.canShowCommitApp(30)) {
					openGameInfoPage(false);
				}
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed; the method returns false either way.
			Log.e(TAG, e.getMessage(), e);
		}
		return false;
	}

	public void ChkGiftCodeAsyn(String idcode, IGiftChkCodeCallback callback) {
		// By default every code is rejected, with both numbers 0.
		callback.onGiftChkCodeResult(false,0,0);
	}
}
