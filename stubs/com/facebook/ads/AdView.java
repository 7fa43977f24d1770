// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * Always reports no fill, unlike the real request.
     */
    public void loadAd(LoadAdConfig<AdListener> config) {
        config.reportNoFill(this);
    }
}
