/*
 * Holds compile-time string constants read directly by other classes: ad placement keys, two
 * test-device keys, a Startups value and a store link.
 */
package com.jalratra.gfvideo.Utils;

/**
 * Ad keys and links read by every screen.
 */
public class CommonUtilities {
    public static final String Startups = "200000000";
    public static final String TestDeviceFB = "TEST_DEVICE_FB";
    public static final String TestDeviceID = "TEST_DEVICE_ID";
    public static final String BG_Native_KEY = "100000000000000_100000000000001";
    public static final String BG_BANNER_ON_HOME = "100000000000000_100000000000002";
    /**
     * Placement id passed to the Facebook InterstitialAd in AddOptimization.
     */
    public static final String BG_Intertitial_KEY = "100000000000000_100000000000003";
    public static final String AM_BANNER_ON_HOME = "ca-app-pub-3940256099942544/6300978111";
    public static final String AM_INTERTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static final String MORE_APPS = "https://play.google.com/store/apps/details?id=com.jalratra.gfvideo";
}
