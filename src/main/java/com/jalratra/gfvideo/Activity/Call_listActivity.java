/*
 * Shows the saved entries from the SQLite table as a list and, when one is tapped, shows a
 * full-screen ad before opening Seconds_Activity with that entry's name, number, photo data, video
 * path and index. onCreate loads all rows through DatabaseHandler.loadAll into arrayList, which
 * backs the adapter, and starts a banner that falls back from Facebook Audience Network to AdMob
 * and then to a StartApp banner. A tap stores the index in the static position field, shows a
 * progress dialog and loads a Facebook interstitial; a Facebook error moves to an AdMob
 * interstitial, and an AdMob load failure shows a StartApp ad. Each route that ends in
 * Seconds_Activity first dismisses pDialog and then reads arrayList at position, so the dialog is
 * created before the ad chain starts.
 */
package com.jalratra.gfvideo.Activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalratra.gfvideo.R;
import com.jalratra.gfvideo.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class Call_listActivity extends AppCompatActivity {
    private ListView listView;
    private LinearLayout adViewLayout;
    LinearLayout bannerLayout;
    DatabaseHandler dbhelp;
    SQLiteDatabase dataBase;
    ArrayList<RowItems> arrayList;
    SweetAlertDialog pDialog;

    com.facebook.ads.InterstitialAd interstitialAd;
    public static int position;

    /**
     * Fills adViewContainer through a cascade: a Facebook banner is requested first, an AdMob
     * smart banner only when that errors, and a StartApp banner only when AdMob also fails to
     * load.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = Call_listActivity.this.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(Call_listActivity.this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only an error from the home banner placement triggers the AdMob fallback;
                    // the placement id is compared as a string.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(Call_listActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

                            // Requests coming from the device with id CommonUtilities.TestDeviceID
                            // are marked as test requests.
                            final AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);

                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                    try {
                                        // Clears the container before adding the AdMob banner, so
                                        // the AdMob banner becomes its only child.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Last fallback, reached only after both Facebook and AdMob
                                    // have failed; the StartApp banner is added without clearing
                                    // the container.
                                    Banner startAppBanner = new Banner(Call_listActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On success the Facebook banner goes straight into the container and no other
                    // network is tried.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Loading is asynchronous; the listener above decides what ends up in the container.
            adView.loadAd();
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp is initialized before the layout is inflated, and before any StartApp banner or
        // ad can be created later in this screen.
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_call_list);
        listView = findViewById(R.id.listView1);
        // The Facebook SDK is initialized and a test device registered before BannerAdd creates
        // the first Facebook ad.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        BannerAdd();

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dbhelp = new DatabaseHandler(this);
        // Opens a writable database that stays open for the activity's lifetime; dbhelp is closed
        // in onDestroy.
        dataBase = dbhelp.getWritableDatabase();

        arrayList = new ArrayList<>();
        // Rows are copied one by one into arrayList, which both the adapter and the ad callbacks
        // index with position; an empty table gives an empty list and no rows to tap.
        List<RowItems> rowItems = dbhelp.loadAll();
        for (RowItems cn : rowItems) {
            String log = " Name: " + cn.getName() + ",Image: " + cn.getPhoto() + ","
                    + "Number: " + cn.getNumber()
                    + " ,Video: " + cn.getVideoPath();
            Log.e("dsdsdsdd", "wwwwwwwwwwwwww" + log);
            // Writing Contacts to log
            Log.d("Result: ", log);
            arrayList.add(cn);
        }
        ListAdapter listAdapter = new ListAdapter(Call_listActivity.this, arrayList);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                try {
                    // position is static and is read later by the ad callbacks; the dialog is
                    // created before loadInterstitialAd because each callback that opens
                    // Seconds_Activity dismisses it first.
                    position = i;
                    ProgressDialog();
                    loadInterstitialAd();
                } catch (Exception e) {
                    // Any exception thrown while creating the dialog or starting the ad load is
                    // reported with this toast instead of ending the activity.
                    Toast.makeText(getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper and clears the static AdMob interstitial, which was created with this
        // activity as its context.
        dbhelp.close();
        interstitial = null;
    }

    /**
     * Creates a new Facebook interstitial on each call and shows it as soon as it loads; the user
     * reaches Seconds_Activity only after dismissing it, while a load error hands over to
     * displayAdMobInAd.
     */
    public void loadInterstitialAd() {

        interstitialAd = new com.facebook.ads.InterstitialAd(Call_listActivity.this, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                {
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Passes the tapped row's fields; path carries the photo data from getPhoto,
                    // and position is the list index, so tapping the third row sends 2.
                    Intent intent = new Intent(Call_listActivity.this, Seconds_Activity.class);
                    intent.putExtra("name", arrayList.get(position).getName());
                    intent.putExtra("number", arrayList.get(position).getNumber());
                    intent.putExtra("path", arrayList.get(position).getPhoto());
                    intent.putExtra("videoPath", arrayList.get(position).getVideoPath());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", adError.getErrorMessage() + "");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown straight from the load callback, and the progress dialog stays
                // open underneath it until the ad is dismissed.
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

    /**
     * Static so that the static displayInterstitial can reach it; it holds the most recent AdMob
     * interstitial created by displayAdMobInAd.
     */
    private static InterstitialAd interstitial;

    /**
     * AdMob fallback for the Facebook interstitial: a fresh ad is loaded, shown from onAdLoaded
     * through displayInterstitial, and both its close and its load failure lead to
     * Seconds_Activity with the tapped row.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(Call_listActivity.this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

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

                Intent intent = new Intent(Call_listActivity.this, Seconds_Activity.class);
                intent.putExtra("name", arrayList.get(position).getName());
                intent.putExtra("number", arrayList.get(position).getNumber());
                intent.putExtra("path", arrayList.get(position).getPhoto());
                intent.putExtra("videoPath", arrayList.get(position).getVideoPath());
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure a StartApp ad is shown and Seconds_Activity is started right after
                // it, so the user still reaches the selected entry.
                StartAppAd.showAd(Call_listActivity.this);
                Intent intent = new Intent(Call_listActivity.this, Seconds_Activity.class);
                intent.putExtra("name", arrayList.get(position).getName());
                intent.putExtra("number", arrayList.get(position).getNumber());
                intent.putExtra("path", arrayList.get(position).getPhoto());
                intent.putExtra("videoPath", arrayList.get(position).getVideoPath());
                intent.putExtra("position", position);
                startActivity(intent);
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
                displayInterstitial();
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Creates a new non-cancelable dialog on each call and stores it in pDialog, replacing any
     * earlier reference; the ad callbacks dismiss whatever pDialog holds at that moment.
     */
    public void ProgressDialog() {
        pDialog = new SweetAlertDialog(Call_listActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Shows the AdMob interstitial only once it reports loaded; any exception, including one
     * raised when interstitial is null, is swallowed.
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
