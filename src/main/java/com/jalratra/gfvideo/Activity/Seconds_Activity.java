/*
 * Shows the caller handed over in the start intent. On schedule it copies those extras into a
 * broadcast intent for MyBroadcastReceiver, wraps it in a PendingIntent and sets a one-shot
 * wake-up alarm before closing. Nothing is kept after finishing; everything the call needs travels
 * in the alarm's intent.
 */
package com.jalratra.gfvideo.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.gfvideo.R;

/**
 * Schedules the call with the caller chosen in Call_listActivity: an alarm after the seconds given
 * fires MyBroadcastReceiver, which opens CameraActivity.
 */
public class Seconds_Activity extends Activity {
    EditText secondsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seconds);
        final Intent caller = getIntent();
        ((ImageView) findViewById(R.id.imgPhoto)).setImageBitmap(MainActivity.getImage(caller.getByteArrayExtra("path")));
        ((TextView) findViewById(R.id.txtName)).setText(caller.getStringExtra("name"));
        ((TextView) findViewById(R.id.txtNumber)).setText(caller.getStringExtra("number"));
        secondsEdit = findViewById(R.id.secondsEdit);

        findViewById(R.id.btnSchedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String seconds = secondsEdit.getText().toString().trim();
                // An empty field shows a hint and leaves the screen open with no alarm set.
                if (seconds.isEmpty()) {
                    Toast.makeText(Seconds_Activity.this, "Please enter the seconds", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Seconds_Activity.this, MyBroadcastReceiver.class);
                intent.putExtra("name", caller.getStringExtra("name"));
                intent.putExtra("number", caller.getStringExtra("number"));
                // The photo bytes that arrived under "path" are renamed "photo" for the receiver.
                intent.putExtra("photo", caller.getByteArrayExtra("path"));
                intent.putExtra("position", caller.getIntExtra("position", 0));
                intent.putExtra("videoPath", caller.getStringExtra("videoPath"));
                // Request code 0 and FLAG_UPDATE_CURRENT make every schedule reuse one
                // PendingIntent with fresh extras; setting an alarm for an equal PendingIntent
                // replaces the earlier one, so only the latest call stays pending.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(Seconds_Activity.this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Wall-clock trigger that wakes the device: "10" gives now plus 10000 ms.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Long.parseLong(seconds) * 1000, pendingIntent);
                Toast.makeText(Seconds_Activity.this, "Call in " + seconds + " seconds", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
