/*
 * Holds one public boolean flag and has no logic.
 */
package cn.cyrono.analytics;

public class SaveData {
	public boolean arpuTargetOK;

}
