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
     * its view.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The texts go in first. Then the asset views are registered, and the ad is handed over
        // last.
        setAdTexts(adView, nativeAd.getHeadline(), nativeAd.getBody(), nativeAd.getCallToAction());
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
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
        // The view is not attached here. It is added only after the old children are removed, so
        // the container ends with this one view.
        View adView = LayoutInflater.from(context).inflate(layout, nativeAdLayout, false);
        setAdTexts(adView, nativeAd.getAdvertiserName(), nativeAd.getAdBodyText(), nativeAd.getAdCallToAction());
        // Clears an earlier ad, so binding again into the same container never stacks ads. AdsTest
        // expects exactly one child.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);
        // Only the headline and the call-to-action are clickable. The body is not registered.
        nativeAd.registerViewForInteraction(adView, Arrays.<View>asList(adView.findViewById(R.id.ad_headline), adView.findViewById(R.id.ad_call_to_action)));
    }

    /**
     * Puts an ad's texts into the headline, body and call-to-action views of an ad layout. The
     * call-to-action button keeps its own word when the ad has none.
     */
    private static void setAdTexts(View adView, String headline, String body, String callToAction) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(headline);
        ((TextView) adView.findViewById(R.id.ad_body)).setText(body);
        // A null headline or body leaves that view empty. A null call to action keeps the button's
        // layout text, which AdsTest expects to be "Open".
        if (callToAction != null) {
            ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(callToAction);
        }
    }
}
