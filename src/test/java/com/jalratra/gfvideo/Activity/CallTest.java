/*
 * Robolectric tests of the scheduled call. Seconds_Activity is fed the extras a caller row would
 * carry, and its alarm is inspected and fired through the AlarmManager shadow. CameraActivity runs
 * with shadow cameras and a shadow ringtone, so accept, end and the permission path can be
 * checked.
 */
package com.jalratra.gfvideo.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalratra.gfvideo.Host;
import com.jalratra.gfvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** The extras that Call_listActivity gives Seconds_Activity for a caller. */
    private Intent caller() throws Exception {
        // The photo bytes are read from a drawable in the source tree, using a path relative to
        // the module directory the tests run in.
        return new Intent(RuntimeEnvironment.getApplication(), Seconds_Activity.class)
                .putExtra("name", "Anna").putExtra("number", "111")
                .putExtra("path", Files.readAllBytes(Paths.get("src/main/res/drawable/banner.png")))
                .putExtra("videoPath", "content://media/external/video/media/1").putExtra("position", 0);
    }

    /**
     * Shadow of the application's AlarmManager, the same service Seconds_Activity schedules on.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void tenSecondsSchedulesTheCallThatOpensCameraActivity() throws Exception {
        Seconds_Activity seconds = Robolectric.buildActivity(Seconds_Activity.class, caller()).setup().get();
        ((EditText) seconds.findViewById(R.id.secondsEdit)).setText("10");
        // Captured before the click so the alarm time can be compared: 10 s gives about 10000 ms,
        // allowing a 1000 ms drift.
        long now = System.currentTimeMillis();
        seconds.findViewById(R.id.btnSchedule).performClick();
        assertTrue(seconds.isFinishing());
        assertEquals("Call in 10 seconds", ShadowToast.getTextOfLatestToast());

        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(10000, alarm.triggerAtTime - now, 1000);
        // Firing delivers the stored broadcast; the call screen that follows must show the
        // forwarded name and number.
        alarms().fireAlarm(alarm);
        Host.idle(0);
        CameraActivity call = Host.next(CameraActivity.class);
        assertEquals("Anna", ((TextView) call.findViewById(R.id.txtName)).getText().toString());
        assertEquals("111", ((TextView) call.findViewById(R.id.txtNumber)).getText().toString());
    }

    /**
     * Clicking with the seconds field blank must set no alarm and keep the screen open.
     */
    @Test
    public void anEmptyFieldSchedulesNothing() throws Exception {
        Seconds_Activity seconds = Robolectric.buildActivity(Seconds_Activity.class, caller()).setup().get();
        seconds.findViewById(R.id.btnSchedule).performClick();
        assertNull(alarms().getNextScheduledAlarm());
        assertFalse(seconds.isFinishing());
    }

    /** A ringing call with Anna, on a device with a back and a front camera and a default ringtone. */
    private ActivityController<CameraActivity> ringing() throws Exception {
        // Camera 0 keeps the default back facing and camera 1 is front, so startCamera must skip
        // id 0 to pass.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        // RingtoneManager's default ringtone URI is Settings.System.DEFAULT_RINGTONE_URI;
        // registering a 30000 ms media entry for it lets the shadow player be created and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        Intent intent = caller().setClass(RuntimeEnvironment.getApplication(), CameraActivity.class);
        // CameraActivity reads the photo under "photo", while the caller intent carries it under
        // "path".
        intent.putExtra("photo", intent.getByteArrayExtra("path"));
        return Robolectric.buildActivity(CameraActivity.class, intent).setup();
    }

    @Test
    public void acceptPlaysTheVideoWithTheFrontCameraAndEndReleasesThem() throws Exception {
        // Granting the permission first makes accept open the camera straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CameraActivity> controller = ringing();
        CameraActivity call = controller.get();
        // Kept in a local because stopRinging nulls the field; END afterwards proves release was
        // called.
        MediaPlayer ringtone = call.ringtone;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringtone).getState());

        call.findViewById(R.id.btnAccept).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.videoView));
        assertEquals("content://media/external/video/media/1", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Id 1 shows the front camera was chosen over the back one.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Kept so the release can be checked after onDestroy clears the field.
        Camera camera = call.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals("End", ((TextView) call.findViewById(R.id.btnDecline)).getText().toString());

        call.findViewById(R.id.btnDecline).performClick();
        assertTrue(call.isFinishing());
        // Drives the finished activity through to onDestroy, where the video and camera are freed.
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutTheCameraPermissionAcceptAsksForItFirst() throws Exception {
        // No permission is granted, so accept must request it and leave camera null until the
        // answer arrives.
        CameraActivity call = ringing().get();
        call.findViewById(R.id.btnAccept).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(call).getLastRequestedPermission().requestedPermissions);
        assertNull(call.camera);
        // A granted answer for request code 1 must open the front camera and start its preview.
        call.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(call.camera).isPreviewing());
    }
}
