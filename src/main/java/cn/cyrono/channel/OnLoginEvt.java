/*
 * Login result callback: success with user data, an error message, or cancel.
 */
package cn.cyrono.channel;

public interface OnLoginEvt {
	void onOK(String userId, String token, Boolean isNewUser, Integer age, Object userInfo);

	void onErr(String msg);

	void onCannel();

}
