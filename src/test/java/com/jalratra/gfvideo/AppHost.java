package com.jalratra.gfvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalratra.gfvideo.exit.services.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The README's start command: launches SplashActivity under Robolectric and plays the host,
 * opening each screen and service that the app starts and printing its name; on DefaultActivity
 * it taps the one control, as a user would, and on HomeActivity it prints the apps in its grid.
 * Run by name only (mvn test -Dtest=AppHost), with the admin API stand-in up and the JVM's proxy
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: SplashActivity");
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        for (int step = 0; !(screen instanceof HomeActivity); step++) {
            assertTrue("the app stopped on " + screen.getClass().getSimpleName(), step < 100);
            Host.idle(100);
            Intent service = host.peekNextStartedService();
            Intent next = host.peekNextStartedActivity();
            if (service != null) {
                Host.serve((Class<? extends Service>) Class.forName(service.getComponent().getClassName()));
                System.out.println("service: " + service.getComponent().getShortClassName());
            } else if (next != null) {
                screen = Host.next((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()));
                System.out.println("screen: " + screen.getClass().getSimpleName());
            } else if (screen instanceof DefaultActivity) {
                System.out.println("tap: Start");
                screen.findViewById(R.id.btnStart).performClick();
            }
        }
        Host.waitFor(() -> Common.commonAllAppsArrayList.size() > 0);
        Host.idle(2000);
        RecyclerView grid = screen.findViewById(R.id.TrendingAllApps_recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("app: " + ((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText());
        }
    }
}
