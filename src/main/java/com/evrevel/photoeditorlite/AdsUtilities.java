package com.evrevel.photoeditorlite;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * The app's banner and interstitial ads: AdMob first, Facebook when AdMob has none.
 */
public class AdsUtilities {
    private static AdsUtilities instance;

    /** The preloaded AdMob interstitial; null until loadFullScreenAd runs. */
    public InterstitialAd mInterstitialAd1;
    private com.facebook.ads.InterstitialAd interstitialAdFb;

    /**
     * The context is not used. The first call creates the one shared instance, and later calls
     * return it.
     */
    public static AdsUtilities getInstance(Context context) {
        if (instance == null) {
            instance = new AdsUtilities();
        }
        return instance;
    }

    /**
     * Loads an AdMob banner into the container. If it fails, a Facebook banner takes its place.
     */
    public void showBannerAd(final Activity activity, final FrameLayout adContainerView) {
        // The AdMob view takes the slot before it loads. On failure it is swapped for the Facebook
        // banner, so the container ends with one banner, not two.
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.bannerID));
        adView.setAdSize(AdSize.BANNER);
        adContainerView.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Removed before the Facebook banner is added, so the container holds only the
                // fallback.
                adContainerView.removeView(adView);
                com.facebook.ads.AdView adViewBanner = new com.facebook.ads.AdView(activity, activity.getString(R.string.facebook_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainerView.addView(adViewBanner);
                adViewBanner.loadAd(adViewBanner.buildLoadAdConfig().build());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Preloads an AdMob interstitial and a Facebook one that reports to the given listener.
     */
    public void loadFullScreenAd(Activity activity, InterstitialAdListener interstitialAdListener) {
        // Each call replaces both interstitials, so any earlier one that was not shown is dropped.
        mInterstitialAd1 = new InterstitialAd(activity);
        mInterstitialAd1.setAdUnitId(activity.getString(R.string.interstitialID));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        interstitialAdFb = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.facebook_int_id));
        // Only the Facebook load reports to the listener. The AdMob load is seen only through
        // isLoaded.
        interstitialAdFb.loadAd(interstitialAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Shows a loaded interstitial, AdMob first. Returns false when none has loaded.
     */
    public boolean showFullScreenAd() {
        // AdMob wins when both have loaded. The null checks cover calls made before
        // loadFullScreenAd.
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
            return true;
        }
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
            return true;
        }
        return false;
    }
}
