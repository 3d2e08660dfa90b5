/*
 * Value class with no fields or methods.
 */
package cn.cyrono.iap.vo;

public class PayItemVo {
}
