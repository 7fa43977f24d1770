/*
 * Binds a list of saved-edit file paths to a RecyclerView, where a null entry marks a native ad
 * slot instead of a photo. getItemViewType picks the row kind from that null check, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then either loads the photo
 * with Glide and forwards clicks to the abstract onClickItem, or starts a Google native ad request
 * that falls back to the next Facebook native ad when that request fails. The Facebook manager is
 * created and starts loading in the constructor, so fallback ads can already be loaded when an ad
 * row is bound.
 */
package com.evrevel.photoeditorlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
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

public abstract class MyeditsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] filename;
    private ArrayList<String> filepath;
    private Context activity;
    private NativeAdsManager fbNativeManager;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private int AD_TYPE=2201;
    private int TYPE_CONTENT=2202;

    /**
     * The path list is kept by reference, so its entries and nulls decide every row's kind and
     * content.
     */
    public MyeditsListAdapter(Context activity, ArrayList<String> filepath, String[] filename) {
        this.activity = activity;
        this.filepath = filepath;
        this.filename = filename;
        // The manager asks for Myphotos.adCount ads, and loadAds starts fetching them at once for
        // use as fallbacks.
        fbNativeManager = new NativeAdsManager(activity, activity.getString(R.string.facebook_native_id), Myphotos.adCount);
        fbNativeManager.loadAds();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==AD_TYPE) {
            // With a null parent the root's layout_ attributes are not applied to this row.
            return new adViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_ad_item, null, false));
        } else {
            // attachToRoot is false because RecyclerView attaches the returned view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photos, parent, false);
            return new PostViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_CONTENT) {
            final PostViewHolder postHolder = (PostViewHolder) holder;

            try {
                Glide.with(activity).load("file:///"+filepath.get(position))
                        .placeholder(R.drawable.ic_placeholder)
                        .into(postHolder.iv_image);
            }catch (Exception e){
                e.printStackTrace();
            }

            postHolder.lyout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is handed to the subclass.
                    onClickItem(position);
                }
            });


        } else if(getItemViewType(position) == AD_TYPE) {

            // A new ad request is started every time an ad row is bound, including when a recycled
            // holder is bound again.
            AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.nativeAppUnitID));
            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The loaded ad goes into a freshly inflated view that replaces whatever an
                    // earlier bind left in the Google container.
                    UnifiedNativeAdView adView=(UnifiedNativeAdView) ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unified,null);
                    Constant.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    ((adViewHolder)holder).native_ad_container_google.removeAllViews();
                    ((adViewHolder)holder).native_ad_container_google.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The Facebook fallback ad may be null when none has loaded; the null check
                    // only guards unregisterView, and any exception from inflateAdList is dropped
                    // by the empty catch.
                    NativeAd nativeAd=fbNativeManager.nextNativeAd();
                    try {
                        if (nativeAd != null) {
                            // Detaches the ad from any view it was shown in before it is inflated
                            // into this row.
                            nativeAd.unregisterView();
                        }
                        Constant.inflateAdList(activity, nativeAd, ((adViewHolder) holder).native_ad_container);

                    } catch (Exception e) {
                    }
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be inside the list, or get throws; a null path means an ad row.
        if(filepath.get(position)==null)
            return AD_TYPE;
        else
            return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list was supplied, so no rows are bound.
        return filepath!=null? filepath.size():0;
    }

    /**
     * Holds one container for each ad network, because the Google ad and the Facebook fallback are
     * shown in different views.
     */
    class adViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout native_ad_container_google;
        NativeAdLayout native_ad_container;
        public adViewHolder(View itemView) {
            super(itemView);
            native_ad_container_google=itemView.findViewById(R.id.native_ad_container_google);
            native_ad_container=itemView.findViewById(R.id.native_ad_container);
        }
    }
    /**
     * Called with the row position when a photo row is tapped.
     */
    public abstract void onClickItem(int position);
    
    public class PostViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        RelativeLayout lyout_image;

        public PostViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            lyout_image = itemView.findViewById(R.id.lyout_image);
        }
    }
}
