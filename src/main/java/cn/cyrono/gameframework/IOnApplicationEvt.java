/*
 * Marker interface with no methods and no behaviour of its own.
 */
package cn.cyrono.gameframework;

public interface IOnApplicationEvt {
}
