/*
 * Fills one screen with a native ad slot and a banner slot, switching to another ad network when a
 * load fails. onCreate sets up the StartApp and Facebook SDKs, binds frameLayout, then requests a
 * Facebook native ad and starts the banner through BannerAdd. The activity's own AdListener
 * methods handle the native ad, and a native failure reaches onError, which calls
 * CustomNativeStartAdd to show a StartApp native ad instead. The banner goes from Facebook to
 * AdMob to StartApp inside adViewContainer. Back navigation closes this screen and opens
 * MainActivity.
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

public class pp1Activity extends Activity implements AdListener {
    /**
     * Slot for the native ad, bound to the BannerContainer view in onCreate. The Facebook render
     * in onAdLoaded and the StartApp fallback in CustomNativeStartAdd both add their view here, so
     * it must be set before the native load starts.
     */
    FrameLayout frameLayout;
    /**
     * This screen's own native ad, so a newer screen does not replace it; onAdLoaded renders
     * whatever this field holds at that moment.
     */
    public NativeAd nativeAd;
    /**
     * Last StartApp native ad picked in onReceiveAd, kept between callbacks.
     */
    private NativeAdDetails snativeAd = null;
    /**
     * Built when the activity object is constructed and reused by every CustomNativeStartAdd call;
     * onReceiveAd reads the results back from it through getNativeAds.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Shows a Facebook banner of the 50 height size in adViewContainer. It falls back to an AdMob
     * smart banner and then to a StartApp banner, each step only after the previous network
     * reports a failure. Exceptions during setup are swallowed, so the screen still opens, only
     * without a banner.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only the home banner placement triggers the fallback, and the string
                    // concatenation turns the check into a text match on the placement id.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            // This AdMob view shadows the outer Facebook adView, so the listener
                            // below places the AdMob view and not the failed Facebook one.
                            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(pp1Activity.this);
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
                                        // Clears the container first, so the AdMob banner is the
                                        // only view in it.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Last step of the chain. The StartApp banner is added without
                                    // clearing the container.
                                    Banner startAppBanner = new Banner(pp1Activity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception ignored) {

                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner joins the container only after it has loaded, so a
                    // failed one takes no space.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Starts the request; the listener above decides what ends up in the container.
            adView.loadAd();
        } catch (Exception ignored) {

        }
    }

    /**
     * Closes this screen and starts a new MainActivity. The transition override comes after
     * startActivity so that the slide animation applies to this change of screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(pp1Activity.this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Fallback for the native slot, called from onError. It requests StartApp native ads and, when
     * one is available, fills the startup_native_add layout with its image, title and description
     * inside frameLayout.
     */
    public void CustomNativeStartAdd() {
        // Asks for two ads, but only the first is shown. Automatic bitmap download is requested so
        // that getImageBitmap can be read in the callback.
        this.startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(2)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
                        if (ads.size() > 0) {
                            // With an empty list, snativeAd keeps its old value, which is null on
                            // the first run, and the slot then stays empty.
                            snativeAd = ads.get(0);
                        }
                        // Stops before rendering when neither this callback nor an earlier one
                        // produced an ad.
                        if (snativeAd == null) {
                            return;
                        }

                        LayoutInflater inflater = LayoutInflater.from(pp1Activity.this);

                        // frameLayout is passed only for its layout params; attachToRoot is false,
                        // so the addView on the next line is what attaches the view.
                        final LinearLayout startup_native_view = (LinearLayout) inflater.inflate(R.layout.startup_native_add, frameLayout, false);
                        frameLayout.addView(startup_native_view);
                        // Load ad into Views
                        snativeAd.sendImpression(pp1Activity.this);
                        final ImageView imgFreeApp;
                        final TextView txtFreeApp, txtDesc;

                        imgFreeApp = startup_native_view.findViewById(R.id.imgFreeApp);
                        txtFreeApp = startup_native_view.findViewById(R.id.txtFreeApp);
                        txtDesc = startup_native_view.findViewById(R.id.txtDesc);
                        imgFreeApp.setEnabled(true);
                        txtFreeApp.setEnabled(true);
                        // Image, title and description all come from the one chosen ad.
                        imgFreeApp.setImageBitmap(snativeAd.getImageBitmap());
                        txtFreeApp.setText(snativeAd.getTitle());
                        txtDesc.setText(snativeAd.getDescription());
                    }

                    // A failed StartApp request leaves the native slot empty, with no further
                    // fallback.
                    @Override
                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    }
                });
    }

    /**
     * StartApp is set up before the layout is set, and the Facebook SDK before any Facebook ad
     * object is built. Then the native and banner loads are started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.pp1);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Registers the test device with the Facebook ads SDK so that requests from it get test
        // ads.
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        // The AddOptimization instance is built with this screen but not kept; loadADAudiounce is
        // then called statically.
        new AddOptimization(pp1Activity.this);
        AddOptimization.loadADAudiounce();

        // Must be bound before the native request below, because both native callbacks add views
        // to it.
        frameLayout = findViewById(R.id.BannerContainer);

        try {
            // The activity itself is the listener, so onAdLoaded and onError below receive this
            // native ad's results, while the banner has its own listener.
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

            // On this screen the banner starts after the native request. BannerAdd catches its own
            // exceptions.
            BannerAdd();

        } catch (Exception e) {
            // A failure creating or loading the native ad is only logged. Because BannerAdd comes
            // after it in the try block, the banner is not requested either.
            e.printStackTrace();
        }

    }

    /**
     * Any native ad error switches the slot to the StartApp fallback; the error details are not
     * inspected.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        CustomNativeStartAdd();

    }

    /**
     * Clicks and impressions of the native ad need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Renders only when the callback is for the native placement. It renders this screen's
        // nativeAd, not the ad passed in.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            // Builds the SDK's ready-made native view at the HEIGHT_120 type and stacks it in
            // frameLayout on top of anything already there.
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_120);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }
}
