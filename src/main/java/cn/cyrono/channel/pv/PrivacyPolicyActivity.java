/*
 * Activity that shows a policy web page. It builds a WebView in code, with no layout file. It then
 * loads a URL read from manifest meta-data, picking the key by the first resource locale.
 */
package cn.cyrono.channel.pv;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.cyrono.util.Util;

/**
 * Shows the policy page of the manifest: pv_user_url_cn for a Chinese locale, else
 * pv_user_url_other.
 */
public class PrivacyPolicyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// The match is by substring on the lowercased locale, so "zh_TW" (becoming "zh_tw") also
		// takes the cn key, while "en_US" takes the other.
		String key = Util.getLang(this).toLowerCase().contains("zh") ? "pv_user_url_cn" : "pv_user_url_other";
		webView.loadUrl((String) Util.getManifestValue(key, this, String.class));
	}
}
