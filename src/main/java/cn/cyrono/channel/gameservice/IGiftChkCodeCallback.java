/*
 * Receives the outcome of a gift-code check as a success flag and two integer codes.
 */
package cn.cyrono.channel.gameservice;

public interface IGiftChkCodeCallback {
	void onGiftChkCodeResult(boolean isSuccess, int errNo, int detail);
}
