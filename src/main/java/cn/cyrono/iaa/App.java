/*
 * Application subclass with no behavior of its own beyond the platform default.
 */
package cn.cyrono.iaa;

import android.app.Application;

public class App extends Application
{}
