/*
 * Fetches the server's list of frame packs and marks each one Install, Update or Use by checking
 * the app's private Frames folder against saved name and version records. The packs appear in a
 * two-column grid with native ads mixed in. Install shows a rewarded-video prompt, and
 * DownloadFileFromURL then fetches, unzips and records the pack. Use reads the unpacked folder
 * with the loadFrameStorage method for the frame's type, stores the results in App and Preference,
 * and opens ChooseTemplateActivity. The fields theme, pos and stringBuilder2 carry the chosen
 * frame from the click to the download task.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.DownlaodFrame;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.FrameUpdateModule;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.framePointModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.FileZipOperation;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;

    /**
     * The prompt and loader dialogs are shared between the adapter's showPremiumDialog and the
     * rewarded-ad listener, which dismisses them when an ad closes or fails.
     */
    public Dialog dialog;
    public Dialog dialogLoader;

    FrameStoreAdapter adapter;
    /**
     * These are the rows the adapter shows: DownlaodFrame items and, when native ads are loaded,
     * UnifiedNativeAd items. Adapter positions, the grid span lookup and pos all index this list.
     */
    ArrayList<Object> objects = new ArrayList<>();
    /**
     * This sets the ad spacing: ads land at indexes 4, 9, 14 and so on, and the span lookup uses
     * the same number to give those rows the full width.
     */
    int sNativeAdsCount = 5;
    Activity context;
    Preference preference;
    public Dialog downloadDialog;
    public TextView download_progress;
    public StringBuilder stringBuilder2;
    Button pipcamCard;
    /**
     * This holds the frame the adapter last bound or the user last clicked. The download task and
     * its dialog read it when they run. Binding another row overwrites it, so click handlers
     * reload their own row into it first.
     */
    public DownlaodFrame theme;
    private List<DownlaodFrame> themeList;
    LinearLayout nodatafound;
    GalleryActivity galleryActivity;
    RecyclerView storeRecyclerview;
    TextView txt_loading;
    /**
     * setDownloadDialog assigns this for each download, and the task's progress and finish steps
     * then update it.
     */
    public RoundedHorizontalProgressBar downloadProgress;
    /**
     * This stays true while a download may continue. The dialog's cancel button sets it false, and
     * onPostExecute sets it back to true after cleaning up.
     */
    private boolean flagstop = true;


    /**
     * This is an index into the saved list of installed-frame records, chosen by getFrameApi and
     * by the Update handler.
     */
    public int is_del_pos = 0;
    /**
     * This is the adapter position of the frame being downloaded; onPostExecute uses it to switch
     * that row to Use.
     */
    public int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Storage access is requested only when missing. A denial arrives in
        // onRequestPermissionsResult under request code 1 and closes the activity.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isStoragePermissionGranted();
        }
        context = this;
        preference = new Preference(context);

        galleryActivity = new GalleryActivity();
        nodatafound = findViewById(R.id.lnr_nodtafound);
        txt_loading = findViewById(R.id.txt_loading);
        storeRecyclerview = findViewById(R.id.storeRecyclerview);
        storeRecyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        storeRecyclerview.setLayoutManager(layoutManager);
        storeRecyclerview.setItemAnimator(new DefaultItemAnimator());

        // The request is asynchronous. Its success handler later replaces this linear layout
        // manager with a two-column grid and fills the list.
        getFrameApi();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void chooseTemplate() {
        galleryActivity.isScrapBook = false;
        galleryActivity.isShape = false;
        galleryActivity.isEdit = false;
        Intent openGallery = new Intent(MainActivity.this, GalleryActivity.class);
        startActivity(openGallery);
    }

    /**
     * Request code 1 matches the request made in isStoragePermissionGranted; other codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("requestCode", requestCode + "");
        switch (requestCode) {
            case 1: {
                // An empty result array, which Android gives when the request is interrupted,
                // counts as a denial.
                boolean readStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!readStorage) {
                    Toast.makeText(this, "Cannot use this feature without requested permission", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Below API 23 storage access is granted at install time, so this returns true. Otherwise it
     * returns the current state and, when access is missing, starts the request and returns false
     * before the user has answered.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * When offline, nothing is sent and the loading text stays on screen. If building the JSON
     * body throws, entity stays null and the post is still made.
     */
    public void getFrameApi() {
        if (GetServices.GetNetworkStatus(this)) {
            JSONObject jsonParams = new JSONObject();
            StringEntity entity = null;
            try {
                jsonParams.put("package_name", "com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage");
                jsonParams.put("cat_id", 4);
                entity = new StringEntity(jsonParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            GetData.GetClient(context, true).post(MainActivity.this, GetServices.GET_Frame, entity, "application/json",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();


                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            // A null body returns early and leaves the loading text visible.
                            if (response == null) {
                                return;
                            } else if (response != null && response != null) {

                                try {
                                    // A false flag means no frames, so the empty view replaces the
                                    // grid.
                                    if (response.getBoolean("flag")) {

                                        // Both lists are rebuilt from scratch on every response.
                                        // App.list_zipname is shared app-wide and is saved through
                                        // Preference below.
                                        themeList = new ArrayList<DownlaodFrame>();
                                        App.list_zipname = new ArrayList<>();

                                        JSONArray jsonarray = response.getJSONArray("data");

                                        // These are saved records of installed frames, each a
                                        // folder name plus the version it was installed at; the
                                        // loop compares them to choose Use or Update.
                                        ArrayList<FrameUpdateModule> frameUpdateList = Preference.getFrameUpdateList(MainActivity.this);

                                        for (int i = 0; i <= jsonarray.length() - 1; i++) {
                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            // Each title becomes a folder name under Frames. A
                                            // title whose canonical path falls outside that
                                            // folder, such as one starting with "../", is skipped
                                            // entirely.
                                            if (!isInsideFolder(getFramePath(MainActivity.this), jsonobject.getString("title"))) {
                                                continue;
                                            }
                                            int position;
                                            // The position comes from the text after the first
                                            // underscore: "frame_3" gives 3, and a name with no
                                            // underscore gives 1. A non-numeric part throws, and
                                            // the outer catch then drops the rest of the response
                                            // with the loading text still visible.
                                            if (jsonobject.getString("name").contains("_")) {
                                                String[] parts = jsonobject.getString("name").split("_");
                                                position = Integer.parseInt(parts[1]);
                                            } else {
                                                position = 1;
                                            }
                                            // assets_size arrives as a string and is parsed here.
                                            // onPostExecute later compares it with the downloaded
                                            // file's byte length to decide whether the download
                                            // finished.
                                            DownlaodFrame frame = new DownlaodFrame(jsonobject.getString("title"), jsonobject.getString("thumbnail"), jsonobject.getString("assets"), Integer.parseInt(jsonobject.getString("assets_size")), jsonobject.getInt("version"), position);

                                            File file = new File(getFramePath(MainActivity.this) + "/" + jsonobject.getString("title"));
                                            // An unpacked folder means the frame is installed. A
                                            // saved record with the same version gives Use; a
                                            // different version gives Update and stores that
                                            // record's index in is_del_pos. A folder with no
                                            // matching record gets no status from this loop.
                                            if (file.isDirectory()) {
                                                for (int a = 0; a < frameUpdateList.size(); a++) {

                                                    if (frameUpdateList.get(a).getFileName().equalsIgnoreCase(jsonobject.getString("title"))) {
                                                        if (frameUpdateList.get(a).getVersion() == jsonobject.getInt("version")) {
                                                            frame.setIs_use("Use");
                                                        } else {
                                                            frame.setIs_use("Update");
                                                            is_del_pos = a;
                                                        }
                                                        break;
                                                    }
                                                }

                                            } else {
                                                // With no folder the frame counts as not installed,
                                                // whatever the saved records say.
                                                frame.setIs_use("Install");
                                            }

                                            App.list_zipname.add(frame.getName());
                                            themeList.add(frame);
                                        }
                                        Preference.saveFramUpdateList(frameUpdateList, MainActivity.this);
                                        Preference.saveZipNameList(App.list_zipname, MainActivity.this);

                                        // A null placeholder at index 0 makes the size checks
                                        // below put each ad after four frames, and it is removed
                                        // after the loop. With six frames and ads loaded, the
                                        // result is t0 t1 t2 t3 ad t4 t5.
                                        objects = new ArrayList<>();
                                        objects.add(null);
                                        boolean is_add = false;
                                        for (int i = 0; i < themeList.size(); i++) {
                                            try {
                                                // The check runs before each frame is added, so an
                                                // ad goes in whenever the list, placeholder
                                                // included, holds a multiple of five items. An
                                                // exception inside this try also skips that frame.
                                                if (objects.size() != 0 && objects.size() % sNativeAdsCount == 0 && GetServices.sNativeAdsLoded) {
                                                    is_add = true;
                                                    objects.add(GetServices.getGoogleNativeAds());
                                                }
                                                objects.add(themeList.get(i));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        objects.remove(0);
                                        // Without ads, every row is one cell of a two-column grid.
                                        if (is_add == false) {
                                            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                                            storeRecyclerview.setLayoutManager(layoutManager);
                                        } else {
                                            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                                            // A row spans both columns when its index plus one is
                                            // a multiple of five, exactly where the loop placed
                                            // ads. For index 4, (4+1)%5 == 0 gives width 2.
                                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                                @Override
                                                public int getSpanSize(int position) {
                                                    return (position + 1) % sNativeAdsCount == 0 ? 2 : 1;

                                                }
                                            });
                                            storeRecyclerview.setLayoutManager(layoutManager);
                                        }

                                        if (themeList.size() != 0) {
                                            nodatafound.setVisibility(View.GONE);
                                            storeRecyclerview.setVisibility(View.VISIBLE);
                                            // The adapter reads its rows and item count from
                                            // objects; the list passed here is not stored.
                                            adapter = new FrameStoreAdapter(context, themeList);
                                            storeRecyclerview.setAdapter(adapter);
                                        } else {
                                            nodatafound.setVisibility(View.VISIBLE);
                                            storeRecyclerview.setVisibility(View.GONE);
                                        }
                                    } else {
                                        nodatafound.setVisibility(View.VISIBLE);
                                        storeRecyclerview.setVisibility(View.GONE);
                                    }

                                    // This line is reached only when parsing finished without an
                                    // exception.
                                    txt_loading.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A non-JSON error body is ignored: the loading text stays and no retry is
                        // made.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.e("failer", String.valueOf(errorResponse));
                        }
                    });
        }
    }


    /**
     * The grid adapter is nested in the activity so it can read objects, theme, pos,
     * stringBuilder2 and the dialogs directly. Frame rows show Install, Update or Use. Install
     * goes through the rewarded-video prompt, Update downloads at once, and Use opens the frame.
     */
    public class FrameStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private boolean flagstop = true;
        Activity context;
        public Activity act;
        public Dialog downloadDialog;
        public TextView download_progress;
        public StringBuilder stringBuilder2;
        public RoundedHorizontalProgressBar downloadProgress;
        /**
         * These view type codes are returned by getItemViewType and checked in onCreateViewHolder
         * and onBindViewHolder.
         */
        final int AdsType = 0;
        final int Datatype = 1;
        public RewardedVideoAd mRewardedVideoAd;
        /**
         * This records whether the current rewarded video earned its reward. onRewarded or
         * onRewardedVideoCompleted sets it, and the close callback reads it to choose between
         * downloading and a warning.
         */
        public Boolean showVideo = false;

        /**
         * This constructor leaves context and mRewardedVideoAd unset. The click handlers and
         * showRewardedVideo use both, so they need the other constructor.
         */
        public FrameStoreAdapter(Context context) {
        }

        public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

            private UnifiedNativeAdView adView;

            public UnifiedNativeAdView getAdView() {
                return adView;
            }

            UnifiedNativeAdViewHolder(View view) {
                super(view);
                adView = view.findViewById(R.id.ad_view);

                adView.setMediaView(adView.findViewById(R.id.ad_media));

                // Register the view used for each individual asset.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            }
        }

        /**
         * The type comes from the runtime class of the row in objects, so ad rows need no separate
         * index bookkeeping.
         */
        @Override
        public int getItemViewType(int position) {
            if (objects.get(position) instanceof UnifiedNativeAd) {
                return AdsType;
            }
            return Datatype;
        }

        /**
         * The rewarded-video instance is fetched up front so the first showRewardedVideo call can
         * ask isLoaded.
         */
        public FrameStoreAdapter(Activity context, List<DownlaodFrame> stickerList) {
            this.context = context;
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != AdsType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_moreframe, parent, false);
                return new MyViewHolder(v);
            }
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_nativebanner, parent, false);
            return new UnifiedNativeAdViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == AdsType) {
                try {
                    UnifiedNativeAd mAdData = (UnifiedNativeAd) objects.get(position);
                    GetServices.populateUnifiedNativeAdView(mAdData, ((UnifiedNativeAdViewHolder) holder).getAdView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final MyViewHolder holder1 = (MyViewHolder) holder;
                try {
                    // Binding overwrites the shared theme field with this row. That is why each
                    // click handler below re-reads objects.get(position) before using it.
                    theme = (DownlaodFrame) objects.get(position);
                    act = context;
                    Glide.with(context)
                            .load(GetServices.IMAGE_URL + theme.getIcon())
                            .thumbnail(0.1f)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(holder1.effectItem);
                    // Only the statuses Use and Update, in any case, pick their own button; any
                    // other status shows Install.
                    if (theme.getisIs_use().equalsIgnoreCase("Use")) {

                        holder1.txt_install.setVisibility(View.GONE);
                        holder1.txt_update.setVisibility(View.GONE);
                        holder1.txt_use.setVisibility(View.VISIBLE);

                    } else if (theme.getisIs_use().equalsIgnoreCase("Update")) {
                        holder1.txt_install.setVisibility(View.GONE);
                        holder1.txt_update.setVisibility(View.VISIBLE);
                        holder1.txt_use.setVisibility(View.GONE);
                    } else {
                        holder1.txt_install.setVisibility(View.VISIBLE);
                        holder1.txt_update.setVisibility(View.GONE);
                        holder1.txt_use.setVisibility(View.GONE);
                    }
                    holder1.txt_stickerstatus.setText(theme.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tapping the card acts only while the Use button is visible. The frame's type
                // picks the loader, for one, two or three masks and point sets, and any other type
                // does nothing. The Intent carries the type as "result".
                holder1.rel_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder1.txt_use.getVisibility() == View.VISIBLE) {
                            theme = (DownlaodFrame) objects.get(position);
                            Intent i = new Intent(context, ChooseTemplateActivity.class);
                            i.putExtra("result", theme.getType());
                            if (theme.getType() == 1) {
                                loadFrameStorage(theme.getName(), i);
                            } else if (theme.getType() == 2) {
                                loadFrameStorage2(theme.getName(), i);
                            } else if (theme.getType() == 3) {
                                loadFrameStorage3(theme.getName(), i);
                            }
                        }
                    }
                });

                // pos and the zip destination, the download directory plus the frame name, are
                // stored before the prompt appears. The rewarded-ad callbacks start the download
                // later and read these shared fields, not this row.
                holder1.txt_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        theme = (DownlaodFrame) objects.get(position);
                        pos = position;
                        stringBuilder2 = new StringBuilder();
                        stringBuilder2.append(getDownloadDirectoryPath(FrameStoreAdapter.this.context));
                        stringBuilder2.append(theme.getName());

                        showPremiumDialog();

                    }
                });

                // Update skips the ad prompt. It deletes the unpacked folder, drops the frame's
                // saved version record and downloads the new zip straight away.
                holder1.txt_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        theme = (DownlaodFrame) objects.get(position);
                        File file = new File(getFramePath(context) + theme.getName());
                        try {
                            FileUtils.deleteDirectory(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ArrayList<FrameUpdateModule> frameUpdateList = Preference.getFrameUpdateList(context);
                        // this frame's own entry; the list's reader left is_del_pos at the last
                        // frame that has an update
                        for (int a = 0; a < frameUpdateList.size(); a++) {
                            if (frameUpdateList.get(a).getFileName().equalsIgnoreCase(theme.getName())) {
                                is_del_pos = a;
                                break;
                            }
                        }
                        // The old record is removed first so that onPostExecute, which appends a
                        // record with the new version, leaves one record per frame.
                        frameUpdateList.remove(is_del_pos);
                        Preference.saveFramUpdateList(frameUpdateList, context);
                        pos = position;
                        stringBuilder2 = new StringBuilder();
                        stringBuilder2.append(getDownloadDirectoryPath(FrameStoreAdapter.this.context));
                        stringBuilder2.append(theme.getName());
                        // The dialog and progress arguments here are this adapter's fields. The
                        // task ignores them and uses the activity fields that setDownloadDialog
                        // fills.
                        new DownloadFileFromURL(context, GetServices.IMAGE_URL + theme.getZip(), stringBuilder2.toString(), download_progress, theme.getZipSize(), downloadProgress, downloadDialog).execute();
                    }
                });
            }
        }


        /**
         * This initializes ads, requests a rewarded video and installs the listener. With is_show
         * true the user is waiting on the loader, so the video shows once loaded; with false it
         * only preloads. The listener turns the outcome into a download or a warning, reading
         * theme and stringBuilder2 at that time.
         */
        public void loadRewardedVideo(Context context, Boolean is_show) {

            try {
                MobileAds.initialize(context, context.getResources().getString(R.string.googlerewardvideoAd));
                mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                mRewardedVideoAd.loadAd(context.getResources().getString(R.string.googlerewardvideoAd), new AdRequest.Builder().build());
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        if (is_show) {
                            showVideo = false;
                            if (dialogLoader != null) {
                                dialogLoader.dismiss();
                            }
                            // The ad is loaded by now, so showRewardedVideo shows it instead of
                            // loading again.
                            showRewardedVideo(context, dialogLoader);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {

                        if (dialogLoader != null) {
                            dialogLoader.dismiss();
                        }

                        // showVideo is still false when the ad closed before either reward
                        // callback fired. The download starts only when it is true.
                        if (showVideo == false) {
                            Toast.makeText(context, "Please Watch Full Video Ad to Use This Frame.", Toast.LENGTH_LONG).show();

                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            new DownloadFileFromURL(context, GetServices.IMAGE_URL + theme.getZip(), stringBuilder2.toString(), download_progress, theme.getZipSize(), downloadProgress, downloadDialog).execute();
                        }

                    }

                    // Either onRewarded or onRewardedVideoCompleted can mark the reward; whichever
                    // comes first sets it.
                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        if (showVideo == false) {
                            showVideo = true;
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        showVideo = false;
                        if (is_show) {
                            // Only a no-fill error with the user waiting downloads the frame
                            // without an ad. Any other error leaves the prompt open.
                            if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (dialogLoader != null) {
                                    dialogLoader.dismiss();
                                }
                                new DownloadFileFromURL(context, GetServices.IMAGE_URL + theme.getZip(), stringBuilder2.toString(), download_progress, theme.getZipSize(), downloadProgress, downloadDialog).execute();
                            }
                        }

                        // showVideo was just set false, so this retry only preloads. It runs after
                        // every failed load, whether or not a download started.
                        loadRewardedVideo(context, showVideo);

                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        if (showVideo == false) {
                            showVideo = true;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * If a video is ready, it is shown and the loader is dropped. Otherwise this loads with
         * is_show true so that onRewardedVideoAdLoaded shows the video. When offline it only shows
         * a toast.
         */
        public void showRewardedVideo(Context context, Dialog dialogLoader) {

            if (GetServices.GetNetworkStatus(context)) {
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                    if (dialogLoader != null) {
                        dialogLoader.dismiss();
                    }
                } else {
                    loadRewardedVideo(context, true);
                }
            } else {
                GetServices.ShowToast(context, "Network lost..");
            }
        }


        /**
         * This builds the non-cancelable prompt. Cancel closes it, and Watch opens a loader and
         * asks for the video. The ad listener dismisses the prompt when a rewarded ad closes or on
         * the no-fill fallback.
         */
        private void showPremiumDialog() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_premium);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            AppCompatTextView txt_message = dialog.findViewById(R.id.txt_message);
            AppCompatButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
            AppCompatButton btn_watch = dialog.findViewById(R.id.btn_watch);
            txt_message.setText("Please Watch Full Video Ad to Use This Frame");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            btn_watch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogLoader = new Dialog(context);
                    dialogLoader.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogLoader.setContentView(R.layout.layoutr_loader);
                    dialogLoader.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogLoader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    if (dialogLoader != null) {
                        dialogLoader.show();
                    }

                    showRewardedVideo(context, dialogLoader);

                }
            });
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * The count includes ad rows, since positions index objects.
         */
        @Override
        public int getItemCount() {
            return objects.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView effectItem;
            AppCompatTextView txt_stickerstatus, txt_install, txt_use, txt_update;
            TextView download_progress;
            RelativeLayout rel_main;

            RoundedHorizontalProgressBar downloadProgress;

            public MyViewHolder(View view) {
                super(view);
                effectItem = view.findViewById(R.id.effectItem);
                txt_stickerstatus = view.findViewById(R.id.txt_stickerstatus);
                txt_install = view.findViewById(R.id.btn_install);
                txt_use = view.findViewById(R.id.btn_Use);
                txt_update = view.findViewById(R.id.btn_update);
                rel_main = view.findViewById(R.id.rel_main);
            }
        }

        /**
         * The path is the external storage root, a folder named by the download_directoryFrame
         * string, and a trailing separator, so callers can append a file name directly. mkdir
         * creates only that last folder.
         */
        public String getDownloadDirectoryPath(Activity activity) {
            String dirPath = Environment.getExternalStorageDirectory().toString();
            File framesDir = new File(dirPath + File.separator + activity.getResources().getString(R.string.download_directoryFrame));
            if (!framesDir.exists()) {
                framesDir.mkdir();
            }
            return framesDir.getAbsolutePath() + File.separator;
        }

    }

    /**
     * Downloads one frame zip off the main thread and installs it. onPreExecute builds the
     * progress dialog, and doInBackground streams the zip to zipPath. onProgressUpdate moves the
     * bar. onPostExecute unzips the pack, records its version and marks row pos as Use, or deletes
     * a partial file.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String zipUrl;
        Context mcontext;
        int zipSize;
        String zipPath;
        TextView txtProgress;

        /**
         * Only the URL, path, size and context are kept. The views and dialog passed in are
         * ignored because setDownloadDialog creates fresh ones on the activity.
         */
        DownloadFileFromURL(Context context, String zipUrl, String zipPath, TextView downloadProgressTV, int zipSize, RoundedHorizontalProgressBar downloadProgress, Dialog downloadDialog) {
            this.zipPath = zipPath;
            this.zipUrl = zipUrl;
            this.zipSize = zipSize;
            this.mcontext = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setDownloadDialog(mcontext);
        }

        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.zipUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(this.zipPath);
                byte[] data = new byte[1024];
                long total = 0;
                while (true) {
                    int count = input.read(data);
                    // stop at end of stream or when the user cancelled the download
                    if (count == -1 || !flagstop) {
                        break;
                    }
                    total += count;
                    // This is the percent of the size the server reported. With zipSize 2048, the
                    // first 1024-byte chunk gives 100*1024/2048 = 50. The math is done in long so
                    // a large total does not overflow. A zipSize of 0 throws ArithmeticException,
                    // which the catch logs.
                    publishProgress("" + (int) ((100 * total) / this.zipSize));
                    output.write(data, 0, count);
                }
                // These closes cover the normal path; the quiet closes in finally handle streams
                // left open by an exception.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage() + ".");
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }
            return null;
        }

        /**
         * A server size smaller than the real file can push the percent past 100, so the bar and
         * text are capped at 100.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            try {
                if (Integer.parseInt(progress[0]) <= 100) {
                    downloadProgress.setProgress(Integer.parseInt(progress[0]));
                    download_progress.setText(Integer.parseInt(progress[0]) + "%");
                } else {
                    downloadProgress.setProgress(100);
                    download_progress.setText("100%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("Downloading Progress", "===>>>>" + Integer.parseInt(progress[0]));
        }

        /**
         * The pack is installed only when the file exists, the user did not cancel, and its byte
         * length equals the reported size. Any mismatch, such as a dropped connection, goes to the
         * cleanup branch. Size and name come from the shared theme field.
         */
        @Override
        protected void onPostExecute(String n_file) {
            File file = new File(this.zipPath);
            if (file.exists() && flagstop && file.length() == theme.getZipSize()) {
                try {
                    // The zip unpacks into Frames/<frame name>/, the folder that getFrameApi and
                    // the loaders check.
                    String downloadPath = getFramePath((Activity) mcontext) + theme.getName() + File.separator;
                    FileZipOperation.unzip(this.zipPath, downloadPath);

                    new File(this.zipPath).delete();
                    ArrayList<FrameUpdateModule> frameUpdateList = Preference.getFrameUpdateList(MainActivity.this);

                    if (frameUpdateList == null) {
                        frameUpdateList = new ArrayList<>();
                    }
                    FrameUpdateModule fu = new FrameUpdateModule();
                    fu.setFileName(theme.getName());
                    fu.setVersion(theme.getVersion());
                    // This record holds the installed version, so getFrameApi shows the frame as
                    // Use while the server version matches.
                    frameUpdateList.add(fu);
                    Preference.saveFramUpdateList(frameUpdateList, MainActivity.this);

                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    // Only the installed row changes to Use, found through pos, which must still
                    // point at a DownlaodFrame in objects.
                    DownlaodFrame theme_update = (DownlaodFrame) objects.get(pos);
                    theme_update.setIs_use("Use");
                    objects.set(pos, theme_update);
                    adapter.notifyDataSetChanged();
                } catch (Error e2) {
                    Log.e("IOEXCEPTION: ", e2.toString() + ".");
                }
            } else {
                // a cancelled, short or failed download: nothing is installed and the dialog closes
                flagstop = true;
                // flagstop was reset just above so the next download does not start out cancelled,
                // and the progress views go back to zero for the same reason.
                MainActivity.this.downloadProgress.setProgress(0);
                MainActivity.this.download_progress.setText("0 %");

                file = new File(this.zipPath);
                file.delete();
                downloadDialog.dismiss();
            }
        }

        /**
         * This creates the non-cancelable progress dialog and points the activity's
         * downloadProgress and download_progress at its views for onProgressUpdate and
         * onPostExecute. It runs from onPreExecute on the main thread, before any progress
         * arrives.
         */
        public void setDownloadDialog(Context context) {
            downloadDialog = new Dialog(context);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.download_dialog);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            TextView effect_name = downloadDialog.findViewById(R.id.tv_effect_name);
            effect_name.setText(theme.getName());
            downloadProgress = downloadDialog.findViewById(R.id.rh_progress_bar);
            download_progress = downloadDialog.findViewById(R.id.download_progress);

            LinearLayout lnr_nativead = downloadDialog.findViewById(R.id.lnr_nativead);
            Utills.showGoogleNativeAds(MainActivity.this, lnr_nativead);

            AppCompatButton bt_cancel = downloadDialog.findViewById(R.id.bt_cancel);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only flips flagstop. The background loop sees it after its next read
                    // and stops, onPostExecute deletes the partial file, and the dialog closes 100
                    // ms later.
                    flagstop = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog.cancel();
                        }
                    }, 100);
                }
            });

            if (downloadDialog != null) {
                downloadDialog.show();
            }
        }
    }

    /**
     * Returns true only when name resolves strictly inside baseDir. Canonical paths resolve ".."
     * and symbolic links. With base /x/Frames, "a" gives /x/Frames/a (true), "../a" gives /x/a
     * (false), and "." gives the base itself, which lacks the trailing separator (false). An I/O
     * error also gives false.
     */
    private static boolean isInsideFolder(String baseDir, String name) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(baseDir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The path is the app-private files folder plus Frames, created if missing, with a trailing
     * separator. When callers add another "/", File collapses the doubled separator.
     */
    public String getFramePath(Activity activity) {
        String initial_path = activity.getFilesDir().getAbsolutePath();
        File framesDir = new File(initial_path + File.separator + "Frames");
        if (!framesDir.exists()) {
            framesDir.mkdir();
        }
        return framesDir.getAbsolutePath() + File.separator;
    }
    /**
     * Type-1 loader: it sorts the unpacked files by substring, rebuilds numbered paths for each
     * thumbnail and parses one point pair per text line. It then stores everything in App, saves
     * it through Preference and starts the given Intent. The substring tests run on the full
     * absolute path, so the folder name counts too, and their order settles a file that matches
     * several.
     */
    public void loadFrameStorage(String fileName, Intent intent) {

        App.frameThumb = new ArrayList<>();
        App.frameMask = new ArrayList<>();
        App.frameMobi = new ArrayList<>();

        frameThumb = new ArrayList<>();
        frameMask = new ArrayList<>();
        frameMobi = new ArrayList<>();

        String dir = getFramePath(this) + "/" + fileName;
        File directory = new File(dir);
        String text = "";
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (File f : files) {

                if (f.getAbsolutePath().contains("thumb_")) {
                    frameThumb.add(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains(".txt")) {
                    text = ReadFile(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains("mask_")) {
                    frameMask.add(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains("f_")) {
                    frameMobi.add(f.getAbsolutePath());
                }
            }
        }

        // Paths are rebuilt by index rather than taken from the listing, since listFiles gives no
        // order. With three thumbnails the result is thumb_1.png to thumb_3.png in the same
        // folder. Each thumbnail needs a mask_ and an f_ file at the same index, or get(i) throws.
        for (int i = 0; i < frameThumb.size(); i++) {
            String str[] = frameThumb.get(i).split("thumb_");
            String str1[] = frameMask.get(i).split("mask_");
            String str2[] = frameMobi.get(i).split("f_");
            App.frameThumb.add(str[0] + "thumb_" + (i + 1) + ".png");
            App.frameMask.add(str1[0] + "mask_" + (i + 1) + ".png");
            App.frameMobi.add(str2[0] + "f_" + (i + 1) + ".png");
        }

        App.list_frmPoint = new ArrayList<>();
        // Each line is "height,width" in that order, so "120,340" gives height 120 and width 340.
        // The newline ReadFile adds after the last line leaves no empty piece, because split drops
        // trailing empty strings. A line that is not two integers throws NumberFormatException,
        // which this method does not catch.
        String points[] = text.split("\n");

        for (String pts : points) {
            String s[] = pts.split(",");

            framePointModel fp = new framePointModel();
            fp.setHeight(Integer.parseInt(s[0]));
            fp.setWidth(Integer.parseInt(s[1]));
            App.list_frmPoint.add(fp);
        }

        // The lists are kept in App and also persisted through Preference before the next screen
        // starts.
        Preference.savelist_frmPoint(App.list_frmPoint, MainActivity.this);
        Preference.saveframeThumbList(App.frameThumb, MainActivity.this);
        Preference.saveframeMaskList(App.frameMask, MainActivity.this);
        Preference.saveframeMobiList(App.frameMobi, MainActivity.this);

        startActivity(intent);
    }

    /**
     * This holds the folder name of the last type-2 or type-3 frame loaded.
     */
    private String str;
    /**
     * Type-2 loader: like loadFrameStorage, but it collects mask1_ files and derives a matching
     * mask2_ path with the same number, and each text line holds two pairs, "h,w/h,w". mask2_
     * files match none of the tests and are skipped, since their paths are rebuilt. With no .txt
     * file, text stays null and the split below throws.
     */
    public void loadFrameStorage2(String fileName, Intent intent) {
        str=fileName;
        App.frameThumb = new ArrayList<>();
        App.frameMask = new ArrayList<>();
        App.frameMask2 = new ArrayList<>();
        App.frameMobi = new ArrayList<>();

        frameThumb = new ArrayList<>();
        frameMask = new ArrayList<>();
        frameMobi = new ArrayList<>();

        String dir = getFramePath(this) + "/" + fileName;
        File directory = new File(dir);
        String text = null;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (File f : files) {

                if (f.getAbsolutePath().contains("thumb_")) {
                    frameThumb.add(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains(".txt")) {
                    text = ReadFile(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains("mask1_")) {
                    frameMask.add(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains("f_")) {
                    frameMobi.add(f.getAbsolutePath());
                }
            }
        }

        for (int i = 0; i < frameThumb.size(); i++) {
            String str[] = frameThumb.get(i).split("thumb_");
            String str1[] = frameMask.get(i).split("mask1_");
            String str2[] = frameMobi.get(i).split("f_");
            App.frameThumb.add(str[0] + "thumb_" + (i + 1) + ".png");
            App.frameMask.add(str1[0] + "mask1_" + (i + 1) + ".png");
            App.frameMask2.add(str1[0] + "mask2_" + (i + 1) + ".png");
            App.frameMobi.add(str2[0] + "f_" + (i + 1) + ".png");
        }

        App.list_frmPoint = new ArrayList<>();
        App.list_frmPoint2 = new ArrayList<>();

        // For the line "10,20/30,40", the first pair goes to list_frmPoint as height 10, width 20,
        // and the second to list_frmPoint2 as height 30, width 40.
        String points[] = text.split("\n");

        for (String pts : points) {
            String s[] = pts.split("/");
            String s1[] = s[0].split(",");
            String s2[] = s[1].split(",");

            framePointModel fp = new framePointModel();
            fp.setHeight(Integer.parseInt(s1[0]));
            fp.setWidth(Integer.parseInt(s1[1]));
            App.list_frmPoint.add(fp);

            framePointModel fp2 = new framePointModel();
            fp2.setHeight(Integer.parseInt(s2[0]));
            fp2.setWidth(Integer.parseInt(s2[1]));
            App.list_frmPoint2.add(fp2);
        }

        Preference.savelist_frmPoint(App.list_frmPoint, MainActivity.this);
        Preference.savelist_frmPoint2(App.list_frmPoint2, MainActivity.this);
        Preference.saveframeThumbList(App.frameThumb, MainActivity.this);
        Preference.saveframeMaskList(App.frameMask, MainActivity.this);
        Preference.saveframeMaskList2(App.frameMask2, MainActivity.this);
        Preference.saveframeMobiList(App.frameMobi, MainActivity.this);

        startActivity(intent);
    }

    /**
     * Type-3 loader: as loadFrameStorage2, with a third derived mask3_ path and a third pair per
     * line, "h,w/h,w/h,w", which fill frameMask3 and list_frmPoint3.
     */
    public void loadFrameStorage3(String fileName, Intent intent) {
        str=fileName;
        App.frameThumb = new ArrayList<>();
        App.frameMask = new ArrayList<>();
        App.frameMask2 = new ArrayList<>();
        App.frameMask3 = new ArrayList<>();
        App.frameMobi = new ArrayList<>();

        frameThumb = new ArrayList<>();
        frameMask = new ArrayList<>();
        frameMobi = new ArrayList<>();

        String dir = getFramePath(this) + "/" + fileName;
        File directory = new File(dir);
        String text = null;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (File f : files) {

                if (f.getAbsolutePath().contains("thumb_")) {
                    frameThumb.add(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains(".txt")) {
                    text = ReadFile(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains("mask1_")) {
                    frameMask.add(f.getAbsolutePath());
                } else if (f.getAbsolutePath().contains("f_")) {
                    frameMobi.add(f.getAbsolutePath());
                }
            }
        }

        for (int i = 0; i < frameThumb.size(); i++) {
            String str[] = frameThumb.get(i).split("thumb_");
            String str1[] = frameMask.get(i).split("mask1_");
            String str2[] = frameMobi.get(i).split("f_");
            App.frameThumb.add(str[0] + "thumb_" + (i + 1) + ".png");
            App.frameMask.add(str1[0] + "mask1_" + (i + 1) + ".png");
            App.frameMask2.add(str1[0] + "mask2_" + (i + 1) + ".png");
            App.frameMask3.add(str1[0] + "mask3_" + (i + 1) + ".png");
            App.frameMobi.add(str2[0] + "f_" + (i + 1) + ".png");
        }

        App.list_frmPoint = new ArrayList<>();
        App.list_frmPoint2 = new ArrayList<>();
        App.list_frmPoint3 = new ArrayList<>();

        String points[] = text.split("\n");

        for (String pts : points) {
            String s[] = pts.split("/");
            String s1[] = s[0].split(",");
            String s2[] = s[1].split(",");
            String s3[] = s[2].split(",");

            framePointModel fp = new framePointModel();
            fp.setHeight(Integer.parseInt(s1[0]));
            fp.setWidth(Integer.parseInt(s1[1]));
            App.list_frmPoint.add(fp);

            framePointModel fp2 = new framePointModel();
            fp2.setHeight(Integer.parseInt(s2[0]));
            fp2.setWidth(Integer.parseInt(s2[1]));
            App.list_frmPoint2.add(fp2);

            framePointModel fp3 = new framePointModel();
            fp3.setHeight(Integer.parseInt(s3[0]));
            fp3.setWidth(Integer.parseInt(s3[1]));
            App.list_frmPoint3.add(fp3);
        }

        Preference.savelist_frmPoint(App.list_frmPoint, MainActivity.this);
        Preference.savelist_frmPoint2(App.list_frmPoint2, MainActivity.this);
        Preference.savelist_frmPoint3(App.list_frmPoint3, MainActivity.this);
        Preference.saveframeThumbList(App.frameThumb, MainActivity.this);
        Preference.saveframeMaskList(App.frameMask, MainActivity.this);
        Preference.saveframeMaskList2(App.frameMask2, MainActivity.this);
        Preference.saveframeMaskList3(App.frameMask3, MainActivity.this);
        Preference.saveframeMobiList(App.frameMobi, MainActivity.this);

        startActivity(intent);
    }

    /**
     * These scratch lists are reset at the start of each loader; being static, every instance
     * shares them.
     */
    public static List<String> frameThumb = new ArrayList<String>();
    public static List<String> frameMask = new ArrayList<String>();
    public static List<String> frameMobi = new ArrayList<String>();

    /**
     * Reads the whole file line by line and returns the text with a line separator after every
     * line, the last one included. Returns null when the file is missing or a read fails.
     */
    public static String ReadFile(String filePath) {
        String text = null;
        FileInputStream fIn;
        try {
            File file = new File(filePath);
            fIn = new FileInputStream(file);
            InputStreamReader inReader = new InputStreamReader(fIn);
            BufferedReader buffreader = new BufferedReader(inReader);
            String line = "";
            StringBuilder text2 = new StringBuilder();
            while ((line = buffreader.readLine()) != null) {
                text2.append(line + System.getProperty("line.separator"));
            }
            fIn.close();
            String text1 = text2.toString();
            buffreader.close();
            return text1;
        } catch (FileNotFoundException e) {
            Log.d("Eror", e.getMessage());
        } catch (IOException e) {
            Log.d("fileException", e.getMessage());
        }
        return text;
    }
}
