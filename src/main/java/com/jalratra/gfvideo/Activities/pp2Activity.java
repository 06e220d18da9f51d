/*
 * Shows a native ad slot and a banner slot on one screen, falling back to other ad networks when a
 * load fails. onCreate sets up the StartApp and Facebook SDKs, binds frameLayout, starts the
 * banner through BannerAdd, then requests a Facebook native ad. The activity handles that ad
 * through its own AdListener methods. A native failure lands in onError, which runs
 * CustomNativeStartAdd to show a StartApp native ad, while the banner chain runs Facebook, AdMob,
 * StartApp in adViewContainer. Back navigation closes this screen and opens DetailActivity.
 */
package com.jalratra.gfvideo.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.gfvideo.R;
import com.jalratra.gfvideo.Utils.AddOptimization;
import com.jalratra.gfvideo.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class pp2Activity extends Activity implements AdListener {

    /**
     * Native ad slot, bound to BannerContainer in onCreate. Both the Facebook render and the
     * StartApp fallback add views here, so it has to be set before the native request.
     */
    FrameLayout frameLayout;
    /**
     * Held by this instance alone, not shared with other instances of this class; onAdLoaded
     * renders whatever this field holds when it runs.
     */
    public NativeAd nativeAd;
    /**
     * Created with the activity object and shared by every CustomNativeStartAdd call; onReceiveAd
     * reads its loaded ads through getNativeAds.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * StartApp ad chosen by the latest successful onReceiveAd, kept between callbacks.
     */
    private NativeAdDetails snativeAd = null;

    /**
     * Puts a Facebook banner in adViewContainer. If it fails, an AdMob smart banner is tried, and
     * if that fails, a StartApp banner is added. Setup exceptions are dropped, so a banner problem
     * never stops the screen from opening.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The fallback runs only for the home banner placement, with the concatenation
                    // making the check a text match on the placement id.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            // Shadows the outer Facebook adView, so the listener below adds this
                            // AdMob view and not the failed one.
                            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(pp2Activity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Empties the container before adding, so the AdMob banner
                                        // is shown alone.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Final fallback. The StartApp banner is added to the
                                    // container without clearing it first.
                                    Banner startAppBanner = new Banner(pp2Activity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception ignored) {

                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A Facebook banner is only added once loaded, so a failed load takes no
                    // space.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Starts the Facebook request; the listener set above handles every outcome.
            adView.loadAd();
        } catch (Exception ignored) {

        }
    }

    /**
     * Finishes this screen and starts a new DetailActivity. The transition override follows
     * startActivity so the slide animation applies to that change.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(pp2Activity.this,DetailActivity.class));
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * Native fallback, called from onError. It loads StartApp native ads and, if one is available,
     * inflates startup_native_add into frameLayout and fills it with that ad's image, title and
     * description.
     */
    public void CustomNativeStartAdd() {
        // Two ads are requested, but only the first is used. Automatic bitmap download is asked
        // for so that getImageBitmap can be read in the callback.
        this.startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(2)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
                        if (ads.size() > 0) {
                            // If the list is empty, snativeAd stays as it was, which is null the
                            // first time, and the slot then stays empty.
                            snativeAd = ads.get(0);
                        }
                        // Returns without touching the layout when no ad is available now or from
                        // before.
                        if (snativeAd == null) {
                            return;
                        }

                        LayoutInflater inflater = LayoutInflater.from(pp2Activity.this);

                        // Inflating against frameLayout only supplies layout params, since
                        // attachToRoot is false; the addView that follows attaches it.
                        final LinearLayout startup_native_view = (LinearLayout) inflater.inflate(R.layout.startup_native_add, frameLayout, false);
                        frameLayout.addView(startup_native_view);
                        // Load ad into Views
                        snativeAd.sendImpression(pp2Activity.this);
                        final ImageView imgFreeApp;
                        final TextView txtFreeApp, txtDesc;

                        imgFreeApp = startup_native_view.findViewById(R.id.imgFreeApp);
                        txtFreeApp = startup_native_view.findViewById(R.id.txtFreeApp);
                        txtDesc = startup_native_view.findViewById(R.id.txtDesc);
                        imgFreeApp.setEnabled(true);
                        txtFreeApp.setEnabled(true);
                        // Every field shown comes from the same chosen ad.
                        imgFreeApp.setImageBitmap(snativeAd.getImageBitmap());
                        txtFreeApp.setText(snativeAd.getTitle());
                        txtDesc.setText(snativeAd.getDescription());
                    }

                    // When StartApp also fails, the native slot stays empty.
                    @Override
                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    }
                });
    }
    /**
     * Starts StartApp before setting the layout and the Facebook SDK before creating any Facebook
     * ad. Then the banner and native requests begin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.pp2);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Marks the test device with the Facebook ads SDK so that it receives test ads.
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        // The AddOptimization instance is built with this screen and dropped; loadADAudiounce is
        // then called statically.
        new AddOptimization(pp2Activity.this);
        AddOptimization.loadADAudiounce();

        // Has to be bound before the native request, because both native callbacks add views to
        // it.
        frameLayout = findViewById(R.id.BannerContainer);
        try {

            // Here the banner starts before the native ad. BannerAdd catches its own exceptions,
            // so a banner failure does not skip the native request below.
            BannerAdd();
            // The activity is its own listener for this ad, so onAdLoaded and onError receive its
            // results. The banner keeps a separate listener.
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            // An exception creating or loading the native ad is only logged, leaving the native
            // slot empty.
            e.printStackTrace();
        }

    }

    /**
     * Every native ad error leads to the StartApp fallback; the error is not examined.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        CustomNativeStartAdd();

    }

    /**
     * Native ad clicks and impressions are not handled on this screen.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only on the native placement and renders this screen's nativeAd.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            // Renders the SDK's built-in native view at the HEIGHT_120 type and stacks it in
            // frameLayout over any view already present.
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_120);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }
}
