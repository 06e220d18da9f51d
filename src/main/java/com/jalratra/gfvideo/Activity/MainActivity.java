/*
 * Home screen with two buttons that open the add-contact screen or the call list, each behind a
 * full-screen ad, plus a native ad and a banner that each fall back from Facebook to AdMob to
 * StartApp. The int counter is the shared state: 1 means load a Facebook interstitial and start
 * polling, 2 means an interstitial has loaded and can be shown, and 3 means AdMob failed and the
 * target screen should open directly. flag records which button was tapped, so whichever step ends
 * the ad flow opens the matching screen. Ad callbacks only change counter, and
 * waitForInterstitial() acts on it from the UI-thread handler.
 */
package com.jalratra.gfvideo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalratra.gfvideo.R;
import com.jalratra.gfvideo.Utils.AddOptimization;
import com.jalratra.gfvideo.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * This activity is the Facebook AdListener only for the native ad loaded in onCreate. The
 * interstitial and the banner use their own anonymous listeners, so onError and onAdLoaded below
 * concern only the native ad.
 */
public class MainActivity extends Activity implements AdListener {

    DatabaseHandler dbhelp;
    ImageView add;
    int imageId;
    String imageName;
    ListView listView;
    SQLiteDatabase dataBase;
    ArrayList<RowItems> arrayList;
    LinearLayout native_ad_container;

    com.facebook.ads.InterstitialAd interstitialAd;
    private EditText nameEdit, phoneEdit;
    SweetAlertDialog pDialog;
    /**
     * Replaced by each displayAdMobInAd() call and set to null in onDestroy(). It stays null until
     * the Facebook interstitial first fails, and every read of it sits inside a try block.
     */
    private static InterstitialAd interstitial;
    LinearLayout frameLayout;
    private int i = 0;
    /**
     * Kept across loads: if a later StartApp response has no ads, the previous ad is used again.
     */
    private NativeAdDetails snativeAd = null;
    /**
     * Built while the activity is being constructed, with this activity as its context, before
     * onCreate runs.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Set by each button before the ad flow starts. "Add_Person_Activity" opens
     * Add_Person_Activity, and any other value opens Call_listActivity.
     */
    String flag = "";
    /**
     * The buttons open their target at once when this is 0, or any value other than 1 or 2.
     */
    int counter = 0;

    public NativeAd nativeAd;

    private com.facebook.ads.InterstitialAd interstitialAdFB;

    /**
     * Runs waitForInterstitial()'s polling on the UI thread; at most one poll is pending on it at
     * a time.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping any pending poll keeps it from starting an activity or showing an ad after this
        // screen is gone. Clearing the static interstitial stops displayInterstitial() from using
        // an ad that was created with this activity.
        handler.removeCallbacksAndMessages(null);
        interstitial = null;
    }

    /**
     * Fallback native ad, run from onError when the Facebook native ad fails. It asks StartApp for
     * two ads with their bitmaps downloaded, then shows only the first one in frameLayout.
     */
    public void CustomNativeStartAdd() {
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(2).setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();    // get NativeAds list

                // The if has no braces, so it guards only the next assignment. With an empty list,
                // snativeAd keeps its earlier value (null on the first load), and the null check
                // then ends the callback.
                if (nativeAdsList.size() > 0) // display one Native Ad

                    snativeAd = nativeAdsList.get(0);

                if (snativeAd == null) {
                    return;
                }

                // Inflate Native Ad into Container


                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflating with attachToRoot false lets frameLayout's layout params apply, and
                // the view is then added explicitly.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startup_native_add, frameLayout, false);
                frameLayout.addView(adView);

                // Track native ad impression
                snativeAd.sendImpression(MainActivity.this);
                // Set Native Ad Details
                ImageView nativeAdIcon = adView.findViewById(R.id.imgFreeApp);
                TextView nativeAdTitle = adView.findViewById(R.id.txtFreeApp);
                TextView nativeAdSocialContext = adView.findViewById(R.id.txtDesc);

                nativeAdIcon.setEnabled(true);
                nativeAdTitle.setEnabled(true);

                nativeAdIcon.setImageBitmap(snativeAd.getImageBitmap());
                nativeAdTitle.setText(snativeAd.getTitle());
                nativeAdSocialContext.setText(snativeAd.getDescription());


            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is set up first because the native, banner and interstitial paths can all fall
        // back to it.
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_main);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        // With counter at 1, the first tap on either button loads an interstitial and waits for
        // it.
        counter = 1;
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        try {
            // frameLayout must be set before the native ad loads, because onAdLoaded and
            // CustomNativeStartAdd both add views to it.
            frameLayout = findViewById(R.id.native_ad_container);
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BannerAdd();
        add = findViewById(R.id.addButton);
        nameEdit = findViewById(R.id.nameEdit);
        phoneEdit = findViewById(R.id.phoneEdit);

        // Tap handling by counter: 0, or any value other than 1 and 2, opens Add_Person_Activity
        // at once; 1 starts loading and polling; 2 shows whichever interstitial is ready. Example:
        // a first tap with counter 1 loads the Facebook ad, which sets counter to 2. The poll then
        // shows it and resets counter to 1, and closing the ad opens the screen.
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                flag = "Add_Person_Activity";
                if (counter == 0) {

                    try {
                        // dismiss runs inside a try because pDialog is created only by
                        // ProgressDialog(). If that never ran, the NullPointerException is caught
                        // and navigation goes on.
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(MainActivity.this, Add_Person_Activity.class));

                } else if (counter == 1) {

                    loadInterstitialAd();
                    waitForInterstitial();

                } else if (counter == 2) {
                    try {
                        // Facebook is checked first. Setting counter back to 1 before show makes
                        // the next tap load a fresh ad, while the AdMob branch leaves counter at
                        // 2.
                        if (interstitialAd.isAdLoaded()) {
                            counter = 1;
                            interstitialAd.show();
                        } else {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    } catch (Exception e) {

                    }

                } else {

                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(MainActivity.this, Add_Person_Activity.class));

                }
            }


        });
        // Handles taps by counter in the same way as the add button, with Call_listActivity as the
        // target.
        findViewById(R.id.addlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "Call_listActivity";
                if (counter == 0) {

                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(MainActivity.this, Call_listActivity.class));

                } else if (counter == 1) {

                    loadInterstitialAd();
                    waitForInterstitial();
                } else if (counter == 2) {

                    try {
                        if (interstitialAd.isAdLoaded()) {
                            counter = 1;
                            interstitialAd.show();
                        } else {

                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {

                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(MainActivity.this, Call_listActivity.class));

                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    // Polls every 3 seconds until an interstitial is ready or all ad networks have failed
    public void waitForInterstitial() {
        // A new poll replaces a pending one, so repeated taps while waiting open one screen. Each
        // run that finds counter still at 0 or 1 reschedules itself, every 3000 ms, until an ad
        // callback changes counter or the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At counter 2 the poll shows the ready interstitial, and that ad's close callback
                // opens the target screen. The poll does not reschedule from this branch, whether
                // or not an ad was shown.
                if (counter == 2) {
                    try {
                        if (interstitialAd.isAdLoaded()) {
                            counter = 1;
                            interstitialAd.show();
                        } else {

                            if (interstitial.isLoaded()) {
                                try {
                                    interstitial.show();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (counter == 3){
                    // counter 3 is set after AdMob failed and StartApp showed its own ad, so the
                    // target screen opens directly.
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (flag.equals("Add_Person_Activity")) {
                        startActivity(new Intent(MainActivity.this, Add_Person_Activity.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, Call_listActivity.class));
                    }
                }else{
                    waitForInterstitial();
                }
            }
        }, 3000);
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
        // The only ad using this listener is the Facebook native ad, so an error switches to
        // StartApp's native ad.
        CustomNativeStartAdd();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Prefixing with "" makes the key compare as a String. Only the native placement renders
        // into frameLayout.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            View adView = NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_120);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    /**
     * Banner chain: a Facebook banner first, then on its error an AdMob smart banner, then on that
     * failure a StartApp Banner. Each level is created only inside the failure callback of the one
     * before it, and each success adds its view to adViewContainer.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(MainActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().
                                    addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Removes whatever the container holds before the AdMob
                                        // banner is added.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Banner startAppBanner = new Banner(MainActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception e2) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            // Loading starts only after the listener is attached, so the load result reaches it.
            adView.loadAd();
        } catch (Exception e) {
        }

    }

    /**
     * Decodes the whole array. BitmapFactory returns null when the bytes are not a decodable
     * image, and a null array throws at image.length.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Every call builds a new Facebook interstitial, replaces the field and starts loading it.
     * Results reach the poll only through counter.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // The ad being closed is what opens the target screen, chosen by flag.
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flag.equals("Add_Person_Activity")) {
                    startActivity(new Intent(MainActivity.this, Add_Person_Activity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, Call_listActivity.class));
                }

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", adError.getErrorMessage() + "");
                // Facebook interstitial failed: try AdMob. counter stays at 1, so
                // waitForInterstitial() keeps polling.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Lets the polling in waitForInterstitial() or the next tap show this ad.
                counter = 2;
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Second step of the interstitial chain, run from the Facebook interstitial's onError. A new
     * AdMob interstitial replaces the static field on each call.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice(CommonUtilities.TestDeviceID).build();

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flag.equals("Add_Person_Activity")) {
                    startActivity(new Intent(MainActivity.this, Add_Person_Activity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, Call_listActivity.class));
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Third network: StartApp shows its own ad right away. counter 3 then makes the
                // poll open the target screen on its next run, within 3 seconds.
                StartAppAd.showAd(MainActivity.this);
                counter = 3;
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
                // counter 2 makes the next poll show this ad. The Facebook check there is false
                // because that ad failed, so the poll reaches interstitial.show().
                counter = 2;

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Creates and shows the loading dialog that the navigation paths dismiss before they start the
     * next screen. Because it is not cancellable, back does not close it.
     */
    public void ProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Static so other screens can show the last AdMob interstitial until this screen is destroyed.
     * It does nothing when none was loaded or the field is null.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }
}
