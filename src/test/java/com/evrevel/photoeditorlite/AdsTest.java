/*
 * Robolectric tests of the ad fallbacks. Opening PhotosActivity is expected to leave exactly one
 * Facebook banner in its container, meaning showBannerAd's failure listener has swapped out the
 * AdMob view. Constant's binders are checked to put a delivered native ad's texts into an AdMob
 * layout and into both Facebook layouts.
 */
package com.evrevel.photoeditorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrevel.photoeditorlite.gallary.PhotosActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Reads the shown text of the view with this id inside an ad layout; Button counts too, since
     * it extends TextView.
     */
    private static String text(android.view.View adView, int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerFallsBackToFacebookWhenAdMobHasNone() {
        PhotosActivity photos = Robolectric.setupActivity(PhotosActivity.class);
        FrameLayout container = photos.findViewById(R.id.ad_view_container);
        // One child, because the failure listener removes the AdMob view before it adds the
        // Facebook banner.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void deliveredNativeAdsAreBoundIntoTheirLayouts() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        UnifiedNativeAdView adMobView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_unified_list, null);
        // Supplies the three texts that populateUnifiedNativeAdView reads and passes to
        // setAdTexts.
        Constant.populateUnifiedNativeAdView(new UnifiedNativeAd() {
            public String getHeadline() {
                return "Headline";
            }

            public String getBody() {
                return "Body";
            }

            public String getCallToAction() {
                return "Install";
            }
        }, adMobView);
        assertEquals("Headline", text(adMobView, R.id.ad_headline));
        assertEquals("Body", text(adMobView, R.id.ad_body));
        assertEquals("Install", text(adMobView, R.id.ad_call_to_action));

        // Overrides only the advertiser name and body text, so no call to action is supplied and
        // setAdTexts is expected to leave the button's own word.
        NativeAd facebookAd = new NativeAd(activity, "placement") {
            public String getAdvertiserName() {
                return "Advertiser";
            }

            public String getAdBodyText() {
                return "Body text";
            }
        };
        // Two empty containers, so the list layout and the pager layout are each checked with the
        // same ad.
        NativeAdLayout list = new NativeAdLayout(activity, null), page = new NativeAdLayout(activity, null);
        Constant.inflateAdList(activity, facebookAd, list);
        Constant.inflateAdPager(activity, facebookAd, page);
        for (NativeAdLayout container : new NativeAdLayout[]{list, page}) {
            // The single child is the inflated layout that inflateAd added after removeAllViews.
            assertEquals(1, container.getChildCount());
            assertEquals("Advertiser", text(container, R.id.ad_headline));
            assertEquals("Body text", text(container, R.id.ad_body));
            // no call to action in the ad: the button keeps its word
            assertEquals("Open", text(container, R.id.ad_call_to_action));
        }
    }
}
