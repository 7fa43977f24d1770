package com.evrevel.photoeditorlite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jiajunhui.xapp.medialoader.bean.PhotoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State shared between the screens, and the binding of delivered native ads into their layouts.
 */
public class Constant {
    /**
     * The phone's photos, newest first, that PhotosActivity shows. MainActivity fills it before
     * it starts PhotosActivity.
     */
    public static List<PhotoItem> photoItem = new ArrayList<>();

    /**
     * Puts an AdMob native ad's texts into the views of an ad_unified layout and hands the ad to
     * its view. The call-to-action button keeps its own word when the ad has none.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        if (nativeAd.getCallToAction() != null) {
            callToAction.setText(nativeAd.getCallToAction());
        }
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows a Facebook native ad as a list cell in the given container.
     */
    public static void inflateAdList(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        inflateAd(context, nativeAd, nativeAdLayout, R.layout.native_ad_list);
    }

    /**
     * Shows a Facebook native ad as a full page in the given container.
     */
    public static void inflateAdPager(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        inflateAd(context, nativeAd, nativeAdLayout, R.layout.native_ad_pager);
    }

    /**
     * The ad's texts are read before the layout is added, so a missing ad leaves the container
     * empty.
     */
    private static void inflateAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout, int layout) {
        View adView = LayoutInflater.from(context).inflate(layout, nativeAdLayout, false);
        TextView title = adView.findViewById(R.id.ad_headline);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        title.setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getAdBodyText());
        if (nativeAd.getAdCallToAction() != null) {
            callToAction.setText(nativeAd.getAdCallToAction());
        }
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);
        nativeAd.registerViewForInteraction(adView, Arrays.<View>asList(title, callToAction));
    }
}
