/*
 * Shows the start layout; tapping its button replaces this screen with DetailActivity, using a
 * right-in, left-out slide.
 */
package com.jalratra.gfvideo.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalratra.gfvideo.R;

/**
 * Opened by Home's more_App; its one control opens the guides, DetailActivity.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before the start removes this screen from the back stack, so Back from
                // DetailActivity skips it.
                finish();
                startActivity(new Intent(MainActivity.this, DetailActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }
}
