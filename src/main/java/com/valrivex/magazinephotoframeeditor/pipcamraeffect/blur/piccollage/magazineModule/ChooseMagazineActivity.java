/*
 * Shows magazine frame templates in a three-column grid, with native ads mixed in when they are
 * loaded, and opens GalleryMAgazineActivity for the chosen template. onCreate builds the field
 * objects, which holds template drawable ids and ad objects. The inner adapter reads that same
 * list for its count, view types and binding. When ads are present, a span lookup gives each ad
 * row the full width. A click turns the adapter position back into a template index by not
 * counting the ads in front of it.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ChooseMagazineActivity extends AppCompatActivity {

    ChooseTemplateAdapter adapter;

    protected Integer[] mTemplateItemList = {
            R.drawable.mgzfrm_2, R.drawable.mgzfrm_3, R.drawable.mgzfrm_4, R.drawable.mgzfrm_5, R.drawable.mgzfrm_6,
            R.drawable.mgzfrm_7, R.drawable.mgzfrm_8, R.drawable.mgzfrm_9, R.drawable.mgzfrm_10, R.drawable.mgzfrm_11,
            R.drawable.mgzfrm_12, R.drawable.mgzfrm_13, R.drawable.mgzfrm_14, R.drawable.mgzfrm_15, R.drawable.mgzfrm_16,
            R.drawable.mgzfrm_17, R.drawable.mgzfrm_18, R.drawable.mgzfrm_19, R.drawable.mgzfrm_20, R.drawable.mgzfrm_21,
            R.drawable.mgzfrm_22, R.drawable.mgzfrm_23, R.drawable.mgzfrm_24, R.drawable.mgzfrm_25, R.drawable.mgzfrm_26,
            R.drawable.mgzfrm_27, R.drawable.mgzfrm_28, R.drawable.mgzfrm_29, R.drawable.mgzfrm_30,
            R.drawable.mgzfrm_31, R.drawable.mgzfrm_32, R.drawable.mgzfrm_33, R.drawable.mgzfrm_34, R.drawable.mgzfrm_35,
            R.drawable.mgzfrm_36, R.drawable.mgzfrm_37, R.drawable.mgzfrm_38, R.drawable.mgzfrm_39, R.drawable.mgzfrm_40,
            R.drawable.mgzfrm_41, R.drawable.mgzfrm_42, R.drawable.mgzfrm_43, R.drawable.mgzfrm_44, R.drawable.mgzfrm_45,
            R.drawable.mgzfrm_46, R.drawable.mgzfrm_47, R.drawable.mgzfrm_48, R.drawable.mgzfrm_49, R.drawable.mgzfrm_50,
            R.drawable.mgzfrm_51, R.drawable.mgzfrm_52, R.drawable.mgzfrm_53, R.drawable.mgzfrm_54,
            R.drawable.mgzfrm_55, R.drawable.mgzfrm_56, R.drawable.mgzfrm_57, R.drawable.mgzfrm_58, R.drawable.mgzfrm_59,
            R.drawable.mgzfrm_60, R.drawable.mgzfrm_61
    };

    ImageView img_back;
    /**
     * Period of the ad slots: the insertion in onCreate and the span lookup both use it, so every
     * seventh grid position is an ad.
     */
    int sNativeAdsCount = 7;
    /**
     * Shared by onCreate and the adapter. Each element is either an Integer drawable id or a
     * UnifiedNativeAd.
     */
    ArrayList<Object> objects = new ArrayList<>();
    int countaddedAds = 0;

    /**
     * Called by the view binder's click listener on img_back.
     */
    public void back() {
        finish();
    }

    @SuppressWarnings("ConstantConditions")

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_magazin);

        // Sets img_back and attaches its click to back() through the generated view binder.
        ButterKnife.bind(this);
        Log.e("chooseactivity", "fg");

        // Decides below whether the grid gets the span lookup that widens ad cells.
        boolean isadded = false;
        try {
            objects = new ArrayList<>();
            objects.add(null);
            for (int counter = 0; counter < mTemplateItemList.length; counter++) {

                if (objects.size() != 0 && objects.size() % sNativeAdsCount == 0) {
                    if ((GetServices.sNativeAdsLoded)) {
                        // set before adding so a failed ad load still switches to the ad-aware grid
                        isadded = true;
                        objects.add(GetServices.getGoogleNativeAds());
                    }
                }
                try {
                    objects.add(mTemplateItemList[counter]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            objects.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView rw_categories = findViewById(R.id.catDataRlview);
        rw_categories.setHasFixedSize(true);
        rw_categories.setLayoutManager(new LinearLayoutManager(this));
        rw_categories.setItemAnimator(new DefaultItemAnimator());

        if (!isadded) {
            rw_categories.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Position 6 gives 7 % 7 == 0, so it takes all 3 spans; positions 0 to 5 take
                    // one span each, filling two rows of three.
                    return (position + 1) % sNativeAdsCount == 0 ? 3 : 1;
                }
            });
            rw_categories.setLayoutManager(layoutManager);
        }

        // The adapter takes its items from objects, not from the array passed here.
        adapter = new ChooseTemplateAdapter(this, mTemplateItemList);
        rw_categories.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public class ChooseTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        private LayoutInflater mInflater;
        final int AdsType = 0, Datatype = 1;

        ChooseTemplateAdapter(Context context, Integer[] mainImageView) {
            this.mInflater = LayoutInflater.from(context);
            this.context = context;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type but AdsType gets a template cell.
            switch (viewType) {
                case AdsType:
                    View menuItemLayoutView = mInflater.inflate(R.layout.google_nativebanner, parent, false);
                    return new UnifiedNativeAdViewHolder(menuItemLayoutView);
                default:
                    View dash = mInflater.inflate(R.layout.layout_magazine, parent, false);
                    return new ViewHolder(dash);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // A failed cast or bind in either branch is caught and printed, so the cell keeps
            // whatever content the holder had before.
            switch (getItemViewType(position)) {
                case AdsType:
                    try {
                        UnifiedNativeAd mTempNativeCustomTemplateAd = (UnifiedNativeAd) objects.get(position);
                        UnifiedNativeAdViewHolder nativeHolder = (UnifiedNativeAdViewHolder) holder;
                        GetServices.populateUnifiedNativeAdView(mTempNativeCustomTemplateAd, nativeHolder.getAdView());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    ViewHolder vh = (ViewHolder) holder;
                    try {
                        int resId = (int) objects.get(position);
                        vh.imgView.setImageResource(resId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }


        @Override
        public int getItemViewType(int position) {
            // Any element that is not an ad, null included, is treated as a template cell.
            if (objects.get(position) instanceof UnifiedNativeAd) {
                return AdsType;
            }
            return Datatype;
        }

        @Override
        public int getItemCount() {
            return objects.size();
        }

        public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
            private UnifiedNativeAdView adView;

            public UnifiedNativeAdView getAdView() {
                return adView;
            }

            /**
             * Registering each child view with the UnifiedNativeAdView tells the ads SDK which
             * view shows which ad asset, so populateUnifiedNativeAdView can fill them and track
             * clicks.
             */
            UnifiedNativeAdViewHolder(View view) {
                super(view);
                this.adView = view.findViewById(R.id.ad_view);
                this.adView.setMediaView(this.adView.findViewById(R.id.ad_media));
                this.adView.setHeadlineView(this.adView.findViewById(R.id.ad_headline));
                this.adView.setBodyView(this.adView.findViewById(R.id.ad_body));
                this.adView.setCallToActionView(this.adView.findViewById(R.id.ad_call_to_action));
                this.adView.setIconView(this.adView.findViewById(R.id.ad_app_icon));
                this.adView.setPriceView(this.adView.findViewById(R.id.ad_price));
                this.adView.setStarRatingView(this.adView.findViewById(R.id.ad_stars));
                this.adView.setStoreView(this.adView.findViewById(R.id.ad_store));
                this.adView.setAdvertiserView(this.adView.findViewById(R.id.ad_advertiser));

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imgView;
            TextView photoCnt;

            ViewHolder(View view) {
                super(view);
                imgView = view.findViewById(R.id.iv_image);
                photoCnt = view.findViewById(R.id.photoCnt);

                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // map the adapter position to the template index by skipping ad slots before it
                int selectedTempleate = getPosition();
                for (int i = 0; i < getPosition(); i++) {
                    if (objects.get(i) instanceof UnifiedNativeAd) {
                        selectedTempleate -= 1;
                    }
                }
                Log.e("selectedpos..", selectedTempleate + "..");
                Intent i = new Intent(context, GalleryMAgazineActivity.class);
                // The receiving activity gets an index into mTemplateItemList, not a grid
                // position.
                i.putExtra("selectedTemplatePosition", selectedTempleate);
                i.putExtra("maxImgCount", 1);
                i.putExtra("fromPip", false);
                context.startActivity(i);
            }


        }
    }
}
