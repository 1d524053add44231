/*
 * Displays a saved collage image and offers ways to view, share or leave it. onCreate loads stored
 * preferences and the app list, may show a preloaded interstitial and a rating dialog while
 * online, and then calls setContent. setContent reads the intent extras, loads the file named by
 * "fileName" from ImageUtils.OUTPUT_COLLAGE_FOLDER, and wires the buttons. The zoom overlay
 * lnr_zoom is shared state: while it is visible, the cancel button and back close it instead of
 * leaving. Share actions in ViewClickHandler resolve imagePath to a file URI, and the nested
 * adapters render app list entries that open each entry's link.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.fragment.ExitDialog2;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.TouchImageView;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.ImageUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.SaveData;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class SaveImageActivity extends BaseActivity {
    private static final String TAG = "ImageSaveActivity";
    /**
     * Public static flag that setContent sets to true and nothing in this class sets back, so it
     * stays readable by other classes after this screen has run.
     */
    public static boolean IMAGE_SAVED = false;
    /**
     * Wall-clock milliseconds taken when setContent runs, paired with IMAGE_SAVED.
     */
    public static long IMAGE_SAVED_TIME;
    /**
     * Static copy of this app's package id, filled in onCreate before it is handed to ExitDialog2.
     */
    private static String APP_PACKAGE_NAME;
    public String fileName;
    public boolean redirectPage = false;
    String folder;
    SharedPreferences.Editor editor;
    /**
     * Request code passed with the share intent started from the lnr_insta case.
     */
    int INSTAGRAM_ID = 335;
    /**
     * mContext, activity and context all start out as this activity; several of the toasts and
     * intents below use them in place of this.
     */
    Context mContext = this;
    boolean shouldShowAds = false;
    boolean showInterstitial = false;
    SharedPreferences prefs;
    String twitterMessage;
    ViewPager viewPager;
    Activity activity = this;
    Context context = this;
    LinearLayout lnr_zoom, lnr_moreapp;
    ImageView img_cancel, img_save, img_cancelzoom, tab_selecter1, tab_selecter2, tab_selecter3;
    TouchImageView img_zoom;
    /**
     * Index of the pager page currently shown, cycling 0, 1, 2. onPageSelected writes it, and the
     * auto-advance runnable reads and increments it, so a manual swipe changes where the next
     * timed step starts.
     */
    int curentposition = 0;
    SharedPreferences appPreferences;
    /**
     * Holds the same "fileName" extra as fileName; every share case resolves it under
     * ImageUtils.OUTPUT_COLLAGE_FOLDER.
     */
    String imagePath;
    Preference preference;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_saveimage);
        preference = new Preference(SaveImageActivity.this);
        APP_PACKAGE_NAME = getPackageName();
        // The "apprater" preferences editor is passed to ExitDialog2 along with the package id.
        prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        editor = prefs.edit();

        // Reloads the stored app list into the shared App.appsModels before any adapter reads it.
        App.appsModels = Preference.getArrayList(SaveImageActivity.this);

        // When online, tries the first preloaded interstitial and then the second, showing at most
        // one. Utills.intentclass is cleared here, whereas the home case sets it to Start2Activity
        // before showing an ad. Any exception is only logged, so the screen still opens.
        try {
            if (Utills.isOnline(SaveImageActivity.this)) {
                Utills.intentclass = null;

                if (Utills.interstitial_pre1 != null && Utills.interstitial_pre1.isLoaded()) {
                    Utills.interstitial_pre1.show();
                } else if (Utills.interstitial_pre2 != null && Utills.interstitial_pre2.isLoaded()) {
                    Utills.interstitial_pre2.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rating dialog appears only when online and when SaveData.getRate returns false for
        // this context.
        if (Utills.isOnline(SaveImageActivity.this)) {
            if (!SaveData.getRate(context)) {
                new ExitDialog2(context, editor, APP_PACKAGE_NAME).show(getSupportFragmentManager(), "hello");
            }
        }
        setContent();
    }

    private void setContent() {
        img_save = findViewById(R.id.img_save);
        img_cancel = findViewById(R.id.img_cancel);
        img_cancelzoom = findViewById(R.id.img_cancelzoom);
        img_zoom = findViewById(R.id.img_zoom);

        lnr_zoom = findViewById(R.id.lnr_zoom);
        // The zoom overlay starts hidden; the save-image click is the only place that makes it
        // visible.
        lnr_zoom.setVisibility(View.GONE);
        IMAGE_SAVED = true;
        activity = SaveImageActivity.this;
        IMAGE_SAVED_TIME = System.currentTimeMillis();
        appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Fills the container with id fbnative with a small native ad.
        Utills.showGoogleNativeAdsSmall(SaveImageActivity.this, findViewById(R.id.fbnative));
        Bundle bundle = getIntent().getExtras();

        // Glide loads the file asynchronously, so img_save may not hold a bitmap yet when it is
        // first clicked; resizeBitmapByCanvas then throws, and the click handler's catch absorbs
        // it.
        if (bundle != null && bundle.getString("fileName") != null) {
            fileName = bundle.getString("fileName");
            File file = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER + "/" + fileName);
            try {
                Glide.with(getApplicationContext())
                        .load(file)
                        .into(img_save);
            } catch (Exception e) {
            }
        }

        // redirectPage becomes true only for the exact value "home"; any other value sets it
        // false, and a missing extra leaves the default false.
        if (bundle != null && bundle.getString("redirectPage") != null) {
            if (bundle.getString("redirectPage").equals("home")) {
                redirectPage = true;
            } else {
                redirectPage = false;
            }
        }
        // With extras present but no "fileName", the activity finishes and returns before the
        // title and listeners are set. With no extras at all, imagePath stays null, shouldShowAds
        // becomes true, and setup continues.
        if (bundle != null) {
            imagePath = bundle.getString("fileName");
            if (imagePath == null) {
                finish();
                return;
            }
            twitterMessage = bundle.getString("twitter_message");
            shouldShowAds = bundle.getBoolean("should_show_ads");

        } else {
            shouldShowAds = true;
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle("Share");
            Log.e(TAG, "getSupportActionBar not null");
        } else {
            Log.e(TAG, "getSupportActionBar null");
        }

        // First press closes the zoom overlay. Otherwise finishAffinity clears this task's
        // activities before Start2Activity is started.
        img_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lnr_zoom.getVisibility() == View.VISIBLE) {
                    lnr_zoom.setVisibility(View.GONE);
                } else {
                    finishAffinity();
                    startActivity(new Intent(SaveImageActivity.this, Start2Activity.class));
                }
            }
        });

        img_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Redraws the shown image, takes a mutable ARGB_8888 copy, and draws that copy
                    // onto a fresh bitmap of the same size. The result goes into the zoomable view
                    // and the overlay is shown. A missing or non-bitmap drawable throws, and that
                    // is only logged.
                    Bitmap bitmapcrop = resizeBitmapByCanvas(true).copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap selectedBitmap = Bitmap.createBitmap(bitmapcrop.getWidth(),
                            bitmapcrop.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(selectedBitmap);
                    canvas.drawBitmap(bitmapcrop, 0, 0, null);

                    img_zoom.setImageBitmap(selectedBitmap);

                    lnr_zoom.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_cancelzoom.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                lnr_zoom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Behaves like the cancel button: an open zoom overlay is closed, otherwise the task is
     * cleared, Start2Activity is started, and the default back handling runs last.
     */
    @Override
    public void onBackPressed() {
        if (lnr_zoom.getVisibility() == View.VISIBLE) {
            lnr_zoom.setVisibility(View.GONE);
        } else {
            finishAffinity();
            startActivity(new Intent(SaveImageActivity.this, Start2Activity.class));
            super.onBackPressed();
        }
    }

    // Redraws the displayed bitmap, scaled to fit its longer side, onto a new canvas.
    public Bitmap resizeBitmapByCanvas(boolean isWidth) {
        // The drawable must be a BitmapDrawable. Another drawable type throws ClassCastException,
        // and a null drawable throws NullPointerException at getBitmap; the caller catches both.
        Bitmap bitmapParam = ((BitmapDrawable) img_save.getDrawable()).getBitmap();
        float srcWidth = bitmapParam.getWidth();
        float srcHeight = bitmapParam.getHeight();
        float dstWidth;
        float dstHeight;
        // The longer side keeps its length and the other side is recomputed from the ratio. For
        // 800x600: dstHeight = 800*600/800 = 600 and dstWidth = 800. For 600x900: dstWidth =
        // 900*600/900 = 600 and dstHeight = 900. If float rounding makes either side exceed the
        // source, the next check returns the original bitmap.
        if (srcWidth > srcHeight) {
            dstHeight = srcWidth * srcHeight / srcWidth;
            dstWidth = srcWidth;
        } else {
            dstWidth = srcHeight * srcWidth / srcHeight;
            dstHeight = srcHeight;
        }
        if (dstWidth > srcWidth || dstHeight > srcHeight) {
            return bitmapParam;
        }

        // Casting to int truncates the float sizes, so a side like 599.9997 would become 599
        // pixels.
        Bitmap bitmapOut = Bitmap.createBitmap((int) dstWidth, (int) dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapOut);

        // For the 800x600 case, ratioScale = 800/800 = 1, and the vertical offset is (600 -
        // 600*1)/2 = 0. preScale after postTranslate makes the matrix scale each point first and
        // then translate it.
        float ratioScale = dstWidth / srcWidth;

        Matrix matrix = new Matrix();
        matrix.postTranslate(0, (dstHeight - srcHeight * ratioScale) / 2);
        matrix.preScale(ratioScale, ratioScale);

        Paint paint = new Paint();
        // Bitmap filtering smooths the pixels when ratioScale is not exactly 1.
        paint.setFilterBitmap(true);

        canvas.drawBitmap(bitmapParam, matrix, paint);

        return bitmapOut;
    }

    /**
     * Splits the stored app list: the first three entries go to the auto-advancing pager and the
     * rest go to the grid. lnr_moreapp is shown only when the list is non-empty.
     */
    private void setAds() {

        viewPager = findViewById(R.id.viewpager);
        tab_selecter1 = findViewById(R.id.tab_selecter1);
        tab_selecter2 = findViewById(R.id.tab_selecter2);
        tab_selecter3 = findViewById(R.id.tab_selecter3);

        App.appsModels = Preference.getArrayList(SaveImageActivity.this);
        if (App.appsModels.size() > 0) {
            lnr_moreapp.setVisibility(View.VISIBLE);
        } else {
            lnr_moreapp.setVisibility(View.GONE);
        }


        ArrayList<AppsModel> apps = App.appsModels;
        ArrayList<AppsModel> pagerApps = new ArrayList<>();
        // Entries are taken by index, and an index past the end throws inside the try and is
        // skipped. With two stored apps, indices 0 and 1 are added, index 2 is logged, and the
        // pager gets two pages.
        for (int i = 0; i < 3; i++) {
            try {
                pagerApps.add(apps.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        viewPager.setAdapter(new CustomPageAdapter(getApplicationContext(), pagerApps));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Marks the one indicator matching the selected page with the check drawable and
            // resets the other two. Pages above 2 change no indicator.
            @Override
            public void onPageSelected(int i) {
                try {
                    curentposition = i;
                    if (i == 0) {
                        try {
                            tab_selecter1.setImageResource(R.drawable.selected_indecater_check);
                            tab_selecter2.setImageResource(R.drawable.selected_indicator);
                            tab_selecter3.setImageResource(R.drawable.selected_indicator);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (i == 1) {
                        try {
                            tab_selecter1.setImageResource(R.drawable.selected_indicator);
                            tab_selecter2.setImageResource(R.drawable.selected_indecater_check);
                            tab_selecter3.setImageResource(R.drawable.selected_indicator);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (i == 2) {
                        try {
                            tab_selecter1.setImageResource(R.drawable.selected_indicator);
                            tab_selecter2.setImageResource(R.drawable.selected_indicator);
                            tab_selecter3.setImageResource(R.drawable.selected_indecater_check);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        ArrayList<AppsModel> gridApps = new ArrayList<>();
        // The grid starts at index 3, so a list of three or fewer entries yields an empty grid.
        for (int i = 3; i < apps.size(); i++) {
            try {
                gridApps.add(apps.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new CustomAdapter(getApplicationContext(), gridApps));

        // Every 2000 ms the pager advances one page, wrapping 2 to 0, so the sequence is 0, 1, 2,
        // 0. The runnable reposts itself on each run, and it stops reposting only if its body
        // throws.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (curentposition == 2) {
                        curentposition = 0;
                    } else {
                        curentposition = curentposition + 1;
                    }
                    viewPager.setCurrentItem(curentposition);
                    handler.postDelayed(this, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, 2000);
    }

    /**
     * Opens this app's store details page through the market scheme, using the lowercased package
     * id. The call has no catch, so an ActivityNotFoundException from startActivity is not handled
     * here.
     */
    void rate() {
        final Uri uri = Uri.parse("market://details?id=" + getPackageName().toLowerCase());
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(rateAppIntent);
    }

    /**
     * Dispatches by the clicked view's id. The save-collage case does nothing, and shareBody, a
     * download link line, is attached only in the lnr_whatsapp case.
     */
    public void ViewClickHandler(View v) {
        String shareBody = "\n\nDownload now :" + Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Uri uri;
        switch (v.getId()) {
            case R.id.button_save_collage_image:

                break;
            // When online and an interstitial is loaded, only Utills.intentclass records
            // Start2Activity, and nothing here starts it. The no-ad and offline branches start it
            // directly. In every branch this activity is finished and its task affinity cleared.
            case R.id.button_home:
                try {
                    if (Utills.isOnline(this)) {

                        Utills.intentclass = Start2Activity.class;
                        if (Utills.interstitial_pre1 != null && Utills.interstitial_pre1.isLoaded()) {
                            Utills.interstitial_pre1.show();
                        } else if (Utills.interstitial_pre2 != null && Utills.interstitial_pre2.isLoaded()) {
                            Utills.interstitial_pre2.show();
                        } else {
                            startActivity(new Intent(SaveImageActivity.this, Start2Activity.class));
                        }
                    } else {
                        startActivity(new Intent(SaveImageActivity.this, Start2Activity.class));
                    }

                    finish();
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Shares the image file to the single package set by setPackage. Any exception in this
            // block shows the no_whatsapp_app toast: a missing target app
            // (ActivityNotFoundException) or a FileProvider failure for an unknown authority or
            // path.
            case R.id.lnr_whatsapp:
                try {
                    Intent whatsappIntent = new Intent();
                    fileName = imagePath;
                    final File saveFile = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER + "/" + fileName);
                    whatsappIntent.setType("image/*");
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    // From API 24 a content URI from FileProvider with authority package +
                    // ".provider" is granted read access. Older versions pass a plain file URI.
                    // The other share cases use the ".aaa.provider" authority instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri outputFileUri = FileProvider.getUriForFile(context,
                                context.getApplicationContext().getPackageName() + ".provider", saveFile);
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                    } else {
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveFile));
                    }
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    Log.e(TAG, e.toString() + "..");

                    final Toast toast = Toast.makeText(mContext,
                            getString(R.string.no_whatsapp_app),
                            Toast.LENGTH_LONG);
                    // Centres the toast and halves its default x and y offsets.
                    toast.setGravity(Gravity.CENTER,
                            toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }
                break;

            case R.id.lnr_insta:
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    fileName = imagePath;
                    Uri uri1;
                    File pictureFile = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER + "/" + fileName);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri1 = FileProvider.getUriForFile(context,
                                context.getApplicationContext().getPackageName() + ".aaa.provider", pictureFile);
                        share.putExtra(Intent.EXTRA_STREAM, uri1);
                    } else {
                        uri1 = Uri.fromFile(pictureFile);
                        share.putExtra(Intent.EXTRA_STREAM, uri1);
                    }
                    // The text is the "twitter_message" extra, which is null when the intent
                    // carried none.
                    share.putExtra(Intent.EXTRA_TEXT, twitterMessage);
                    share.setPackage("com.instagram.android");
                    // Started for a result with INSTAGRAM_ID; a missing target app lands in the
                    // catch and shows the no_instagram_app toast.
                    startActivityForResult(share, INSTAGRAM_ID);
                } catch (Exception e) {
                    final Toast toast1 = Toast.makeText(mContext,
                            getString(R.string.no_instagram_app),
                            Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.CENTER,
                            toast1.getXOffset() / 2, toast1.getYOffset() / 2);
                    toast1.show();
                }

                break;
            // Same FileProvider or file URI choice as the other cases, with no text extra. Any
            // exception shows the no_face_app toast.
            case R.id.lnr_facebook:
                try {
                    {
                        fileName = imagePath;
                        final File saveFile2 = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER + "/" + fileName);


                        Intent share1 = new Intent(Intent.ACTION_SEND);
                        share1.setType("image/*");
                        Uri uri2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            share1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri2 = FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName() + ".aaa.provider", saveFile2);
                            share1.putExtra(Intent.EXTRA_STREAM, uri2);
                        } else {
                            uri2 = Uri.fromFile(saveFile2);
                            share1.putExtra(Intent.EXTRA_STREAM, uri2);
                        }
                        share1.setPackage("com.facebook.katana");
                        startActivity(share1);
                    }
                } catch (Exception e) {
                    final Toast toast1 = Toast.makeText(context,
                            getString(R.string.no_face_app),
                            Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.CENTER,
                            toast1.getXOffset() / 2, toast1.getYOffset() / 2);
                    toast1.show();
                }

                break;
            // Generic image/jpeg send with no package set, so the system chooses the receiver. On
            // API 24 and above, setFlags replaces FLAG_ACTIVITY_NEW_TASK with only the read grant.
            // A null imagePath sends nothing.
            case R.id.lnr_more:
                try {
                    Intent imgIntentt = new Intent(Intent.ACTION_SEND);
                    imgIntentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    imgIntentt.setType("image/jpeg");
                    if (imagePath != null) {
                        fileName = imagePath;
                        final File saveFile = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER + "/" + fileName);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imgIntentt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName() + ".aaa.provider", saveFile);
                            imgIntentt.putExtra(Intent.EXTRA_STREAM, uri);
                        } else {
                            imgIntentt.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveFile));
                        }
                        startActivity(imgIntentt);
                    }
                } catch (Exception e) {
                    final Toast toast1 = Toast.makeText(mContext,
                            getString(R.string.no_email_intent),
                            Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.CENTER,
                            toast1.getXOffset() / 2, toast1.getYOffset() / 2);
                    toast1.show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * A labelRes of 0 means the manifest label is a literal string, so nonLocalizedLabel is
     * returned. Otherwise the label resource is resolved for the current locale.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Grid adapter for the app list. The list is kept here instead of in ArrayAdapter's own
     * storage, so getCount and getView must read gridApps.
     */
    class CustomAdapter extends ArrayAdapter<AppsModel> {

        ArrayList<AppsModel> gridApps = new ArrayList<>();
        Context mContext;

        /**
         * Calls the superclass with the row layout but no items, so ArrayAdapter's own list stays
         * empty and every read goes through gridApps.
         */
        CustomAdapter(Context context, ArrayList<AppsModel> appsModels) {
            super(context, R.layout.adepter_exit);
            mContext = context;
            this.gridApps = appsModels;
        }


        @Override
        public int getCount() {
            return gridApps.size();
        }

        private class ViewHolder {
            TextView txtName;
            ImageView appicon;
        }

        /**
         * Inflates a row only when there is no view to recycle, and caches its two child views in
         * a ViewHolder stored as the view's tag. The click listener is replaced on every bind, so
         * a recycled row opens the link for its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.adepter_exit, parent, false);
                viewHolder.txtName = convertView.findViewById(R.id.tv_name);
                viewHolder.appicon = convertView.findViewById(R.id.iv_icon);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                // Binding failures, such as an out-of-range position or a Glide error, are only
                // logged; the row is still returned and clickable.
                viewHolder.txtName.setText(gridApps.get(position).getAppname());
                Glide.with(mContext)
                        .load(gridApps.get(position).getLogo()).
                        into(viewHolder.appicon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens the entry's link with ACTION_VIEW; an unparseable link or no
                            // handler is logged.
                            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(gridApps.get(position).getApplink()));
                            startActivity(rateAppIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Each page's view is inflated in instantiateItem, added to the container, and returned as its
     * own key. That is why isViewFromObject compares by identity and destroyItem removes that same
     * view.
     */
    public class CustomPageAdapter extends PagerAdapter {

        ArrayList<AppsModel> appsModels;
        private Context context;
        private LayoutInflater layoutInflater;

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = layoutInflater.inflate(R.layout.adepter_exit_activity, container, false);
            LinearLayout lv_root = view.findViewById(R.id.lv_root);
            ImageView app_logo = view.findViewById(R.id.app_logo);
            TextView tv_appname = view.findViewById(R.id.tv_appname);
            TextView tv_discription = view.findViewById(R.id.tv_discription);
            TextView tv_rating = view.findViewById(R.id.tv_rating);
            RelativeLayout rl_playstor = view.findViewById(R.id.rl_playstor);


            try {
                Glide.with(getApplicationContext())
                        .load(appsModels.get(position).getLogo())
                        .into(app_logo);
                tv_appname.setText(appsModels.get(position).getAppname());
                tv_discription.setText(appsModels.get(position).getDescription());
                // The rating is rounded before string concatenation: 4.256 shows as "4.26", but
                // 3.0 shows as "3.0" because the double is printed, not the formatted text.
                tv_rating.setText("" + roundTwoDecimals(appsModels.get(position).getRating()));

                try {
                    lv_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(appsModels.get(position).getApplink())));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(view);
            return view;
        }

        CustomPageAdapter(Context context, ArrayList<AppsModel> appsModels) {
            this.context = context;
            // The inflater comes from the context passed in, which setAds supplies as the
            // application context.
            this.layoutInflater = (LayoutInflater) this.context.getSystemService(LAYOUT_INFLATER_SERVICE);

            this.appsModels = appsModels;
        }

        @Override
        public int getCount() {
            return appsModels.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * "#.##" keeps at most two decimals under DecimalFormat's default HALF_EVEN rounding: 4.256
     * becomes "4.26" and 3.0 becomes "3" whatever the device's locale, parsed back as 4.26 and 3.0.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(twoDForm.format(d));
    }
}
