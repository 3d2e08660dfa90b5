/*
 * Contract for a splash activity: names the game activity, runs initUM, looks up app id.
 */
package cn.cyrono.iaa;

public interface IHomeSplashActivity
{
    Class getGameMainActivity();

    void initUM() throws Exception;

    String tryGetAppId(String notFoundInfoStr) throws  Exception;

}
