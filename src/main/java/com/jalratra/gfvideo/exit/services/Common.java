package com.jalratra.gfvideo.exit.services;

import java.util.ArrayList;

/**
 * App lists shared by the screens; SplashActivity resets them and SettingService fills
 * commonAllAppsArrayList.
 */
public class Common {
    public static ArrayList<AppDetail> allAppsArrayList = new ArrayList<>();
    public static ArrayList<AppDetail> withBannersArrayList = new ArrayList<>();
    public static ArrayList<AppDetail> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<AppDetail> commonAllAppsArrayList = new ArrayList<>();
}
