/*
 * Started, not bound: each start sends one GET for a JSON array of apps and stops itself after
 * success or failure. START_NOT_STICKY means the system does not restart it if it is killed.
 */
package com.jalratra.gfvideo.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the admin API for its app catalogue, fills Common.commonAllAppsArrayList with it and stops.
 * An error leaves the list empty.
 */
public class SettingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = "http://api.example/appAdmin/index.php/api/applist";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Volley calls back on the main thread, so the shared list is filled there; a
                // missing name, package or icon field becomes an empty string.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject app = response.optJSONObject(i);
                    // Entries are appended to whatever the list already holds; nothing is cleared
                    // here.
                    Common.commonAllAppsArrayList.add(new AppDetail(app.optString("name"), app.optString("package"), app.optString("icon")));
                }
                stopSelf();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Service", "" + error);
                stopSelf();
            }
        });
        Volley.newRequestQueue(this).add(request);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; onBind returns null.
        return null;
    }
}
