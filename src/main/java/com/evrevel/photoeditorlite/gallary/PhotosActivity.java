/*
 * Shows the photos in Constant.photoItem in a two-column grid and returns the chosen photo's path
 * to the calling activity as its result. onCreate copies the photos into photoItemList and puts a
 * null after every third photo. PhotosListAdapter draws each null as a native ad cell. Each null
 * also raises the static adCount, which the adapter's constructor reads, so the list must be built
 * before the adapter is created. Banner ads are shown through AdsUtilities once MobileAds has
 * initialized. LoadBannerG and LoadBannerF call each other on failure, switching between an AdMob
 * and a Facebook banner.
 */
package com.evrevel.photoeditorlite.gallary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jiajunhui.xapp.medialoader.bean.PhotoItem;
import com.evrevel.photoeditorlite.AdsUtilities;
import com.evrevel.photoeditorlite.Constant;
import com.evrevel.photoeditorlite.R;

import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends AppCompatActivity {
    RecyclerView rvFolder;
    GridLayoutManager layoutManager;
    PhotosListAdapter photosListAdapter;
    /**
     * Photos interleaved with null ad markers. The adapter reads this same list, so every position
     * it reports is an index into this list, nulls included.
     */
    List<PhotoItem> photoItemList = new ArrayList<>();

    /**
     * Static count of ad slots, raised in onCreate. The PhotosListAdapter constructor reads it to
     * decide how many Facebook native ads to request.
     */
    public static int adCount = 0;
    AdView adView;
    com.facebook.ads.AdView adView_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        Toolbar toolbar = findViewById(R.id.ToolbarActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner request only registers an initialization callback, so the grid below is set
        // up without waiting for the ad SDK.
        LoadAdd();
        rvFolder = findViewById(R.id.rvFolder);
        layoutManager = new GridLayoutManager(this, 2);
        rvFolder.setLayoutManager(layoutManager);
        // Cleared before filling so the list holds only the entries built from Constant.photoItem.
        photoItemList.clear();
        // A null entry after every third photo marks an ad slot
        for (int i = 0; i < Constant.photoItem.size(); i++) {
            // Index 0 is skipped so the grid never starts with an ad. For 7 photos the list
            // becomes P0 P1 P2 null P3 P4 P5 null P6, 9 entries in all, and adCount rises by 2.
            if (i != 0) {
                if (i % 3 == 0) {
                    adCount++;
                    photoItemList.add(null);
                }
            }
            photoItemList.add(Constant.photoItem.get(i));
        }
        photosListAdapter = new PhotosListAdapter(this, photoItemList) {
            @Override
            public void onClickItem(int position) {
                Intent result = new Intent();
                // The adapter attaches click listeners only to photo cells, so the entry at this
                // position is never a null ad marker.
                result.putExtra("path", photoItemList.get(position).getPath());
                // The caller receives the file path under the extra "path", and this screen
                // closes.
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        };
        rvFolder.setAdapter(photosListAdapter);
    }

    /**
     * Waits for MobileAds initialization, then lets AdsUtilities put a banner into
     * ad_view_container.
     */
    private void LoadAdd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                AdsUtilities.getInstance(PhotosActivity.this).showBannerAd(PhotosActivity.this, adContainerView);
            }
        });
    }


    /**
     * Uses the adView field, so it must run after LoadBannerG has created that view and set its ad
     * unit.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 px at density 3.0 gives a width of 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds an AdMob banner to ad_view_container. If it fails to load, a Facebook banner is tried
     * in banner_container, whose own error handler calls back here.
     */
    private void LoadBannerG() {
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerID));
        // The view is attached and given its unit id before loadBanner sets its size and starts
        // the request.
        adContainerView.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LoadBannerF();
            }
        });
        loadBanner();
    }

    /**
     * Facebook banner, 50 dp high, used as the AdMob fallback. Its onError goes back to
     * LoadBannerG, so repeated failures keep switching between the two networks.
     */
    private void LoadBannerF() {
        adView_banner = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView_banner);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LoadBannerG();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView_banner.loadAd(adView_banner.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button, so no result is set.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
