package com.cyrono.moguang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyrono.moguang";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.105.1";
  public static final String FLAVOR_analytics = "emptyAycs";
  public static final String FLAVOR_channel = "emptyChannel";
  public static final String FLAVOR_iaa = "emptyIaa";
  public static final String FLAVOR_iap = "emptyIap";
  public static final String FLAVOR = "emptyChannelEmptyIaaEmptyIapEmptyAycs";
}
