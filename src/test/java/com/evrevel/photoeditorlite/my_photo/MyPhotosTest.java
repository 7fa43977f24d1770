/*
 * Robolectric tests of the saved-edits screens. Four files of PNG data under .jpg names go into
 * the app's external Pictures folder with rising modified times. Myphotos is expected to list them
 * newest first with a null ad slot after the third and to hand the whole list to the preview.
 * MyPhotos_Preview pages from the tapped index, shares the shown file through FileProvider,
 * deletes it, and finishes on back or up when no interstitial is loaded. Null entries stand for ad
 * pages, which can be neither shared nor deleted.
 */
package com.evrevel.photoeditorlite.my_photo;

import static com.evrevel.photoeditorlite.MainActivityTest.idleUntilChanged;
import static com.evrevel.photoeditorlite.MainActivityTest.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrevel.photoeditorlite.AdsUtilities;
import com.evrevel.photoeditorlite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {
    /**
     * Indexed oldest to newest, and rewritten before each test.
     */
    File[] edits = new File[4];

    /** Four saved edits, e0 the oldest. */
    @Before
    public void saveEdits() throws Exception {
        // FileProvider keeps its roots in a static cache, and each test has folders of its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The folder Myphotos.onResume lists, keeping only jpg, jpeg and png names.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < edits.length; i++) {
            edits[i] = writeImage(new File(dir, "e" + i + ".jpg"));
            // Times of 1,000,000 to 4,000,000 ms make e3 newest, so Myphotos orders the list e3 e2
            // e1, then an ad slot, then e0.
            edits[i].setLastModified(1000000L * (i + 1));
        }
    }

    /**
     * Starts the preview the way Myphotos.onClickItem does, with the full list (nulls included)
     * under "array" and the index under "pos".
     */
    private MyPhotos_Preview preview(ArrayList<String> array, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotos_Preview.class);
        intent.putStringArrayListExtra("array", array).putExtra("pos", pos);
        return Robolectric.buildActivity(MyPhotos_Preview.class, intent).setup().get();
    }

    private static ArrayList<String> paths(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            // A null file becomes a null entry, the ad-slot marker.
            paths.add(file == null ? null : file.getPath());
        }
        return paths;
    }

    @Test
    public void listsEditsNewestFirstAndOpensTheTappedOne() {
        ActivityController<Myphotos> controller = Robolectric.buildActivity(Myphotos.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvMyPhotos);
        // Position 2 is e1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyPhotos_Preview.class.getName(), started.getComponent().getClassName());
        // The preview receives the whole list, ad marker included, and pos is the adapter
        // position, not a photo index.
        assertEquals(paths(edits[3], edits[2], edits[1], null, edits[0]), started.getStringArrayListExtra("array"));
        assertEquals(2, started.getIntExtra("pos", -1));

        // a delete made meanwhile is gone when the list shows again
        assertTrue(edits[3].delete());
        // Pause and resume run onResume again, which lists e2 e1 e0 anew: three items and no slot,
        // since a slot needs a fourth photo.
        controller.pause().resume();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static Uri shared(File file) {
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.evrevel.photoeditorlite.fileprovider", file);
    }

    @Test
    public void pagesFromTheTappedPhotoAndSharesTheShownOne() throws Exception {
        // Rewrites e0 at 640x480, larger than the page, to check the sampling.
        writeImage(edits[0], 640, 480);
        MyPhotos_Preview preview = preview(paths(edits[3], edits[2], edits[1], null, edits[0]), 4);
        ViewPager pager = preview.findViewById(R.id.viewpager_preview);
        // The pager opens on the tapped index 4, which holds e0.
        assertEquals(4, pager.getCurrentItem());
        // a photo larger than the page is shown sampled down to it
        ImageView page = pager.findViewById(R.id.img_view);
        // Starts from no drawable and waits for Glide to fill the page.
        idleUntilChanged(page, null);
        assertTrue(page.getDrawable().getIntrinsicWidth() <= pager.getWidth());

        // an ad page: neither share nor delete
        pager.setCurrentItem(3);
        shadowOf(preview).clickMenuItem(R.id.action_share);
        assertEquals("Unable to share this media", ShadowToast.getTextOfLatestToast());
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        // Delete on the ad page starts nothing and removes no page, so all five pages remain.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        shadowOf(preview).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The type is compared exactly as written, in upper case.
        assertEquals("image/JPEG", send.getType());
        // Page 2 is e1, shared as a content uri under the app's FileProvider authority.
        assertEquals(shared(edits[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(preview.getPackageName()));
    }

    @Test
    public void deleteRemovesTheShownPhotoAndMovesToItsRightNeighbour() {
        MyPhotos_Preview preview = preview(paths(edits[3], edits[2], edits[1]), 0);
        ViewPager pager = preview.findViewById(R.id.viewpager_preview);

        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertFalse(edits[3].exists());
        assertEquals(2, pager.getAdapter().getCount());
        // After page 0 is deleted, the pager stays at index 0, which now holds e2.
        assertEquals(0, pager.getCurrentItem());

        // the page now shown is the next photo, and a second delete removes it
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertFalse(edits[2].exists());
        assertEquals(1, pager.getAdapter().getCount());
        shadowOf(preview).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only e1 remains, so share sends it; sharing leaves the file in place.
        assertEquals(shared(edits[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(edits[1].exists());

        // deleting the last photo leaves nothing to share
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertFalse(edits[1].exists());
        // With no page left, share shows the same toast as on an ad page.
        shadowOf(preview).clickMenuItem(R.id.action_share);
        assertEquals("Unable to share this media", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndUpFinishAtOnceWithNoInterstitialLoaded() {
        MyPhotos_Preview preview = preview(paths(edits[0]), 0);
        // showFullScreenAd returns false, so nothing is shown before back finishes the preview.
        assertFalse(AdsUtilities.getInstance(preview).showFullScreenAd());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());

        // A fresh preview for the up item, because the first one is already finishing.
        preview = preview(paths(edits[0]), 0);
        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
    }
}
