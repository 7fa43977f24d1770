/*
 * An abstract RecyclerView adapter for the photo grid. It chooses the cell type by entry: a null
 * in the list becomes a native ad cell and any other entry becomes a photo cell. Subclasses
 * provide onClickItem, which receives the list position of a tapped photo. The constructor starts
 * loading PhotosActivity.adCount Facebook native ads. Each time an ad cell is bound, a fresh AdMob
 * native ad is requested, and when that request fails the next Facebook ad is shown instead.
 */
package com.evrevel.photoeditorlite.gallary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jiajunhui.xapp.medialoader.bean.PhotoItem;
import com.evrevel.photoeditorlite.Constant;
import com.evrevel.photoeditorlite.R;

import java.util.List;

public abstract class PhotosListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PhotoItem> photoItemList;
    private Context activity;
    /**
     * View type codes. Any two distinct ints work, since getItemViewType is the only place that
     * produces them.
     */
    private int AD_TYPE = 2201;
    private int TYPE_CONTENT = 2202;

    /**
     * Pool of Facebook native ads that onAdFailedToLoad draws from, one per failed AdMob request.
     */
    private NativeAdsManager fbNativeManager;


    public PhotosListAdapter(Context activity, List<PhotoItem> photoItemList) {
        this.activity = activity;
        this.photoItemList = photoItemList;
        // PhotosActivity.adCount is read once, here, so it must already hold its final value when
        // the adapter is constructed.
        fbNativeManager = new NativeAdsManager(activity, activity.getString(R.string.facebook_native_id), PhotosActivity.adCount);
        fbNativeManager.loadAds();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            // The ad layout is inflated with no parent, so the RecyclerView does not supply layout
            // params for its root.
            return new adViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_ad_item, null, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photos, parent, false);
            return new PostViewHolder(view);
        }
    }

    /**
     * Receives the adapter position, which counts the null ad entries as well, so it indexes the
     * same list passed to the constructor.
     */
    public abstract void onClickItem(int pos);


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_CONTENT) {
            try {
                // Loads the file path with both Glide caches turned off, so every bind decodes the
                // image again. If the load throws, the stack trace is printed and the cell keeps
                // whatever it showed before.
                Glide.with(activity).load(photoItemList.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(((PostViewHolder) holder).iv_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((PostViewHolder) holder).lyout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time and passed to the subclass as it
                    // stands.
                    onClickItem(position);
                }
            });
        } else if (getItemViewType(position) == AD_TYPE) {
            // Falls back to a Facebook native ad when the AdMob one fails
            AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.nativeAppUnitID))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // The loaded ad is filled into a freshly inflated ad_unified_list
                            // view, which replaces anything already in the Google container.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) activity
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unified_list, null);
                            Constant.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            ((adViewHolder) holder).native_ad_container_google.removeAllViews();
                            ((adViewHolder) holder).native_ad_container_google.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Takes the next ad from the Facebook pool, which may be null. It is
                            // unregistered from any earlier view before being inflated into the
                            // Facebook container. Any exception thrown along the way is dropped,
                            // and the cell stays empty.
                            NativeAd nativeAd = fbNativeManager.nextNativeAd();
                            try {
                                if (nativeAd != null) {
                                    nativeAd.unregisterView();
                                }
                                Constant.inflateAdList(activity, nativeAd, ((adViewHolder) holder).native_ad_container);
                            } catch (Exception e) {
                            }
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks an ad slot. In P0 P1 P2 null P3, position 3 is an ad and every other
        // position is a photo.
        if (photoItemList.get(position) == null) {
            return AD_TYPE;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // A null list produces an empty grid instead of an exception.
        if (photoItemList != null) {
            return photoItemList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds both ad containers from admob_native_ad_item: the RelativeLayout used for AdMob ads
     * and the NativeAdLayout used for the Facebook fallback.
     */
    class adViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout native_ad_container_google;
        NativeAdLayout native_ad_container;


        public adViewHolder(View itemView) {
            super(itemView);
            native_ad_container_google = itemView.findViewById(R.id.native_ad_container_google);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * Holds the photo thumbnail and the layout that receives the tap.
     */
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
