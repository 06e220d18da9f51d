/*
 * Checks the guides screens: HomeActivity's more_App into the Activities package's MainActivity,
 * then DetailActivity and its three pages, their back routes, and what ends up in their ad
 * containers. Two classes named MainActivity are used, so the one from the Activity package is
 * written out in full. Starts are checked through Host.
 */
package com.jalratra.gfvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalratra.gfvideo.Activities.DetailActivity;
import com.jalratra.gfvideo.Activity.Call_listActivity;
import com.jalratra.gfvideo.Activities.MainActivity;
import com.jalratra.gfvideo.Activities.pp1Activity;
import com.jalratra.gfvideo.Activities.pp2Activity;
import com.jalratra.gfvideo.Activities.pp3Activity;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    private DetailActivity detail() {
        return Robolectric.buildActivity(DetailActivity.class).setup().get();
    }

    @Test
    public void moreAppReachesDetailThroughTheGuidesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.more_App).performClick();
        // Tapping more_App must both finish HomeActivity and start the guides MainActivity.
        assertTrue(home.isFinishing());
        MainActivity guides = Host.next(MainActivity.class);
        guides.findViewById(R.id.btnStart).performClick();
        Host.next(DetailActivity.class);
    }

    @Test
    public void eachCardOpensItsPage() {
        DetailActivity detail = detail();
        detail.findViewById(R.id.btn1).performClick();
        Host.started(pp1Activity.class);
        // A new DetailActivity is built for each card so every click comes from the same fresh
        // state.
        detail().findViewById(R.id.btn2).performClick();
        Host.started(pp2Activity.class);
        detail().findViewById(R.id.btn3).performClick();
        Host.started(pp3Activity.class);
    }

    /**
     * Host.started only checks the intent; the target screen is not opened.
     */
    private void backLeadsTo(Class<? extends Activity> screen, Class<? extends Activity> to) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Host.started(to);
    }

    @Test
    public void backRoutes() {
        // Detail and the first page lead back to the guides MainActivity, the second and third
        // pages to DetailActivity.
        backLeadsTo(DetailActivity.class, MainActivity.class);
        backLeadsTo(pp1Activity.class, MainActivity.class);
        backLeadsTo(pp2Activity.class, DetailActivity.class);
        backLeadsTo(pp3Activity.class, DetailActivity.class);
    }

    @Test
    public void everyScreensAdChainsEndWithTheStartAppBanner() {
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, com.jalratra.gfvideo.Activity.MainActivity.class,
                Call_listActivity.class, DetailActivity.class, pp1Activity.class, pp2Activity.class, pp3Activity.class)) {
            screens.add(Robolectric.buildActivity(screen).setup().get());
        }
        // All seven screens are built before one shared 100 ms of looper time, so their delayed ad
        // work runs together.
        Host.idle(100);
        for (Activity screen : screens) {
            ViewGroup banner = screen.findViewById(R.id.adViewContainer);
            // Each screen's adViewContainer must hold exactly one view, the StartApp Banner, so
            // nothing tried before it may leave a view behind.
            assertEquals(screen.getClass().getName(), 1, banner.getChildCount());
            assertTrue(banner.getChildAt(0) instanceof Banner);
        }
        // Index 3 is DetailActivity, whose BannerContainer must stay empty.
        assertEquals(0, ((ViewGroup) screens.get(3).findViewById(R.id.BannerContainer)).getChildCount());
    }

    @Test
    public void anEmptyStartAppNativeAnswerLeavesTheSlotEmpty() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, DetailActivity.class,
                pp1Activity.class, pp2Activity.class, pp3Activity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // getDeclaredField needs each screen class itself to declare startAppNativeAd, and
            // getMethod needs CustomNativeStartAdd to be public.
            Field field = screen.getDeclaredField("startAppNativeAd");
            field.setAccessible(true);
            field.set(activity, new StartAppNativeAd(activity) {
                @Override
                public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
                    // Answers at once, on the calling thread and with no content, so the slot can
                    // be checked right after the invoke without running the looper.
                    listener.onReceiveAd(this);
                }
            });
            screen.getMethod("CustomNativeStartAdd").invoke(activity);
            // HomeActivity shows its native ad in native_ad_container; the other screens use
            // BannerContainer.
            int slot = screen == HomeActivity.class ? R.id.native_ad_container : R.id.BannerContainer;
            assertEquals(0, ((ViewGroup) activity.findViewById(slot)).getChildCount());
        }
    }
}
