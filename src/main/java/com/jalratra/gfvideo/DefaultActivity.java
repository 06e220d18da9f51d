package com.jalratra.gfvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The screen both splash steps lead to and Home's Back returns to; its one control opens
 * HomeActivity, and Back leaves the app.
 */
public class DefaultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(DefaultActivity.this, HomeActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }
}
