// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever loads.
package com.facebook.ads;

/** What buildLoadAdConfig() builds: the listener that a load reports to. */
public class LoadAdConfig<L extends AdListener> {
    private L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    void reportNoFill(Ad ad) {
        if (listener != null) {
            listener.onError(ad, new AdError());
        }
    }
}
