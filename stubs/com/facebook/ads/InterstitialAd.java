// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.reportNoFill(this);
    }

    /**
     * Always false here, unlike a loaded real ad.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
