/*
 * Robolectric tests of the pick flow. A ContentProvider backed by an in-memory SQLite table plays
 * the phone's image table. MainActivity reads it when Select Image is tapped, PhotosActivity lists
 * the photos with ad slots and returns the tapped path, and MainActivity shows that photo through
 * Glide. The cancel test registers no provider and checks that both back and up leave the
 * placeholder untouched. writeImage and idleUntilChanged are also used by MyPhotosTest.
 */
package com.evrevel.photoeditorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevel.photoeditorlite.gallary.PhotosActivity;
import com.evrevel.photoeditorlite.my_photo.Myphotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The phone's image table, as the media provider would serve it: real rows, real sorting. */
    public static class MediaRows extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so every provider instance
         * starts with an empty table.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Column names equal MediaStore's DATA and DATE_ADDED, so MainActivity's projection
            // and DESC sort run against this table unchanged.
            db.execSQL("CREATE TABLE images (_data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored; projection, selection and sortOrder go straight to SQLite, so
            // the sorting is real.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri rather than one for the new row; the tests never read it.
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static File writeImage(File file) throws IOException {
        // A default of 8x8 keeps files small; only the page-sampling check needs a larger image.
        return writeImage(file, 8, 8);
    }

    public static File writeImage(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes real PNG data so that Glide can decode the file; the pixels are blank.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Glide clears the view when it starts, and delivers on the main looper after decoding on its own threads. */
    public static void idleUntilChanged(ImageView view, Drawable before) throws InterruptedException {
        // Polls at most 200 times, 10 ms apart (about two seconds). It stops once the view holds a
        // drawable that is neither before nor null. On timeout it returns quietly, and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 200 && (view.getDrawable() == before || view.getDrawable() == null); i++) {
            Thread.sleep(10);
            // Runs the tasks that Glide's threads posted to the main looper; without this the
            // result is never delivered to the view.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps Select Image and checks that PhotosActivity was started for a result. The returned
     * intent is used both to build PhotosActivity and to route its result back.
     */
    private ShadowActivity.IntentForResult selectImage(MainActivity main) {
        main.findViewById(R.id.btn_select_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotosActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void opensWithItsButtonsAndPlaceholder() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Select Image", ((Button) main.findViewById(R.id.btn_select_image)).getText().toString());
        assertEquals("My Photos", ((Button) main.findViewById(R.id.btn_my_photos)).getText().toString());
        // The layout gives iv_selected a placeholder drawable before any pick.
        assertTrue(((ImageView) main.findViewById(R.id.iv_selected)).getDrawable() != null);

        main.findViewById(R.id.btn_my_photos).performClick();
        assertEquals(Myphotos.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotoIsReturnedAndShown() throws Exception {
        // The provider is registered under MediaStore's authority, so MainActivity's query on
        // EXTERNAL_CONTENT_URI reaches this table.
        MediaRows rows = Robolectric.setupContentProvider(MediaRows.class);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, rows);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "phone-photos");
        for (int i = 0; i < 7; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, writeImage(new File(dir, "p" + i + ".png")).getPath());
            // date_added runs from 100 to 106, so p6 is newest and comes first in the DESC order.
            values.put(MediaStore.Images.Media.DATE_ADDED, 100 + i);
            rows.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ImageView selected = main.findViewById(R.id.iv_selected);
        Drawable placeholder = selected.getDrawable();
        ShadowActivity.IntentForResult started = selectImage(main);

        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, started.intent).setup().get();
        RecyclerView.Adapter<?> grid = ((RecyclerView) photos.findViewById(R.id.rvFolder)).getAdapter();
        // newest first: p6 p5 p4 ad p3 p2 p1 ad p0
        assertEquals(9, grid.getItemCount());
        // Positions 3 and 7 are the slots added after every third photo; positions 0 and 8 are
        // photos.
        int photo = grid.getItemViewType(0), ad = grid.getItemViewType(3);
        assertNotSame(photo, ad);
        assertEquals(ad, grid.getItemViewType(7));
        assertEquals(photo, grid.getItemViewType(8));

        ((RecyclerView) photos.findViewById(R.id.rvFolder)).findViewHolderForAdapterPosition(5).itemView.performClick();
        // Index 5 in p6 p5 p4 ad p3 p2 is p2, and tapping it finishes PhotosActivity with p2's
        // path as its result.
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        String path = shadowOf(photos).getResultIntent().getStringExtra("path");
        assertEquals(new File(dir, "p2.png").getPath(), path);

        // Passes PhotosActivity's result intent to MainActivity's onActivityResult.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        // Waits until Glide has replaced the placeholder with the decoded p2.
        idleUntilChanged(selected, placeholder);
        assertNotSame(placeholder, selected.getDrawable());
    }

    @Test
    public void cancelledPickWithNoPhotosChangesNothing() {
        // No provider is registered here, so loadPhotos finds no photos and the grid opens empty.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ImageView selected = main.findViewById(R.id.iv_selected);
        Drawable placeholder = selected.getDrawable();

        // Checks both ways out: the back key, then the up item.
        for (boolean up : new boolean[]{false, true}) {
            ShadowActivity.IntentForResult started = selectImage(main);
            PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, started.intent).setup().get();
            assertEquals(0, ((RecyclerView) photos.findViewById(R.id.rvFolder)).getAdapter().getItemCount());
            if (up) {
                shadowOf(photos).clickMenuItem(android.R.id.home);
            } else {
                photos.onBackPressed();
            }
            assertTrue(photos.isFinishing());
            // Both exits give RESULT_CANCELED with no intent, which onActivityResult ignores.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(photos).getResultCode());
            assertNull(shadowOf(photos).getResultIntent());
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            // assertSame checks for the very same placeholder object, not just an equal drawable.
            assertSame(placeholder, selected.getDrawable());
        }
    }
}
