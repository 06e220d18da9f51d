/*
 * Turns a received broadcast into a launch of CameraActivity by copying the name, number, photo
 * bytes, list position and video path extras across unchanged. A missing position becomes 0, and
 * any other missing extra stays null.
 */
package com.jalratra.gfvideo.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class MyBroadcastReceiver extends BroadcastReceiver {
    MediaPlayer mp;

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("name");
        String number = intent.getStringExtra("number");
        byte[] photo = intent.getByteArrayExtra("photo");
        int position = intent.getIntExtra("position", 0);
        String videoPath = intent.getStringExtra("videoPath");

        Intent i = new Intent(context, CameraActivity.class);
        // CLEAR_TASK works only together with NEW_TASK, which a receiver's context needs to start
        // an activity. Together they clear the task that will host CameraActivity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("name", name);
        i.putExtra("number", number);
        i.putExtra("photo", photo);
        i.putExtra("position", position);
        i.putExtra("videoPath", videoPath);
        context.startActivity(i);
    }
}
