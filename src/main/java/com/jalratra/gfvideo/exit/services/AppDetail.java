package com.jalratra.gfvideo.exit.services;

/**
 * One app of the admin API's catalogue.
 */
public class AppDetail {
    public final String name;
    public final String packageName;
    public final String icon;

    public AppDetail(String name, String packageName, String icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
