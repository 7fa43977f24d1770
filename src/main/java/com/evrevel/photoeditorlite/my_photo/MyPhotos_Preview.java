/*
 * Pages through the image file paths given in the intent extra "array", starting at the index in
 * "pos". The path and index of the page on screen are kept in path and current. The menu shares or
 * deletes that file. A delete removes the file and its list entry, rebuilds the pager adapter, and
 * then calls the stored page listener to refresh path. Leaving the screen goes through an
 * AdsUtilities interstitial when one is shown, and finish is then called from its close callback.
 * Banner and interstitial ads load once MobileAds has initialized.
 */
package com.evrevel.photoeditorlite.my_photo;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.evrevel.photoeditorlite.AdsUtilities;
import com.evrevel.photoeditorlite.R;
import com.evrevel.photoeditorlite.adapter.PagerAdapteMyEdites;

import java.io.File;
import java.util.ArrayList;

public class MyPhotos_Preview extends AppCompatActivity {
    PagerAdapteMyEdites mCustomPagerAdapter;
    ViewPager pager;
    /**
     * Path of the page on screen. An empty string means no file is available, and both menu
     * actions check for that.
     */
    String path;
    /**
     * current is the index of the page on screen in FilePath_myphotos. pos is the start index from
     * the intent, defaulting to 0.
     */
    int current, pos;
    /**
     * The list from the intent. It is shared with the pager adapter and shrinks as files are
     * deleted.
     */
    private ArrayList<String> FilePath_myphotos;
    /**
     * Kept in a field so the delete branch can call onPageSelected directly after replacing the
     * adapter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    Toolbar toolbar;
    private InterstitialAd interstitialAd_fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos__preview);
        toolbar = findViewById(R.id.gal_preview_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("My Photos");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // interstitialAdListener is a field initializer, so it is already set before onCreate runs
        // and can be passed here.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                FrameLayout adContainerView = findViewById(R.id.adView);
                AdsUtilities.getInstance(MyPhotos_Preview.this).loadFullScreenAd(MyPhotos_Preview.this, interstitialAdListener);
                AdsUtilities.getInstance(MyPhotos_Preview.this).showBannerAd(MyPhotos_Preview.this, adContainerView);
            }
        });
        // The pager is set up right away and does not wait for ad initialization.
        main();
    }

    /**
     * Loads a Facebook interstitial whose listener does nothing, so the ad is only fetched.
     */
    private void Interstial() {
        interstitialAd_fb = new InterstitialAd(this, getString(R.string.facebook_int_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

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

        interstitialAd_fb.loadAd(interstitialAd_fb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    com.facebook.ads.AdView adView_banner;
    AdView adView;

    /**
     * Depends on the adView field created in LoadBannerG.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * The screen width in dp, found as pixels divided by density, sets the anchored adaptive
     * banner. For example, 1440 px at density 4.0 gives 360.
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
     * Adds an AdMob banner to the R.id.adView container and falls back to a Facebook banner if it
     * fails to load.
     */
    private void LoadBannerG() {
        FrameLayout adContainerView = findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerID));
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
     * Facebook fallback banner in banner_container. Its error callback is empty, so a failure here
     * ends the chain.
     */
    private void LoadBannerF() {
        adView_banner = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView_banner);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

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


    /**
     * Requires the "array" extra to be present and pos to be a valid index into it, because
     * get(pos) runs right away.
     */
    private void main() {
        pager = findViewById(R.id.viewpager_preview);
        FilePath_myphotos = getIntent().getStringArrayListExtra("array");
        pos = getIntent().getIntExtra("pos", 0);

        mCustomPagerAdapter = new PagerAdapteMyEdites(MyPhotos_Preview.this, FilePath_myphotos);
        pager.setAdapter(mCustomPagerAdapter);
        path = FilePath_myphotos.get(pos);
        Log.i("", path + "    " + pos);
        current = pos;
        // The page is set before the listener is attached, so onPageSelected does not fire for the
        // first page. That is why path and current are set by hand above.
        pager.setCurrentItem(current);

        pager.setOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

            }

            @Override

            public void onPageSelected(int position) {
                // A null entry leaves path empty, so share and delete show a toast for that page.
                if (FilePath_myphotos.get(position) == null) {
                    path = "";
                } else {
                    path = FilePath_myphotos.get(position);
                }
                Log.i("", path + "    " + position);
                current = position;
            }

            @Override

            public void onPageScrollStateChanged(int state) {


            }

        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gallary_image_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        if (id == R.id.action_share) {
            // Sharing needs a known file. An empty path only shows a toast.
            if (path.length() > 0) {
                // The file is shared as a content Uri from the FileProvider with a read grant,
                // together with promotional text.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "#Download " + getString(R.string.app_name) + " From google play store And Edite Your Beautiful And Memorable Image with\n" + getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("image/JPEG");
                // The authority must be the app's package name plus ".fileprovider", matching a
                // FileProvider in the manifest. getUriForFile throws if the file is not under that
                // provider's configured paths.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            } else {
                Toast.makeText(MyPhotos_Preview.this, "Unable to share this media", Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_delete) {
            if (path.length() > 0) {
                File file = new File(path);
                // The list and pager change only when the file is really deleted. If delete
                // returns false, nothing happens.
                if (file.delete()) {
                    Log.i("1", current + "  " + FilePath_myphotos.size());
                    // Removes by index, so the entry at current is dropped. In a 5-item list with
                    // current 2, the list shrinks to 4 and the old index 3 moves to index 2.
                    FilePath_myphotos.remove(current);
                    Log.i("2", current + "  " + FilePath_myphotos.size());

                    // All three branches build a new adapter over the shrunken list and differ
                    // only in the target page. With 5 items and current 3, the list becomes size 4
                    // and 3 equals the new last index, so page 3 shows the entry that was last.
                    if (current == FilePath_myphotos.size() - 1) {
                        mCustomPagerAdapter = new PagerAdapteMyEdites(MyPhotos_Preview.this, FilePath_myphotos);
                        pager.setAdapter(mCustomPagerAdapter);
                        mCustomPagerAdapter.notifyDataSetChanged();
                        pager.setCurrentItem(FilePath_myphotos.size() - 1);

                    } else if (current == 0) {
                        mCustomPagerAdapter = new PagerAdapteMyEdites(MyPhotos_Preview.this, FilePath_myphotos);
                        pager.setAdapter(mCustomPagerAdapter);
                        mCustomPagerAdapter.notifyDataSetChanged();
                        pager.setCurrentItem(0);

                    } else {
                        mCustomPagerAdapter = new PagerAdapteMyEdites(MyPhotos_Preview.this, FilePath_myphotos);
                        pager.setAdapter(mCustomPagerAdapter);
                        mCustomPagerAdapter.notifyDataSetChanged();

                        // This shows the entry that followed the deleted one. ViewPager limits the
                        // item to the last page if current is past the end.
                        pager.setCurrentItem(current);

                    }
                    // setAdapter puts the pager back on page 0 without a page-selected call, so the
                    // shown page is read again here. With no page left the path is emptied.
                    if (!FilePath_myphotos.isEmpty()) {
                        pageChangeListener.onPageSelected(pager.getCurrentItem());
                    } else {
                        path = "";
                    }
                }
            } else {
                Toast.makeText(MyPhotos_Preview.this, "Unable to share this media", Toast.LENGTH_SHORT).show();
            }
        }

        // Both menu actions fall through to the superclass, whatever their outcome.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When AdsUtilities reports that it showed an interstitial, finishing waits for that ad's
        // close callback. Otherwise the screen finishes at once.
        if (AdsUtilities.getInstance(MyPhotos_Preview.this).showFullScreenAd()) {
            if (AdsUtilities.getInstance(MyPhotos_Preview.this).mInterstitialAd1 != null) {
                AdsUtilities.getInstance(MyPhotos_Preview.this).mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                        // The next interstitial is requested as this screen finishes.
                        AdsUtilities.getInstance(MyPhotos_Preview.this).loadFullScreenAd(MyPhotos_Preview.this, interstitialAdListener);
                        super.onAdClosed();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Listener for the Facebook interstitial loaded through AdsUtilities. When the ad is dismissed
     * the screen finishes and the next interstitial is requested. The other callbacks do nothing.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

        @Override
        public void onInterstitialDismissed(Ad ad) {
            finish();
            AdsUtilities.getInstance(MyPhotos_Preview.this).loadFullScreenAd(MyPhotos_Preview.this, interstitialAdListener);
        }

        @Override
        public void onError(Ad ad, AdError adError) {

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

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }
    };
}
