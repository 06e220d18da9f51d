/*
 * Adapts a list of AppDetail to a RecyclerView. Each bind sets the name at once and fetches the
 * icon over the network through a Volley queue owned by the adapter, filling the image when the
 * bitmap arrives. Taps are handed to HomeActivity, so the adapter works only inside that activity.
 */
package com.jalratra.gfvideo.exit.adapter;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.jalratra.gfvideo.HomeActivity;
import com.jalratra.gfvideo.R;
import com.jalratra.gfvideo.exit.services.AppDetail;

import java.util.ArrayList;

/**
 * Grid of the admin API's apps: each item shows the app's icon and name, and a tap opens its
 * store page.
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.ViewHolder> {
    private final ArrayList<AppDetail> apps;
    private final AppCompatActivity activity;
    private final RequestQueue queue;

    public AllAppsAdapter(ArrayList<AppDetail> apps, AppCompatActivity activity) {
        this.apps = apps;
        this.activity = activity;
        // One queue per adapter, created from the activity and serving every icon request.
        queue = Volley.newRequestQueue(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AppDetail app = apps.get(position);
        holder.txtName.setText(app.name);
        // Clears the icon a recycled holder may still show from its earlier app before the new
        // download finishes.
        holder.imgIcon.setImageDrawable(null);
        // A width and height of 0 decode the icon at full size; with a null error listener, a
        // failed download leaves the image empty.
        queue.add(new ImageRequest(app.icon, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                holder.imgIcon.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) activity).getApp(app.packageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the icon and name views once per item view rather than on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgIcon;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
