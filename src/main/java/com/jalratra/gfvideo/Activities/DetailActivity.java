/*
 * Menu screen with three cards, each of which finishes this screen and opens pp1Activity,
 * pp2Activity or pp3Activity. It also fills two ad slots through fallback chains. The native slot
 * (frameLayout) tries a Facebook native ad, using the activity itself as its listener, and
 * switches to a StartApp native ad on error. The banner slot (adViewContainer) tries a Facebook
 * banner, then an AdMob smart banner, then a StartApp banner. Back does not return to the previous
 * screen; it finishes this one and opens MainActivity.
 */
package com.jalratra.gfvideo.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class DetailActivity extends AppCompatActivity implements  AdListener, View.OnClickListener {
    /**
     * Set in onCreate and read back in onAdLoaded to render the Facebook native ad.
     */
    public NativeAd nativeAd;
    FrameLayout frameLayout;
    CardView btn1, btn2, btn3;
    private static AlertDialog dialog;
    TextView txtjoinDownload;
    private String from;
    private int position;
    private ProgressBar prbar;
    private WebView wbview;
    private boolean isFirstBack = false;
    /**
     * The first ad from the StartApp native batch; it stays null until onReceiveAd has a non-empty
     * list.
     */
    private NativeAdDetails snativeAd = null;
    /**
     * Constructed when the activity object is created, using the activity as its context.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Each step in the banner chain runs only when the one before it fails. The Facebook banner is
     * added on load. A Facebook error for this placement builds an AdMob smart banner. If AdMob
     * fails, a StartApp banner is added. Any exception while setting up the Facebook step is
     * swallowed, leaving the slot empty.
     */
    private void BannerAdd(){
        try {
            final RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(DetailActivity.this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Only an error for the home-banner placement starts the AdMob fallback.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(DetailActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The container is cleared first, so the AdMob banner is
                                        // the only view it holds.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    Banner startAppBanner = new Banner(DetailActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner is added only after it loads, so an empty view is never
                    // inserted.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
            adView.loadAd();
        } catch (Exception ignored) {
        }
    }
    @Override
    public void onBackPressed() {

        // Finishing before starting MainActivity keeps this screen off the back stack.
        finish();
        startActivity(new Intent(DetailActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * Asks StartApp for up to two native ads with bitmaps downloaded automatically. Only the first
     * one is bound: a startup_native_add layout is inflated into frameLayout, an impression is
     * recorded, and the icon, title and description are filled in. A failed request, or one with
     * no ads, leaves the slot empty.
     */
    public void CustomNativeStartAdd() {
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(2).setAutoBitmapDownload(true).setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                if (nativeAdsList.size() > 0) {
                    snativeAd = nativeAdsList.get(0);
                }
                if (snativeAd == null) {
                    return;
                }

                LayoutInflater inflater = LayoutInflater.from(DetailActivity.this);
                // Inflated with attachToRoot set to false, so the layout params come from
                // frameLayout, and then added explicitly on the next line.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startup_native_add, frameLayout, false);
                frameLayout.addView(adView);
                snativeAd.sendImpression(DetailActivity.this);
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
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised before the layout is set and before any StartApp banner or
        // native ad is requested.
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_detail);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(DetailActivity.this);
        AddOptimization.loadADAudiounce();
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

        txtjoinDownload = findViewById(R.id.txtjoinDownload);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        txtjoinDownload.startAnimation(blinkAnimation);
        // Despite the id BannerContainer, this view holds the native ad; the banner goes into
        // adViewContainer.
        frameLayout = findViewById(R.id.BannerContainer);
        try {
            // The activity is its own listener: onError switches to the StartApp native ad and
            // onAdLoaded renders this one.
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The banner chain starts right after the native request and runs independently of it.
        BannerAdd();

    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        // Any Facebook error reported to this listener replaces the native ad with a StartApp one.
        CustomNativeStartAdd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Renders only when the callback is for the native placement, using the 120-height
        // template, and adds the result to frameLayout.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_120);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Each card finishes this screen before starting its target activity, so Back from there does
     * not return here. Clicks from any other view id do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn1:
                finish();
                startActivity(new Intent(DetailActivity.this, pp1Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.btn2:
                finish();
                startActivity(new Intent(DetailActivity.this, pp2Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.btn3:
                finish();
                startActivity(new Intent(DetailActivity.this, pp3Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }
}
