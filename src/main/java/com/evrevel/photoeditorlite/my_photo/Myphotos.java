package com.evrevel.photoeditorlite.my_photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevel.photoeditorlite.R;
import com.evrevel.photoeditorlite.adapter.MyeditsListAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the saved edits, newest first, in a two-column grid with ad slots, and opens the tapped
 * one in MyPhotos_Preview.
 */
public class Myphotos extends AppCompatActivity {
    RecyclerView rvMyPhotos;
    ArrayList<String> filePaths = new ArrayList<>();

    /**
     * Static count of the ad slots added to the list. The adapters read it when they size their
     * Facebook native ad requests.
     */
    public static int adCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myphotos);
        rvMyPhotos = findViewById(R.id.rvMyPhotos);
        rvMyPhotos.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * The list is built each time the screen shows, so a delete made in the preview is gone on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only plain files ending in .jpg, .jpeg or .png, in any case, are kept. matches needs the
        // whole name to fit the pattern.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png)");
            }
        });
        // listFiles gives null when the folder can't be listed. That is treated as having no
        // edits.
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a sorts newest first. Long.compare avoids overflow from subtracting the
                // times.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        filePaths.clear();
        String[] fileNames = new String[files.length];
        // A null entry after every third photo marks an ad slot, as in PhotosActivity.
        for (int i = 0; i < files.length; i++) {
            // Example: four files give e3 e2 e1 null e0, five entries. fileNames stays indexed by
            // file, so it is shorter than filePaths once a slot is added.
            if (i != 0 && i % 3 == 0) {
                adCount++;
                filePaths.add(null);
            }
            filePaths.add(files[i].getPath());
            fileNames[i] = files[i].getName();
        }
        rvMyPhotos.setAdapter(new MyeditsListAdapter(this, filePaths, fileNames) {
            @Override
            public void onClickItem(int position) {
                Intent intent = new Intent(Myphotos.this, MyPhotos_Preview.class);
                // The preview gets the list with its null ad slots. pos is the adapter position,
                // so it counts those slots.
                intent.putStringArrayListExtra("array", filePaths);
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
    }
}
