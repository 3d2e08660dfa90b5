/*
 * Two public static fields, null until some caller assigns them.
 */
package cn.cyrono.util;

public class DevID {
    public static String oaid;
    public static String oaidMD5;
}
