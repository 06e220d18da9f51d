/*
 * Builds the home screen: start, more-apps and share cards, two grids of promoted apps, and
 * several ad slots filled from the Facebook, AdMob and StartApp SDKs. onCreate initializes the
 * SDKs, stores the activity in a static field, binds the views, then requests a Facebook native ad
 * (with this activity as its listener), a Facebook banner and a second Facebook native ad. Each ad
 * has a fallback: the first native ad's onError loads a StartApp native ad, the banner falls back
 * to AdMob and then StartApp, and the second native ad's error shows the AdContainer card instead.
 * The app grids read the shared static list in Common; if it is empty when the views are bound, a
 * Handler polls every two seconds until it fills or onDestroy cancels the poll.
 */
package com.jalratra.gfvideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.gfvideo.Activities.MainActivity;
import com.jalratra.gfvideo.Activity.StartActivity;
import com.jalratra.gfvideo.Utils.AddOptimization;
import com.jalratra.gfvideo.Utils.AppPrefs;
import com.jalratra.gfvideo.Utils.CommonUtilities;
import com.jalratra.gfvideo.exit.adapter.AllAppsAdapter;
import com.jalratra.gfvideo.exit.adapter.AllAppsAdapter1;
import com.jalratra.gfvideo.exit.services.Common;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdChoicesView;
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
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the Facebook listener for the native ad loaded in onCreate, and handles the
 * start, more_App, share and AdContainer taps.
 */
public class HomeActivity extends AppCompatActivity implements AdListener, View.OnClickListener {
    /**
     * Set in onCreate before any ad or list code runs, because the inflaters, adapters and
     * AdChoicesView below take their context from it; cleared in onDestroy.
     */
    public static AppCompatActivity activity;
    /**
     * Shows the shared app list as a 4-column grid when the list is ready in bindView, or as a
     * vertical list when the polling loop fills it later.
     */
    RecyclerView AllApps_recycler_view;
    /**
     * Shows the same shared list as a 5-column grid on both paths.
     */
    RecyclerView TrendingAllApps_recycler_view;
    /**
     * Created by displayAdMobInAd and read by displayInterstitial; it stays null until
     * displayAdMobInAd runs.
     */
    private InterstitialAd interstitial;
    /**
     * Replaced by each call to loadInterstitialAd, which is also the fallback when the AdMob
     * interstitial fails to load.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    ImageView imgFreeApp;
    AppPrefs objPref;
    CardView more_App;
    CardView start, share;
    public NativeAd nativeAd;
    LinearLayout frameLayout;
    LinearLayout native_ad_container1;
    CardView card_view, card_view_trending;
    CardView AdContainer;
    /**
     * Holds the first StartApp native ad received; it stays null until onReceiveAd gets a
     * non-empty list.
     */
    private NativeAdDetails snativeAd = null;
    /**
     * Built in the field initializer, so it is constructed with the activity before onCreate has
     * run.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Runs AllAppWithoutBanner's polling; onDestroy removes what is pending.
     */
    private final Handler handler = new Handler();

    /**
     * Requests two StartApp native ads with their bitmaps downloaded automatically. When they
     * arrive, it inflates startup_native_add into frameLayout and fills that view from the first
     * ad. The only caller shown is onError for the native ad started in onCreate.
     */
    public void CustomNativeStartAdd() {
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(2) // Load 2 Native Ads
                .setAutoBitmapDownload(true) // Retrieve images objects
                .setPrimaryImageSize(2),

                new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        //Get the Native Ads list.
                        ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();

                        // Only the first of the requested ads is used. If the list is empty,
                        // snativeAd keeps its earlier value, which is null on a first call, so the
                        // check below returns.
                        if (nativeAdsList.size() > 0) {
                            snativeAd = nativeAdsList.get(0);
                        }
                        if (snativeAd == null) {
                            return;
                        }

                        // Inflated with attachToRoot false so the view takes frameLayout's layout
                        // params, and then added explicitly on the next step.
                        LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startup_native_add, frameLayout, false);

                        //Add the Native AD to the native ad container
                        frameLayout.addView(adView);

                        //Report an "impression" of the shown Native Ad
                        snativeAd.sendImpression(HomeActivity.this);

                        ImageView nativeAdIcon = adView.findViewById(R.id.imgFreeApp);
                        TextView nativeAdTitle = adView.findViewById(R.id.txtFreeApp);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.txtDesc);

                        // Only the icon, title and description are filled in; the call-to-action
                        // button is left as inflated.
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

    /**
     * Loads a second Facebook native ad into native_ad_container1. When it loads, the AdContainer
     * card is hidden and the ad view is filled in. When it fails, the container is hidden and
     * AdContainer is shown, and a tap on that card opens a store page through onClick.
     */
    public void CustomNativeAdd() {
        // This local instance shadows the field, so every nativeAd reference inside the
        // listener below means this one, not the ad from onCreate.
        NativeAd nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // On failure the fallback card is shown and the empty ad container is hidden.
                AdContainer.setVisibility(View.VISIBLE);
                native_ad_container1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                AdContainer.setVisibility(View.GONE);
                native_ad_container1.setVisibility(View.VISIBLE);
                // Releases any views earlier bound to this ad before registerViewForInteraction
                // below binds the new ones.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                // Takes its context from the static activity field, which onCreate sets before
                // calling this method.
                LayoutInflater inflater = LayoutInflater.from(activity);
                CardView adView = (CardView) inflater.inflate(R.layout.netive_add, native_ad_container1, false);

                //Add the Native AD to the native ad container
                native_ad_container1.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Looks up ad_choices_container in the activity's whole layout, not inside the
                // inflated adView, so that view must exist in activity_home.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                // Only the title and the call-to-action button are registered as clickable; the
                // container passed below is the view the SDK tracks for the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(native_ad_container1, clickableViews);

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });
        nativeAd.loadAd();
    }

    /**
     * Creates a new Facebook interstitial and shows it as soon as it loads, so one call both loads
     * and displays the ad. Errors are only logged. displayAdMobInAd calls it when the AdMob
     * interstitial fails.
     */
    public void loadInterstitialAd() {
        interstitialAd  = new com.facebook.ads.InterstitialAd(this, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) { }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                interstitialAd.show();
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
     * Loads an AdMob interstitial. On load it is shown through displayInterstitial, and on failure
     * the Facebook interstitial is tried through loadInterstitialAd.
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

        // The request marks the device ID from CommonUtilities as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

        // If construction above threw, interstitial is still null here, and the catch at the end
        // absorbs the resulting exception, so no ad is requested.
        try {
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AM", "Add Error");
                    // Falls back to the Facebook interstitial, which shows itself once loaded.
                    loadInterstitialAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    displayInterstitial();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the ad only when isLoaded is true. An exception, such as a call made before
     * displayAdMobInAd has created the ad, is swallowed, so the call then does nothing.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialized first, before the layout with the ad containers is set and
        // before any StartApp ad is requested.
        StartAppSDK.init(HomeActivity.this,CommonUtilities.Startups, true);
        setContentView(R.layout.activity_home);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        // An AddOptimization instance is built with this activity before its static loader is
        // called; the instance itself is not kept.
        new AddOptimization(HomeActivity.this);
        AddOptimization.loadADAudiounce();

        try {
            // Must be set before bindView, because the adapters and layout managers there, and the
            // ad code later on, take the static field as their context.
            activity = this;
            objPref = new AppPrefs(this);
            bindView();

            try {
                // Set after bindView; both onAdLoaded and CustomNativeStartAdd add their views to
                // this container.
                frameLayout = findViewById(R.id.native_ad_container);
                try {
                    nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
                    // With this activity as the listener, onError and onAdLoaded below handle this
                    // ad.
                    nativeAd.setAdListener(this);
                    nativeAd.loadAd();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The banner is requested before the second native ad; each swallows its own
                // exceptions, so one failing does not stop the other.
                BannerAdd();
               CustomNativeAdd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a Facebook banner into adViewContainer. If it errors, an AdMob smart banner is
     * requested, and if that fails a StartApp banner is added. Any exception while setting this up
     * is swallowed, leaving the container empty.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);

            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // Fall back to AdMob, then StartApp, when the Facebook banner fails
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            // Takes its context from the static activity field set in onCreate.
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(HomeActivity.activity);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container before adding the AdMob view, so it
                                        // ends up as the only child.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                    // The StartApp banner is the last fallback and is added
                                    // without clearing the container.
                                    Banner startAppBanner = new Banner(HomeActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception e) {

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
            adView.loadAd();
        } catch (Exception e) {

        }

    }

    /**
     * Finds the views, sets this activity as the click listener for the four cards, and fills the
     * app grids now or starts the polling loop.
     */
    private void bindView() {
        start = findViewById(R.id.start);
        more_App = findViewById(R.id.more_App);
        share = findViewById(R.id.share);
        AdContainer = findViewById(R.id.AdContainer);
        native_ad_container1= findViewById(R.id.native_ad_container1);
        imgFreeApp = findViewById(R.id.imgFreeApp);



        start.setOnClickListener(this);
        more_App.setOnClickListener(this);
        share.setOnClickListener(this);
        AdContainer.setOnClickListener(this);

        card_view = findViewById(R.id.card_view);
        card_view_trending = findViewById(R.id.card_view_trending);
        AllApps_recycler_view = findViewById(R.id.AllApps_recycler_view);
        TrendingAllApps_recycler_view = findViewById(R.id.TrendingAllApps_recycler_view);

        // Checks the shared list once. If it has entries, both cards are shown and two adapters
        // are built over the same list, one in a 4-column grid and one in a 5-column grid.
        // Otherwise the polling loop starts.
        if (Common.commonAllAppsArrayList.size() > 0) {
            card_view.setVisibility(View.VISIBLE);
            card_view_trending.setVisibility(View.VISIBLE);
            AllAppsAdapter1 allAppsAdapter1 = new AllAppsAdapter1(Common.commonAllAppsArrayList, activity);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
            AllApps_recycler_view.setLayoutManager(gridLayoutManager);
            AllApps_recycler_view.setAdapter(allAppsAdapter1);

            AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, activity);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
            TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
            TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);

        } else {
            AllAppWithoutBanner();
        }
    }

    // Polls every two seconds until the app list is available
    private void AllAppWithoutBanner() {
        // Posted on the handler field with a 2000 ms delay, so onDestroy can cancel a pending run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Common.commonAllAppsArrayList.size() > 0) {
                    card_view.setVisibility(View.VISIBLE);
                    card_view_trending.setVisibility(View.VISIBLE);
                    AllAppsAdapter1 allAppsAdapter1 = new AllAppsAdapter1(Common.commonAllAppsArrayList, activity);
                    // On this path the first list uses a vertical LinearLayoutManager, not the
                    // 4-column grid bindView uses.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    AllApps_recycler_view.setLayoutManager(linearLayoutManager);
                    AllApps_recycler_view.setAdapter(allAppsAdapter1);

                    AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, activity);
                    GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
                    TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
                    TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);
                } else {
                    // Both cards stay hidden while the list is empty.
                    card_view.setVisibility(View.GONE);
                    card_view_trending.setVisibility(View.GONE);
                    // Posts again in two seconds. The loop stops once the list is non-empty, or
                    // when onDestroy removes it.
                    AllAppWithoutBanner();
                }
            }
        }, 2000);
    }

    /**
     * Error callback for the native ad from onCreate, which switches to the StartApp native
     * ad.
     */
    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
         CustomNativeStartAdd();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // The placement check limits this to the native ad started in onCreate. That ad is
        // rendered with the SDK's HEIGHT_300 template and added to frameLayout.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }



    /**
     * Shares the bundled banner image together with a text line through the system chooser.
     */
    private void share()
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "2131165258 Created By :" + CommonUtilities.MORE_APPS);
        // Decodes the banner drawable and writes it to the MediaStore on every share, getting back
        // a content URI string.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null);
        // insertImage returns null when the image can't be saved; the text is then sent alone.
        if (path != null) {
            Uri screenshotUri = Uri.parse(path);
            shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        }
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view ID that bindView registered with this listener.
        switch (v.getId()) {
            case R.id.start:
                // This screen is finished before the next activity starts, and the
                // right_in/left_out animation replaces the default transition.
                finish();
                startActivity(new Intent(HomeActivity.this, StartActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.more_App:
                finish();
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.share:
                share();
                break;
            case R.id.AdContainer:
                // Opens the store page for a fixed package name through getApp.
                getApp("com.excelltrain.livestatus");
                break;
        }
    }

    public void getApp(String packageName) {
        // The market scheme needs a store app that can handle it; without one the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not use the default handling: it finishes this screen and opens
        // DefaultActivity with the same slide animation.
        finish();
        startActivity(new Intent(HomeActivity.this, DefaultActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending polling runnable so it cannot touch this activity's views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // Clears the static field only if it still points to this instance, so a newer
        // HomeActivity that has already set it keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }
}
