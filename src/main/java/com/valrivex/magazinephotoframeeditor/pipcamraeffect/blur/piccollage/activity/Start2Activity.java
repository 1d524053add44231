/*
 * Home screen offering two editor entries, share, rate and a "more" screen, plus a promotion of
 * other apps. The apps come from a list kept by Preference: the first entry fills a one-page
 * ViewPager and the rest fill a three-column grid. Each promoted item opens its stored link
 * through ACTION_VIEW. The two editor buttons may show a preloaded interstitial first, recording
 * their destination in Utills.intentclass. Both the "more" button and Back open Exit_activity,
 * differing only in the static is_gift flag.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.ChooseMagazineActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.MainActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass.Constant;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class Start2Activity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_selecter1)
    ImageView tab_selecter1;
    @BindView(R.id.tab_selecter2)
    ImageView tab_selecter2;
    @BindView(R.id.tab_selecter3)
    ImageView tab_selecter3;
    @BindView(R.id.lne_valrivex)
    LinearLayout lne_valrivex;
    @BindView(R.id.lne_magagine)
    LinearLayout lne_magagine;
    @BindView(R.id.lnr_rate)
    LinearLayout lnr_rate;
    @BindView(R.id.lnr_share)
    LinearLayout lnr_share;
    @BindView(R.id.lnr_more)
    LinearLayout lnr_more;
    @BindView(R.id.rel_gridview)
    RelativeLayout rel_gridview;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before ButterKnife.bind can find them; bind fails if any required
        // id is missing from this layout.
        setContentView(R.layout.activity_start2);
        ButterKnife.bind(this);
        // openActivity(Class) reads this field, so it must be set before any click can arrive.
        this.context=this;
        Utills.loadNativeAdGoogle(this);
        // setData uses viewPager and rel_gridview, so it has to run after binding.
        setData();
    }


    /**
     * Plays the pop animation, then opens MainActivity. When online and an interstitial is loaded,
     * pre1 takes precedence over pre2 and only the ad is shown. This method does not start the
     * screen on that path; Utills.intentclass holds the destination instead.
     */
    @OnClick(R.id.lne_valrivex)
    public void lne_valrivex() {
        Utills.animationPopUp(lne_valrivex);
        if (Utills.isOnline(this)) {
            Utills.intentclass = MainActivity.class;
            if (Utills.interstitial_pre1 != null && Utills.interstitial_pre1.isLoaded()) {
                Utills.interstitial_pre1.show();
            } else if (Utills.interstitial_pre2 != null && Utills.interstitial_pre2.isLoaded()) {
                Utills.interstitial_pre2.show();
            } else {
                openActivity(MainActivity.class);
            }
        } else {
            openActivity(MainActivity.class);
        }
    }

    @OnClick(R.id.lne_magagine)
    public void lne_magagine() {
        Utills.animationPopUp(lne_magagine);
        if (Utills.isOnline(this)) {
            Utills.intentclass = ChooseMagazineActivity.class;
            if (Utills.interstitial_pre1 != null && Utills.interstitial_pre1.isLoaded()) {
                Utills.interstitial_pre1.show();
            } else if (Utills.interstitial_pre2 != null && Utills.interstitial_pre2.isLoaded()) {
                Utills.interstitial_pre2.show();
            } else {
                openActivity(ChooseMagazineActivity.class);
            }
        } else {
            openActivity(ChooseMagazineActivity.class);
        }
    }

    @OnClick(R.id.lnr_share)
    public void lnr_share() {
        Utills.animationPopUp(lnr_share);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is this app's store listing address, built from the package name, so it
        // follows the applicationId.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @OnClick(R.id.lnr_rate)
    public void lnr_rate() {
        Utills.animationPopUp(lnr_rate);
        // Rating is handled entirely by GetServices.RatingMyApp.
        GetServices.RatingMyApp(this);
    }

    @OnClick(R.id.lnr_more)
    public void lnr_more() {
        Utills.animationPopUp(lnr_more);
        // is_gift is a static flag set before the start; onBackPressed sets it false for the same
        // screen, so the two entry points differ only in this value.
        Exit_activity.is_gift = true;
        startActivity(new Intent(this, Exit_activity.class));
    }

    /**
     * Starts the screen of the given class.
     */
    private void openActivity(Class cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * Loads the sticker and background constants, then builds both promotion lists from the stored
     * app list and attaches their adapters.
     */
    private void setData() {
        Constant.loadStaticSticker(this);
        Constant.loadStaticBackground(this);
        // The first stored app goes to the pager, the rest to the grid
        ArrayList<AppsModel> pagerApps = new ArrayList<>();
        // Replaces the shared App.appsModels with the freshly read list; a null result leaves both
        // lists empty.
        App.appsModels = Preference.getArrayList(Start2Activity.this);
        if (App.appsModels != null) {
            // Runs for index 0 only. With 5 stored apps, the pager gets 1 and the grid gets 4. An
            // empty list throws in get, which is caught, leaving the pager with no pages.
            for (int i = 0; i < 1; i++) {
                try {
                    pagerApps.add(App.appsModels.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        viewPager.setAdapter(new CustomPageAdapter(getApplicationContext(), pagerApps));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Records the selected page index in curentposition.
                    curentposition = i;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ArrayList<AppsModel> gridApps = new ArrayList<>();

        if (App.appsModels != null) {
            // Starts at 1 because index 0 already went to the pager.
            for (int j = 1; j < App.appsModels.size(); j++) {
                try {
                    gridApps.add(App.appsModels.get(j));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Hides the whole grid section when nothing is left for it, e.g. a null list or a list of
        // just one app.
        if (gridApps.size() > 0) {
            rel_gridview.setVisibility(View.VISIBLE);
        } else {
            rel_gridview.setVisibility(View.GONE);
        }

        RecyclerView gridview = findViewById(R.id.gridview);

        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), gridApps);
        gridview.setLayoutManager(new GridLayoutManager(this, 3));
        gridview.setAdapter(customAdapter);

        // Nested scrolling is switched off for the grid so that it does not take part in nested
        // scrolling with its parent.
        ViewCompat.setNestedScrollingEnabled(gridview, false);


    }

    /**
     * Pager adapter in which each page is one inflated view built from an AppsModel; the page view
     * itself serves as the key object.
     */
    public class CustomPageAdapter extends PagerAdapter {
        ArrayList<AppsModel> appsModels;
        private Context context;
        private LayoutInflater layoutInflater;

        CustomPageAdapter(Context context, ArrayList<AppsModel> appsModels) {
            this.context = context;
            // The inflater is obtained once here and reused for every page.
            layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.appsModels = appsModels;
        }

        @Override
        public int getCount() {
            return appsModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Inflates the page without attaching it, fills it from the model and adds it to the
         * container itself. It returns the view as the key that isViewFromObject and destroyItem
         * compare against.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = layoutInflater.inflate(R.layout.adepter_exit_activity, container, false);
            LinearLayout lv_root = view.findViewById(R.id.lv_root);
            ImageView app_logo = view.findViewById(R.id.app_logo);
            TextView tv_appname = view.findViewById(R.id.tv_appname);
            TextView tv_discription = view.findViewById(R.id.tv_discription);
            TextView tv_rating = view.findViewById(R.id.tv_rating);
            RelativeLayout rlPlaystore =  view.findViewById(R.id.rl_playstor);
            try {
                // Errors while filling the page are caught, so the view is still added and
                // returned even if the model or its fields are missing.
                Glide.with(getApplicationContext()).load(appsModels.get(position).getLogo()).into(app_logo);
                tv_appname.setText(appsModels.get(position).getAppname());
                tv_discription.setText(appsModels.get(position).getDescription());
                // e.g. rating 4.567 rounds to 4.57 and shows "4.57"; rating 4.0 formats to "4",
                // parses back to 4.0 and shows "4.0".
                tv_rating.setText("" + roundTwoDecimals(appsModels.get(position).getRating()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                lv_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // position is the final parameter captured when the page was built; a
                            // bad link only prints a stack trace.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appsModels.get(position).getApplink())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Receives the view returned by instantiateItem, so removing it undoes that addView.
            container.removeView((View) object);
        }
    }


    /**
     * Grid adapter with one tile per app, showing its name and logo; tapping a tile opens the
     * app's link.
     */
    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.myViewHolder> {
        Context mContext;
        /**
         * This initial list is always replaced by the constructor argument.
         */
        ArrayList<AppsModel> appsModels = new ArrayList<>();

        public CustomAdapter(Context context, ArrayList<AppsModel> appsModels) {
            this.mContext = context;
            this.appsModels = appsModels;
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, as RecyclerView
            // attaches it itself.
            View v = LayoutInflater.from(mContext).inflate(R.layout.adepter_exit, parent, false);
            return new myViewHolder(v);
        }

        @Override
        public void onBindViewHolder(myViewHolder holder, final int position) {
            try {
                holder.txtName.setText(appsModels.get(position).getAppname());
                Glide.with(mContext).load(appsModels.get(position).getLogo()).into(holder.appicon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A new listener is set on every bind, replacing the one from the holder's
                // previous position. It captures the position current at bind time.
                holder.lnr_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(appsModels.get(position).getApplink()));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return appsModels.size();
        }

        public class myViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView txtName;
            ImageView appicon;
            LinearLayout lnr_app;

            public myViewHolder(View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.tv_name);
                appicon = itemView.findViewById(R.id.iv_icon);
                lnr_app = itemView.findViewById(R.id.lnr_app);

            }
        }
    }

    /**
     * Written by the pager's page-change listener; setData starts the pager at page 0, matching
     * this initial value.
     */
    int curentposition = 0;






    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, using DecimalFormat's default
     * HALF_EVEN rounding. The string, with '.' whatever the device's locale, is parsed back into a
     * double.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(twoDForm.format(d));
    }


    /**
     * super is not called, so Back does not close this screen; it starts Exit_activity with
     * is_gift false instead.
     */
    @Override
    public void onBackPressed() {
        Exit_activity.is_gift = false;
        startActivity(new Intent(this, Exit_activity.class));
    }

    PopupWindow mDropdown = null;



}
