/*
 * Empty value class with no fields or methods.
 */
package cn.cyrono.iap.vo;

public class GameItemInfoVo {
}
