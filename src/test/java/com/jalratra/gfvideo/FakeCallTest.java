/*
 * Exercises the caller screens under Robolectric, from StartActivity and MainActivity through
 * Add_Person_Activity, Call_listActivity and Seconds_Activity. Started intents are checked through
 * Host, which takes the next one from the application's record, so each check consumes one start.
 * The photo is the real banner.png bytes, served through the content resolver, so the stored blob
 * can be compared byte for byte. Time passes only when Host.idle runs the main looper.
 */
package com.jalratra.gfvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.gfvideo.Activity.Add_Person_Activity;
import com.jalratra.gfvideo.Activity.Call_listActivity;
import com.jalratra.gfvideo.Activity.DatabaseHandler;
import com.jalratra.gfvideo.Activity.MainActivity;
import com.jalratra.gfvideo.Activity.RowItems;
import com.jalratra.gfvideo.Activity.Seconds_Activity;
import com.jalratra.gfvideo.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    @Test
    public void startLeadsToTheFakeCallHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        // Host.next both checks that MainActivity was started and builds it with that intent, so
        // its setup must succeed too.
        Host.next(MainActivity.class);
    }

    @Test
    public void buttonsOpenTheirScreensAfterTheAdWaterfallThenAtOnce() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.addButton).performClick();
        home.findViewById(R.id.addButton).performClick();
        // After 100 ms of looper time nothing has started yet, so the first tap's screen waits on
        // delayed work; 3000 ms more is enough for it.
        Host.idle(100);
        assertNull(shadowOf(home).getNextStartedActivity());
        Host.idle(3000);
        Host.started(Add_Person_Activity.class);
        // Host.started took the one queued intent, so null here means the double tap made a single
        // start.
        assertNull("two taps, one screen", shadowOf(home).getNextStartedActivity());
        // Once the first screen has opened, later taps start their screens with no looper time at
        // all.
        home.findViewById(R.id.addButton).performClick();
        Host.started(Add_Person_Activity.class);
        home.findViewById(R.id.addlist).performClick();
        Host.started(Call_listActivity.class);
    }

    /** Fills in a caller on Add_Person_Activity, the photo and video given as the gallery's answers, and saves. */
    private Add_Person_Activity addCaller(String name, String number, byte[] photo, String video) {
        // Text goes in first and save is tapped only after both picks have answered; the tests
        // read isFinishing on the returned screen as whether the save was accepted.
        Add_Person_Activity screen = Robolectric.buildActivity(Add_Person_Activity.class).setup().get();
        ((EditText) screen.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) screen.findViewById(R.id.numberEdit)).setText(number);
        Uri photoUri = Uri.parse("content://media/external/images/media/" + number);
        shadowOf(screen.getContentResolver()).registerInputStream(photoUri, new ByteArrayInputStream(photo));
        pick(screen, R.id.btnPhoto, photoUri);
        pick(screen, R.id.btnVideo, Uri.parse(video));
        screen.findViewById(R.id.btnSave).performClick();
        return screen;
    }

    private void pick(Add_Person_Activity screen, int button, Uri answer) {
        screen.findViewById(button).performClick();
        // Each button must start ACTION_PICK for a result; receiveResult then hands RESULT_OK with
        // answer as data to the activity's onActivityResult for that request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(answer));
    }

    private byte[] photo() throws Exception {
        // The path is relative, so the tests must run with the module directory as working
        // directory.
        return Files.readAllBytes(Paths.get("src/main/res/drawable/banner.png"));
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void savedCallersShowInTheList() throws Exception {
        assertTrue(addCaller("Anna", "111", photo(), "content://media/external/video/media/1").isFinishing());
        assertTrue(addCaller("Ben", "222", photo(), "content://media/external/video/media/2").isFinishing());

        Call_listActivity list = Robolectric.buildActivity(Call_listActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView1);
        assertEquals(2, listView.getAdapter().getCount());
        // The adapter count alone would pass without drawing; after layout the first row must also
        // have a non-empty visible area.
        Host.idle(100);
        Rect seen = new Rect();
        assertTrue(listView.getChildAt(0).getGlobalVisibleRect(seen) && !seen.isEmpty());
        // Row 1 is Ben and loadAll gives Anna first, so both the list and the table keep insertion
        // order.
        assertEquals("Ben", ((TextView) row(listView, 1).findViewById(R.id.txtName)).getText().toString());
        assertEquals("222", ((TextView) row(listView, 1).findViewById(R.id.txtNumber)).getText().toString());
        List<RowItems> saved = new DatabaseHandler(list).loadAll();
        assertArrayEquals(photo(), saved.get(0).getPhoto());
        assertEquals("content://media/external/video/media/1", saved.get(0).getVideoPath());
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        // An empty name must block the save: the screen stays open, the toast names the required
        // fields, and no row is written.
        Add_Person_Activity screen = addCaller("", "111", photo(), "content://media/external/video/media/1");
        assertFalse(screen.isFinishing());
        assertEquals("Please enter name, number, photo and video", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DatabaseHandler(screen).getContactsCount());
    }

    @Test
    public void deleteRemovesTheCallerFromListAndDatabase() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.insertData(new RowItems("Anna", "111", photo(), "content://video/1"));
        db.insertData(new RowItems("Ben", "222", photo(), "content://video/2"));
        Call_listActivity list = Robolectric.buildActivity(Call_listActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView1);

        // Deleting row 0 (Anna) must update the adapter and the table at once, with no looper
        // time.
        row(listView, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, listView.getAdapter().getCount());
        List<RowItems> left = new DatabaseHandler(list).loadAll();
        assertEquals(1, left.size());
        assertEquals("Ben", left.get(0).getName());
        // deleteEntry takes the number before the name; removing Ben this way empties the table.
        db.deleteEntry("222", "Ben");
        assertEquals(0, db.getContactsCount());
    }

    @Test
    public void aTapOnACallerOpensSecondsWithItsExtras() throws Exception {
        new DatabaseHandler(RuntimeEnvironment.getApplication()).insertData(new RowItems("Anna", "111", photo(), "content://video/1"));
        Call_listActivity list = Robolectric.buildActivity(Call_listActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView1);
        shadowOf(listView).performItemClick(0);
        // The start after an item click is not immediate, so 100 ms of looper time runs before it
        // is checked.
        Host.idle(100);
        Intent intent = Host.started(Seconds_Activity.class);
        assertEquals("Anna", intent.getStringExtra("name"));
        assertEquals("111", intent.getStringExtra("number"));
        // The extra named path carries the photo bytes themselves, not a location.
        assertArrayEquals(photo(), intent.getByteArrayExtra("path"));
        assertEquals("content://video/1", intent.getStringExtra("videoPath"));
    }
}
