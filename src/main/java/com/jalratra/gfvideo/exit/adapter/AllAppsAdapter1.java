package com.jalratra.gfvideo.exit.adapter;

import android.support.v7.app.AppCompatActivity;

import com.jalratra.gfvideo.exit.services.AppDetail;

import java.util.ArrayList;

/**
 * The same items as AllAppsAdapter, for the first of Home's two lists.
 */
public class AllAppsAdapter1 extends AllAppsAdapter {
    public AllAppsAdapter1(ArrayList<AppDetail> apps, AppCompatActivity activity) {
        super(apps, activity);
    }
}
