/*
 * Supplies ViewPager pages from a list of saved-edit paths. instantiateItem inflates either a
 * photo preview loaded with Glide or an ad page, adds it to the container and returns the view
 * itself as the page key; isViewFromObject matches that key by identity and destroyItem removes
 * it. An ad page first requests a Google native ad. If that request fails, it takes the next ad
 * from the Facebook manager, loads it, and inflates it into the Facebook container once it
 * arrives. Each ad page starts its own requests every time it is instantiated.
 */
package com.evrevel.photoeditorlite.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evrevel.photoeditorlite.Constant;
import com.evrevel.photoeditorlite.R;
import com.evrevel.photoeditorlite.my_photo.Myphotos;

import java.util.ArrayList;

/**
 * Pages through saved edits and ad pages. As in the list adapter, a null filepath entry marks an
 * ad page.
 */
public class PagerAdapteMyEdites extends PagerAdapter {
    /**
     * Kept by reference; getCount reads its size on every call, so after a change the pager must
     * be told with notifyDataSetChanged.
     */
    ArrayList<String> filepath;
    Context mContext;
    LayoutInflater mLayoutInflater;
    private NativeAdsManager fbNativeManager;

    public PagerAdapteMyEdites(Context context, ArrayList<String> filepath) {
        this.mContext = context;
        // The inflater is fetched once here and reused for every page.
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filepath = filepath;
        // The manager asks for Myphotos.adCount ads and is drawn on only when a Google ad fails to
        // load.
        fbNativeManager = new NativeAdsManager(mContext, mContext.getString(R.string.facebook_native_id), Myphotos.adCount);
    }

    @Override
    public int getCount() {
        // Logs the page count with an empty tag each time the pager asks for it.
        Log.i("", "" + this.filepath.size());
        return this.filepath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page view is its own key, so identity is enough to match them.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if(filepath.get(position)==null){
            View view=mLayoutInflater.inflate(R.layout.admob_native_ad_item,container,false);
            // Both containers are final so the ad callbacks below can write into them after this
            // method returns.
            final RelativeLayout native_ad_container_google=view.findViewById(R.id.native_ad_container_google);
            final NativeAdLayout native_ad_container=view.findViewById(R.id.native_ad_container);
            AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.nativeAppUnitID));
            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Uses the pager-specific ad layout rather than the list one, then replaces
                    // anything already in the Google container.
                    UnifiedNativeAdView adView=(UnifiedNativeAdView) ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unified_pager,null);
                    Constant.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    native_ad_container_google.removeAllViews();
                    native_ad_container_google.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // When the manager has no ad to hand out, nothing is put in either container
                    // by this code.
                    final NativeAd nativeAd=fbNativeManager.nextNativeAd();
                    if (nativeAd == null) {
                        return;
                    }
                    // Only onAdLoaded does anything; errors, clicks, impressions and media
                    // downloads are ignored.
                    NativeAdListener nativeAdListener = new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                if (nativeAd != null) {
                                    // Detaches the ad from any earlier view before inflateAdPager
                                    // binds it here; any exception is dropped.
                                    nativeAd.unregisterView();
                                }
                                Constant.inflateAdPager(mContext, nativeAd, native_ad_container);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    // Create an native ad request
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .build()).build();
            // The request is sent before the page is attached, and its callbacks fill the
            // containers whenever they arrive.
            adLoader.loadAd(new AdRequest.Builder().build());
            // PagerAdapter expects instantiateItem to add the page to the container itself.
            container.addView(view);
            return view;
        }
        else{
            // attachToRoot is false so the view can be added explicitly below, the same way as on
            // the ad branch.
            View view = this.mLayoutInflater.inflate(R.layout.activity_my_photos__preview, container, false);
            // Glide decodes off the main thread and samples the photo down to the view's size.
            Glide.with(mContext).load(this.filepath.get(position)).into((ImageView) view.findViewById(R.id.img_view));
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
        // rather than rebuilding them.
        return super.getItemPosition(object);
    }
}
