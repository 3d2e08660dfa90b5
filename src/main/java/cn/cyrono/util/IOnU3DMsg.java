/*
 * Callback taking a target object name, method name and string message.
 */
package cn.cyrono.util;

public interface IOnU3DMsg {
    void UnitySendMessage(String gameObject, String methodName, String msg);
}
