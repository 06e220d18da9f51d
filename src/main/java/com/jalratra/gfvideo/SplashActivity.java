/*
 * Shows the splash layout with a spinner, sets up the Facebook SDK and its ad test device, resets
 * the shared app lists held in Common and starts SettingService. With a connection, getData2
 * decides whether this is a first launch: if so, getDataSetDown posts the package name once and
 * the stored flag is set to "false". Control then passes to SplashActivity1 after 500 ms. Without
 * a connection, callHome1 opens DefaultActivity after the same delay. Both hand-offs finish this
 * activity, so Back never returns to the splash.
 */
package com.jalratra.gfvideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalratra.gfvideo.Utils.AppPrefs;
import com.jalratra.gfvideo.Utils.CommonUtilities;
import com.jalratra.gfvideo.exit.services.Common;
import com.jalratra.gfvideo.exit.services.ConnectionDetector;
import com.jalratra.gfvideo.exit.services.SettingService;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Set on the download request with setTag, so the queue can find or cancel that request by
     * this tag.
     */
    private final static String TAG_REQUEST = "MY_TAG";
    public static String name = "";
    ConnectionDetector cd;
    JsonObjectRequest jsonObjRequest;
    /**
     * Built by getDataSetDown before the request is created and read back by getBody when Volley
     * sends it; a null value means the POST goes out with no body.
     */
    String requestBody;
    AppPrefs objPref;
    /**
     * Created in onCreate before getData2 runs, because getDataSetDown adds its request to this
     * queue.
     */
    private RequestQueue mVolleyQueue;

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

        objPref = new AppPrefs(this);
        cd = new ConnectionDetector(this);

        mVolleyQueue = Volley.newRequestQueue(this);

        try {
            // Each launch of the splash replaces the static lists in Common with new empty ones,
            // so later screens start from empty lists.
            Common.allAppsArrayList = new ArrayList<>();
            Common.withBannersArrayList = new ArrayList<>();
            Common.withoutBannersArrayList = new ArrayList<>();
            Common.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception ignored) {
        }

        // The service is started on both the online and offline paths, before the routing decision
        // below.
        startService(new Intent(this, SettingService.class));

        try {
            // Picks the route: online goes through the first-launch check, offline goes straight
            // to DefaultActivity.
            if (cd.isConnectingToInternet()) {
                getData2();
            } else {
                callHome1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getData2() {
        // The flag is stored as a string. An empty value or a single space counts as a first
        // launch, the same as "true". Any other value, "false" included, skips the upload. For
        // example, a fresh install reads "" and uploads, then stores "false", so the next launch
        // only calls callHome.
        if (!objPref.getIsFirstTimeLoading().equals("") && !objPref.getIsFirstTimeLoading().equals(" ")) {
            if (objPref.getIsFirstTimeLoading().equals("true")) {
                getDataSetDown();
                // The flag is cleared as soon as the request is queued, not when it succeeds, so a
                // failed upload is not sent again on later launches.
                objPref.setIsFirstTimeLoading("false");
                callHome();
            } else {
                Log.e("Service", "Started from splashbg");
                callHome();
            }
        } else {
            getDataSetDown();
            objPref.setIsFirstTimeLoading("false");
            callHome();
        }
    }

    /**
     * The Handler is created on the UI thread and runs the hand-off there after 500 ms. finish()
     * drops the splash from the back stack, and the slide transition applies to the activity just
     * started.
     */
    public void callHome() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, SplashActivity1.class));
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500L);
    }

    /**
     * Same delayed hand-off as callHome, but it goes to DefaultActivity; it is used when no
     * connection is detected.
     */
    public void callHome1() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, DefaultActivity.class));
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500L);
    }

    /**
     * Fire-and-forget POST of {"aId": <package name>}; the success listener does nothing with the
     * reply. The request's body and content type come from the overrides below, not from
     * JsonObjectRequest.
     */
    private void getDataSetDown() {
        String url = "http://api.example/appAdmin/index.php/api/setdownload";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aId", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // The builder adds no parameters, so the URL string passes through unchanged.
        Uri.Builder builder = Uri.parse(url).buildUpon();

        // The JSON argument is null, so the overridden getBody supplies the payload from
        // requestBody instead.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {

            /*
             * Callback method that an error has been occurred with the
             * provided error code and optional user-readable message.
             */
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is set only when the server actually replied, which is why it is
                // checked for null before the body is decoded.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        // Decodes the error body with the charset named in the response headers
                        // before parsing it as JSON.
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);
                        Log.e("", "");
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        }
        ) {

            @Override
            public String getBodyContentType() {
                // Declares UTF-8 JSON to match the encoding that getBody uses.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // If the try block in getDataSetDown failed, requestBody stays null and no
                    // body bytes are sent.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        // 30000 ms initial timeout, one retry and a backoff multiplier of 1.0. Volley grows the
        // timeout by timeout * multiplier, so the retry waits 30000 + 30000 * 1.0 = 60000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

}
