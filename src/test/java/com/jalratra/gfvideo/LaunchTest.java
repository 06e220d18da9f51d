/*
 * Tests the launch path: online, SplashActivity leads through SplashActivity1, which shows a
 * SweetAlertDialog, to DefaultActivity; offline it goes straight to DefaultActivity;
 * DefaultActivity opens HomeActivity; and the first launch posts its package name once to the
 * admin API.
 */
package com.jalratra.gfvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalratra.gfvideo.exit.services.SettingService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adminapi.AdminApi;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    AdminApi api;

    @After
    public void stopApi() {
        if (api != null) {
            api.stop();
        }
    }

    @Test
    public void onlineLaunchReachesDefaultThroughSplash1() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 500 ms of looper time is enough for the splash to start SplashActivity1.
        Host.idle(500);
        SplashActivity1 splash1 = Host.next(SplashActivity1.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Host.idle(100);
        assertTrue(splash1.isFinishing());
        Host.next(DefaultActivity.class);
    }

    @Test
    public void offlineLaunchGoesStraightToDefault() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is how the test makes the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Even offline, the splash must start SettingService, or Host.serve fails.
        Host.serve(SettingService.class);
        Host.idle(500);
        assertTrue(splash.isFinishing());
        Host.next(DefaultActivity.class);
    }

    @Test
    public void defaultOpensHomeAndBackLeaves() {
        DefaultActivity screen = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        screen.findViewById(R.id.btnStart).performClick();
        Host.next(HomeActivity.class);
        DefaultActivity again = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstLaunchPostsOnceAndLaterLaunchesNothing() throws Exception {
        api = Host.adminApi("stubs/admin-api");
        String aId = RuntimeEnvironment.getApplication().getPackageName();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits in real time for the one POST carrying this package name.
        Host.waitFor(() -> api.downloads(aId) == 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A second launch gets a real second and 500 ms of looper time, so a late POST would have
        // been counted; the count must stay at 1.
        Thread.sleep(1000);
        Host.idle(500);
        assertEquals(1, api.downloads(aId));
    }
}
