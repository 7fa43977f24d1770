/*
 * Launcher screen. Select Image fills Constant.photoItem from the media provider and then starts
 * PhotosActivity for a result. Glide loads that result's "path" extra into iv_selected. My Photos
 * opens Myphotos. The fill has to come before the start, because PhotosActivity builds its grid
 * from whatever the list holds when it opens.
 */
package com.evrevel.photoeditorlite;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evrevel.photoeditorlite.gallary.PhotosActivity;
import com.evrevel.photoeditorlite.my_photo.Myphotos;
import com.jiajunhui.xapp.medialoader.bean.PhotoItem;

/**
 * The launcher: picks a photo from the phone through PhotosActivity and shows it, or opens the
 * saved edits.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches, so only a pick started here updates the image.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    ImageView iv_selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        iv_selected = findViewById(R.id.iv_selected);

        findViewById(R.id.btn_select_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs first, so the grid PhotosActivity builds sees this tap's photos.
                loadPhotos();
                startActivityForResult(new Intent(MainActivity.this, PhotosActivity.class), REQUEST_PICK_IMAGE);
            }
        });
        findViewById(R.id.btn_my_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Myphotos.class));
            }
        });
    }

    /**
     * Reads the phone's images, newest first, into Constant.photoItem. No images (or no media
     * provider) leave it empty.
     */
    private void loadPhotos() {
        // Cleared on every call, so a second tap does not append the same photos again.
        Constant.photoItem.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column projected, which holds the image's file path.
            Constant.photoItem.add(new PhotoItem(cursor.getString(0)));
        }
        cursor.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (back or up in PhotosActivity) comes back as RESULT_CANCELED with no
        // intent, so the placeholder stays.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Glide.with(this).load(data.getStringExtra("path")).into(iv_selected);
        }
    }
}
