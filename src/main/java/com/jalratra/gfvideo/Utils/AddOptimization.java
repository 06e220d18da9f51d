/*
 * Keeps the context and the interstitial in static fields, so the constructor must run before
 * loadADAudiounce, and each load replaces the previous ad object. Loading is asynchronous: the
 * listener shows the ad as soon as it arrives and only logs a failure.
 */
package com.jalratra.gfvideo.Utils;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Preloads a Facebook interstitial on the context given to the constructor and shows it once it
 * has loaded.
 */
public class AddOptimization {
    /**
     * Set by the latest constructor call and shared by all instances.
     */
    static Context context;
    static InterstitialAd interstitialAd;

    public AddOptimization(Context context) {
        AddOptimization.context = context;
    }

    public static void loadADAudiounce() {
        interstitialAd = new InterstitialAd(context, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failure is logged under the FB tag; nothing is shown or retried.
                Log.e("FB", "" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
