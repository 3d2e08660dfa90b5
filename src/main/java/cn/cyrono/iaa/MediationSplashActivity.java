package cn.cyrono.iaa;

import android.app.Activity;
import android.os.Bundle;

/**
 * Splash activity whose onCreate calls initSDK after super, so subclasses override initSDK. With no
 * splash ad SDK, initSDK hands on to the game at once.
 */
public class MediationSplashActivity extends Activity
{

    public MediationSplashActivity() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSDK();
    }

    protected void initSDK() {
        toGamePlayerActivity(this);
    }

    public void loadSplashAd(String loadAsyn) {
    }

    protected void toGamePlayerActivity(MediationSplashActivity mediationSplashActivity) {
    }

}
