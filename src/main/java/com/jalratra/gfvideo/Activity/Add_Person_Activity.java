/*
 * Collects a new caller in four parts. The two text fields are read only when saving, while the
 * photo and video arrive later through onActivityResult from the system picker and wait in fields.
 * Save checks that all four are present, builds one RowItems, hands it to DatabaseHandler and
 * closes the screen.
 */
package com.jalratra.gfvideo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalratra.gfvideo.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Adds a caller: name, number, a photo and a video picked from the gallery, saved with
 * DatabaseHandler.insertData.
 */
public class Add_Person_Activity extends Activity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell a photo pick from a video pick.
     */
    private static final int PICK_PHOTO = 1;
    private static final int PICK_VIDEO = 2;
    EditText nameEdit, numberEdit;
    /**
     * Raw bytes of the picked image, null until a photo read succeeds; handed whole to RowItems.
     */
    byte[] photo;
    /**
     * The picked video's content URI as text, null until a video is chosen.
     */
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        nameEdit = findViewById(R.id.nameEdit);
        numberEdit = findViewById(R.id.numberEdit);
        findViewById(R.id.btnPhoto).setOnClickListener(this);
        findViewById(R.id.btnVideo).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPhoto:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                break;
            case R.id.btnVideo:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), PICK_VIDEO);
                break;
            case R.id.btnSave:
                String name = nameEdit.getText().toString().trim();
                String number = numberEdit.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty and
                // blocks the save.
                if (name.isEmpty() || number.isEmpty() || photo == null || videoPath == null) {
                    Toast.makeText(this, "Please enter name, number, photo and video", Toast.LENGTH_SHORT).show();
                    return;
                }
                new DatabaseHandler(this).insertData(new RowItems(name, number, photo, videoPath));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, leaves any earlier choice in place.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if (requestCode == PICK_VIDEO) {
            // Only the URI is kept and no bytes are read, so the video must still be reachable
            // through it when the call plays.
            videoPath = uri.toString();
        } else if (requestCode == PICK_PHOTO) {
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the image in 8192-byte chunks; read returns -1 at the end of the stream,
                // which ends the loop.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                photo = out.toByteArray();
            } catch (Exception e) {
                Toast.makeText(this, "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
