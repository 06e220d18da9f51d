/*
 * Binds each RowItems of a list shared with its creator to a recycled row. Delete removes the
 * caller from the database and from that same list, then refreshes, so both stay in step without
 * reloading.
 */
package com.jalratra.gfvideo.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.gfvideo.R;

import java.util.ArrayList;

/**
 * Rows of Call_listActivity: the caller's photo, name and number, and a control that deletes the
 * caller.
 */
public class ListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<RowItems> rowItems;

    public ListAdapter(Context context, ArrayList<RowItems> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as id, so ids shift when a row above is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a reused row gets all its views and its
        // listener set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        final RowItems item = rowItems.get(position);
        ((ImageView) convertView.findViewById(R.id.imgPhoto)).setImageBitmap(MainActivity.getImage(item.getPhoto()));
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.txtNumber)).setText(item.getNumber());
        // A new listener per bind captures this position's item, so a recycled row never deletes
        // its earlier caller.
        convertView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatabaseHandler(context).deleteEntry(item.getNumber(), item.getName());
                rowItems.remove(item);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
