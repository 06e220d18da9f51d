/*
 * Second splash step, which tries to show one full-screen interstitial before entering
 * DefaultActivity. Online, it shows a loading dialog that cannot be cancelled and requests a
 * Facebook interstitial. If that request fails, an AdMob interstitial is tried instead. Whichever
 * ad loads first closes the dialog and is shown, and closing it leads to callHome. If AdMob also
 * fails, callHome runs at once. Offline, callHome runs directly; it closes any dialog and opens
 * DefaultActivity after 100 ms.
 */
package com.jalratra.gfvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalratra.gfvideo.Utils.CommonUtilities;
import com.jalratra.gfvideo.exit.services.ConnectionDetector;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity1 extends Activity {
    /**
     * Static so that the static displayInterstitial can reach it; it is assigned only in
     * displayAdMobInAd and cleared in onDestroy.
     */
    private static InterstitialAd interstitial;
    com.facebook.ads.InterstitialAd interstitialAd;
    ConnectionDetector cd;
    /**
     * Assigned only by ProgressDialog on the online path. On the offline path it stays null, which
     * the try blocks around dismiss() absorb.
     */
    SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Facebook Sdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        ProgressBar progressBar = findViewById(R.id.Progress_status_text);
        progressBar.setVisibility(View.VISIBLE);
        try {
            cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                // The dialog is shown before the ad request so that the load and finish callbacks
                // have a dialog to dismiss.
                ProgressDialog();
                loadInterstitialAd();
            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitial = null;
    }

    public void callHome() {
        // A short 100 ms delay, then the dialog is dismissed, DefaultActivity is opened and this
        // screen finishes, so it is not left on the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(SplashActivity1.this, DefaultActivity.class));
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        }, 100L);
    }

    public void ProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        // The user cannot cancel it; it closes only when an ad loads or when callHome runs.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Facebook is tried first. On load, the dialog closes and the ad shows at once. Dismissing the
     * ad continues to DefaultActivity. An error hands over to AdMob with the dialog still up. No
     * navigation happens until one of these callbacks fires.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Navigation waits until the user closes the Facebook ad.
                callHome();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // A Facebook failure does not navigate by itself; the AdMob path decides what
                // happens next.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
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

    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is built with the AdMob test device id before it is loaded.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the AdMob ad continues to DefaultActivity.
                callHome();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Last fallback: with no ad available, callHome dismisses the dialog and moves on.
                callHome();
                Log.e("AM", "Add Error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the ad that has just loaded through the static helper below.
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the AdMob interstitial only when isLoaded() is true. Any exception is swallowed,
     * including the case where interstitial was never created.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception ignored) {
        }
    }
}
