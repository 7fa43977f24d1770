// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    /**
     * Does nothing here; the real manager fetches ads.
     */
    public void loadAds() {
    }

    /** No ad has loaded, so there is none to hand out. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
