/*
 * Drives one incoming call through two states held in its fields. While ringing, a looping system
 * ringtone plays and the caller's extras fill the header. Accept releases the ringtone, starts the
 * caller's video and, once camera permission is held, opens the front camera. Decline or End
 * finishes the activity, and onDestroy frees whichever player, video and camera are still held.
 */
package com.jalratra.gfvideo.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalratra.gfvideo.R;

/**
 * The incoming video call: rings with the caller's photo, name and number; accept plays the
 * caller's video beside the front camera's preview; decline, or end during the call, closes it.
 */
public class CameraActivity extends Activity {
    MediaPlayer ringtone;
    /**
     * Null until startCamera opens the front camera; stays null if the device has none or
     * permission is refused.
     */
    Camera camera;
    VideoView videoView;
    SurfaceView cameraPreview;
    Button btnAccept, btnDecline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ((ImageView) findViewById(R.id.imgPhoto)).setImageBitmap(MainActivity.getImage(getIntent().getByteArrayExtra("photo")));
        ((TextView) findViewById(R.id.txtName)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.txtNumber)).setText(getIntent().getStringExtra("number"));
        videoView = findViewById(R.id.videoView);
        cameraPreview = findViewById(R.id.cameraPreview);
        btnAccept = findViewById(R.id.btnAccept);
        btnDecline = findViewById(R.id.btnDecline);

        // MediaPlayer.create returns null when the ringtone cannot be prepared, and the call then
        // rings silently; the field also goes null after stopRinging.
        ringtone = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.setLooping(true);
            ringtone.start();
        }

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRinging();
                btnAccept.setVisibility(View.GONE);
                // The decline button is reused to end the accepted call; its handler is the same
                // finish.
                btnDecline.setText("End");
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoPath")));
                videoView.start();
                // Runtime permission exists only from Android M; below that the camera opens at
                // once. The request's answer arrives in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    startCamera();
                }
            }
        });
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera is ever requested here, so the first result decides; a refusal leaves
        // the video playing without a preview.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Opens the front camera and shows its preview on cameraPreview.
     */
    void startCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(id);
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(cameraPreview.getHolder());
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops at the first front-facing id, even when opening it failed, so camera may
                // remain null.
                return;
            }
        }
    }

    /**
     * Stops and releases the player, then clears the field so a second call, as from onDestroy
     * after accept, does nothing.
     */
    void stopRinging() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone.release();
            ringtone = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopRinging();
        videoView.stopPlayback();
        // Preview is stopped before release, and the field is cleared because a released camera is
        // unusable.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
