/*
 * Normalises a string to exactly 16 characters for use as a key, and checks a configuration string
 * plus a package digest against an expected MD5, exiting the app on mismatch.
 */
package cn.cyrono.gameframework.ad;

import android.app.Activity;

import cn.cyrono.util.MD5Utils;
import cn.cyrono.util.Util;

public class Chker {
	String md5;
	public Chker(String md5) {
		this.md5 = md5;
	}
	/**
	 * Example: a 5-character name gets 11 '$' appended, and a 20-character name keeps only its
	 * first 16. A null argument throws.
	 */
	public String pName2Key(String pName){
		if (pName.length()<16) {
			int getMore5Count = 16-pName.length();
			StringBuilder sb = new StringBuilder(pName);
			for (int i = 0; i < getMore5Count; i++) {
				sb.append("$");
			}
			pName = sb.toString();
		}else if (pName.length()>16) {
			pName = pName.substring(0, 16);
		}
		return pName;
	}

    public void assertCfg(String cfg,String pkgMd5, Activity act) {
        // The hashed text wraps both values in literal braces joined by '+', so md5 must be
        // computed over exactly that form.
        String s = String.format("{%s+%s}", cfg, pkgMd5);
        String s2 = MD5Utils.string2MD5(s);
        if (!s2.equals(md5)) {
            Util.ExitApp(act);
        }
    }
}
