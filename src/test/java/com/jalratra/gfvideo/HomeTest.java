/*
 * Tests HomeActivity: the app catalogue that SettingService fetches from the admin API, served
 * locally through the JVM's proxy settings and shown in two grids; sharing with a working or
 * failing media store; the promo card; and back. Common.commonAllAppsArrayList is static and
 * shared with the app, so it is cleared before each test, and the server is stopped after one.
 * Network answers arrive on other threads, so those tests wait in real time with Host.waitFor.
 */
package com.jalratra.gfvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.gfvideo.exit.services.Common;
import com.jalratra.gfvideo.exit.services.SettingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import adminapi.AdminApi;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set only by tests that start the admin API; otherwise null, which stopApi skips.
     */
    AdminApi api;

    @Before
    public void emptyLists() {
        Common.commonAllAppsArrayList.clear();
    }

    @After
    public void stopApi() {
        if (api != null) {
            api.stop();
        }
    }

    @Test
    public void serviceFillsBothGridsAndAnAppOpensItsStorePage() throws Exception {
        // Started before the screens so their requests reach it.
        api = Host.adminApi("stubs/admin-api");
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle(2000);
        // With the list still empty, two seconds of looper time leave card_view hidden.
        assertEquals(View.GONE, home.findViewById(R.id.card_view).getVisibility());

        // Robolectric records started services without running them, so the service that one of
        // the screens above started is run here.
        SettingService service = Host.serve(SettingService.class);
        // Once the three apps of the catalogue are in the list, the service must have stopped
        // itself.
        Host.waitFor(() -> Common.commonAllAppsArrayList.size() == 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
        Host.idle(2000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_view).getVisibility());
        Rect seen = new Rect();
        assertTrue(home.findViewById(R.id.start).getGlobalVisibleRect(seen) && !seen.isEmpty());
        RecyclerView grid = home.findViewById(R.id.TrendingAllApps_recycler_view);
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.AllApps_recycler_view)).getAdapter().getItemCount());
        // RecyclerView creates no item views until measured and laid out, so the grid is given a
        // 1000 by 1000 area by hand.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        View item = grid.getChildAt(1);
        assertEquals("Sample Green", ((TextView) item.findViewById(R.id.txtName)).getText().toString());
        ImageView icon = item.findViewById(R.id.imgIcon);
        // The icon loads on another thread from the server's icons path, so the test waits for it
        // before tapping.
        Host.waitFor(() -> icon.getDrawable() != null);
        item.performClick();
        // A tap opens the app's store page, built from its package name.
        assertEquals("market://details?id=com.example.samplegreen", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverErrorLeavesTheListEmpty() throws Exception {
        // This folder has no apps.json, so the applist request gets a 500 answer.
        api = Host.adminApi("target/no-catalogue");
        // Run directly rather than through a screen; the list must stay empty after the service
        // stops itself.
        SettingService service = Robolectric.buildService(SettingService.class).create().startCommand(0, 1).get();
        Host.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(0, Common.commonAllAppsArrayList.size());
    }

    /** The device's media store, where share saves the banner. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row changed for any update.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** A media store whose insert fails. */
    public static class FailingMediaStore extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null answer from insert is the failure that makes share fall back to text alone.
            return null;
        }
    }

    @Test
    public void shareWhenTheMediaStoreFailsSendsTheText() {
        Robolectric.setupContentProvider(FailingMediaStore.class, MediaStore.AUTHORITY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.share).performClick();
        // The started intent is the chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(com.jalratra.gfvideo.Utils.CommonUtilities.MORE_APPS));
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSendsTheBannerAndText() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Whatever the app writes to the inserted URI goes into saved, so the test can check that
        // an image was written.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), saved);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://media/external/images/media/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(saved.size() > 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(com.jalratra.gfvideo.Utils.CommonUtilities.MORE_APPS));
    }

    @Test
    public void promoCardOpensItsStorePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The promo card needs 100 ms of looper time to become visible.
        Host.idle(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.AdContainer).getVisibility());
        home.findViewById(R.id.AdContainer).performClick();
        assertEquals("market://details?id=com.excelltrain.livestatus", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensDefault() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Host.next(DefaultActivity.class);
    }
}
