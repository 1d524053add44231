/*
 * onCreate builds one TouchImageView per photo, each drawn through its entry of maskList. It then
 * calls setFrame for the chosen frame and starts BitmapWorkerTask, whose result fills bitmapList
 * and editedbitmapList and draws the background. Every later action works on these shared arrays:
 * flips change every copy, the frame and background lists call setFrame and setBackground, the
 * effect lists run EffectTask on editedbitmapList, and saving renders frm_main. windows and
 * maskList are sized once from the intent and always have one entry per photo window. bitmapList
 * stays null until the first load finishes.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SaveImageActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor.EffectThumbImageUtility;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor.ImageEffectFragment;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.TouchImageView;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GalleryAsyncTask;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass.Constant;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass.Utility;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.MyAsyncTask;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.StickerLibHelper;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.TextLibHelper;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.framePointModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.DateTimeUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.ImageUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.PhotoUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture-in-picture editor. The photos picked in GalleryActivity each sit in a photo window of
 * the frame chosen in ChooseTemplateActivity (window i of frame p: mask App.frameMask..frameMask3
 * at p, placed at the "top,left" point App.list_frmPoint..3 at p), under the frame f_p and over a
 * blurred copy of the first photo, all in frm_main at the frame's own size. Flips, photo, frame and
 * background changes, stickers, text, filters and save work as in MagazinePhotoActivity.
 */
public class PipPhotoActivity extends BaseActivity {
    ImageView img_back, hide_effect_container;
    LinearLayout lnr_banner, lnr_sticker, lnr_txtsticker, lnr_filter, lnt_seekbar, lnr_filterlay, lnr_subefcet_container;
    AppCompatTextView btn_fh, btn_fv, btn_bg, btn_image, btn_frame;
    FrameLayout frameLayoutSticker;
    RelativeLayout collage_text_view_fragment_container;
    RecyclerView recyclerViewEffect, recyclerView_subeffect;

    FrameLayout frm_main;
    FrameLayout textAndStickerViewContainer;
    ImageView img_bg;
    ImageView img_frame;
    SeekBar seekBar;
    RecyclerView rv_list;
    Context context;
    int selectedTemplatePosition;
    /** 0: the blurred first photo, n: Constant.backgroundList's entry n - 1. */
    int bgPosition = 0;
    /**
     * Counts taps on frames and effects since the last full-screen ad; countAds uses it.
     */
    int count_ads;
    /**
     * Window i shows photo i through maskList[i].
     */
    TouchImageView[] windows;
    /**
     * The current frame's masks, loaded again by setFrame. Their alpha cuts each window's photo to
     * its shape.
     */
    Bitmap[] maskList;
    /** The photos as picked and flipped. */
    Bitmap[] bitmapList;
    /** What the filters start from: the photos as shown when the filter tab was opened or as last picked. */
    Bitmap[] editedbitmapList;
    Paint maskPaint = new Paint();
    /**
     * The name of the last saved PNG. It is set on the worker thread and read in onPostExecute to
     * tell SaveImageActivity which file to open.
     */
    public String fileName;
    StickerLibHelper stickerLibHelper = new StickerLibHelper();
    TextLibHelper textLibHelper = new TextLibHelper();

    public void back() {
        finish();
    }

    public void hidesubefet() {
        lnr_subefcet_container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_photo);
        ButterKnife.bind(this);
        // When online, the first preloaded interstitial that has finished loading is shown as the
        // editor opens.
        if (Utills.isOnline(this)) {
            Utills.intentclass = null;
            if (Utills.interstitial_pre1 != null && Utills.interstitial_pre1.isLoaded()) {
                Utills.interstitial_pre1.show();
            } else if (Utills.interstitial_pre2 != null && Utills.interstitial_pre2.isLoaded()) {
                Utills.interstitial_pre2.show();
            }
        }
        context = this;
        frm_main = findViewById(R.id.frm_main);
        textAndStickerViewContainer = findViewById(R.id.sticker_view_container);
        img_bg = findViewById(R.id.img_bg);
        img_frame = findViewById(R.id.img_frame);
        seekBar = findViewById(R.id.seekBar);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Utills.bannerAdLoadGoogle(this, lnr_banner);
        // DST_IN keeps the photo already drawn only where the mask is opaque, weighted by the
        // mask's alpha, so each window shows its photo in the mask's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // one window per photo, between the background and the frame, each drawn through its mask
        windows = new TouchImageView[getIntent().getIntExtra("imageInTemplateCount", 0)];
        maskList = new Bitmap[windows.length];
        // index is copied into a final variable so that each anonymous window's onDraw reads its
        // own mask.
        for (int i = 0; i < windows.length; i++) {
            final int index = i;
            windows[i] = new TouchImageView(this, null) {
                @Override
                protected void onDraw(Canvas canvas) {
                    // The layer limits DST_IN to this window's own drawing, so the background
                    // drawn below is not cut away. restoreToCount then places the masked result on
                    // top.
                    int layer = canvas.saveLayer(null, null);
                    super.onDraw(canvas);
                    // The mask is stretched over the whole view. setFrame sizes the view to the
                    // mask, so the mask is drawn one to one.
                    canvas.drawBitmap(maskList[index], null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
                    canvas.restoreToCount(layer);
                }
            };
            // Index i + 1 keeps frm_main's first child below every window and stacks the windows
            // in photo order, with later photos over earlier ones where they overlap.
            frm_main.addView(windows[i], i + 1);
        }
        // setFrame runs before any photo is loaded: the windows get their size and position now
        // and their pictures when BitmapWorkerTask finishes.
        setFrame(getIntent().getIntExtra("selectedTemplatePosition", 0));
        // frm_main keeps the frame's size and is scaled to fit the space it has
        frm_main.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                View parent = (View) v.getParent();
                // A 1200 x 1600 frame in a 1080 x 1500 space gets min(0.9, 0.9375) = 0.9 and fits
                // whole, and a smaller frame is scaled up the same way. Only the drawing is
                // scaled; the layout size stays the frame's, which createOutputImage depends on.
                float scale = Math.min(parent.getWidth() / (float) v.getWidth(), parent.getHeight() / (float) v.getHeight());
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move of the bar redraws the blurred background with the new radius and
                // makes it the selected background.
                setBackground(0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        recyclerViewEffect.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // group -1 marks the top list of effect groups. These five icons must stay in the same
        // order as the thumbnail arrays chosen when one of them is tapped.
        recyclerViewEffect.setAdapter(new EffectAdapter(new int[]{R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4, R.drawable.effect_5}, -1));
        recyclerView_subeffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btn_fh mirrors left to right (x scaled by -1); btn_fv mirrors top to bottom.
                if (view == btn_fh) {
                    flip(-1, 1);
                } else if (view == btn_fv) {
                    flip(1, -1);
                } else if (view == btn_image) {
                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra("selectedTemplatePosition", selectedTemplatePosition);
                    // Asking for exactly as many photos as there are windows keeps
                    // BitmapWorkerTask's arrays in step with windows.
                    intent.putExtra("maxImgCount", windows.length);
                    intent.putExtra("fromPip", true);
                    startActivityForResult(intent, 10015);
                } else if (view.getId() == R.id.saveBtn) {
                    asyncSaveAndShare();
                } else {
                    // Every other tool first closes one open panel, so the new panel does not open
                    // on top of it.
                    hideAllView();
                    if (view == btn_frame) {
                        rv_list.setAdapter(new PipListAdapter(new ArrayList<Object>(App.frameThumb), true, selectedTemplatePosition));
                        rv_list.setVisibility(View.VISIBLE);
                    } else if (view == btn_bg) {
                        List<Object> backgrounds = new ArrayList<Object>(Constant.backgroundList);
                        // Putting the first photo at entry 0 makes list positions match
                        // setBackground's: 0 is the blurred photo and n is static background n -
                        // 1.
                        backgrounds.add(0, bitmapList[0]);
                        rv_list.setAdapter(new PipListAdapter(backgrounds, false, bgPosition));
                        rv_list.setVisibility(View.VISIBLE);
                    } else if (view == lnr_sticker) {
                        frameLayoutSticker.setVisibility(View.VISIBLE);
                        stickerLibHelper.addStickerGalleryFragment(PipPhotoActivity.this, textAndStickerViewContainer, R.id.sticker_grid_fragment_container);
                    } else if (view == lnr_txtsticker) {
                        collage_text_view_fragment_container.setVisibility(View.VISIBLE);
                        textLibHelper.addCanvasText2(PipPhotoActivity.this, textAndStickerViewContainer, R.id.collage_text_view_fragment_container);
                    } else if (view == lnr_filter) {
                        // The filter base is what the windows show at this moment. A later effect
                        // starts from the flipped or filtered pictures on screen, and position 0
                        // returns to them.
                        editedbitmapList = new Bitmap[windows.length];
                        for (int i = 0; i < windows.length; i++) {
                            editedbitmapList[i] = ((BitmapDrawable) windows[i].getDrawable()).getBitmap();
                        }
                        lnr_filterlay.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // One listener serves every tool button and tells them apart by object identity.
        for (View view : new View[]{btn_fh, btn_fv, btn_image, btn_frame, btn_bg, lnr_sticker, lnr_txtsticker, lnr_filter, findViewById(R.id.saveBtn)}) {
            view.setOnClickListener(listener);
        }
        // Photo ids and orientations come from the starting intent. The same task loads them again
        // after a new pick, in onActivityResult.
        new BitmapWorkerTask().execute(getIntent().getExtras());
    }

    /**
     * Shows frame p of the pack: frm_main takes the size of f_p, and each window the size of its
     * mask, at its point.
     */
    private void setFrame(int p) {
        selectedTemplatePosition = p;
        // frm_main takes the pixel size of the decoded frame, whose longer side is capped by
        // App.UPPER_SIZE_FOR_LOAD.
        Bitmap frame = Utility.decodeFile(App.frameMobi.get(p), (int) App.UPPER_SIZE_FOR_LOAD, false);
        frm_main.setLayoutParams(new FrameLayout.LayoutParams(frame.getWidth(), frame.getHeight(), Gravity.CENTER));
        img_frame.setImageBitmap(frame);
        // Window i reads list i, so there can be at most three windows. Each list is indexed by
        // the frame position p.
        List<?>[] masks = {App.frameMask, App.frameMask2, App.frameMask3};
        List<?>[] points = {App.list_frmPoint, App.list_frmPoint2, App.list_frmPoint3};
        for (int i = 0; i < windows.length; i++) {
            maskList[i] = Utility.decodeFile((String) masks[i].get(p), (int) App.UPPER_SIZE_FOR_LOAD, false);
            framePointModel point = (framePointModel) points[i].get(p);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(maskList[i].getWidth(), maskList[i].getHeight());
            // The point's getWidth gives the left margin and its getHeight the top margin.
            params.leftMargin = point.getWidth();
            params.topMargin = point.getHeight();
            windows[i].setLayoutParams(params);
            // invalidate makes onDraw run again with the new maskList entry.
            windows[i].invalidate();
        }
    }

    /**
     * Position 0: the first photo, blurred as much as the seek bar says; else the static background
     * position - 1.
     */
    private void setBackground(int position) {
        bgPosition = position;
        // The blur bar is shown only while the blurred photo is the background.
        lnt_seekbar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            Bitmap photo = bitmapList[0];
            // Blurring a copy whose longer side is 200 px keeps the work small: 1000 x 800 becomes
            // 200 x 160. Math.max(1, ...) keeps a very thin photo at least 1 px in each direction.
            float scale = 200f / Math.max(photo.getWidth(), photo.getHeight());
            Bitmap small = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)), Math.max(1, Math.round(photo.getHeight() * scale)), true);
            int w = small.getWidth();
            int h = small.getHeight();
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // The first pass blurs rows and transposes. Swapping h and w for the second pass makes
            // it blur the original columns and transpose back, giving a w x h box blur. Progress 0
            // gives radius 0 and leaves the picture unchanged.
            pixels = blurRows(blurRows(pixels, w, h, seekBar.getProgress()), h, w, seekBar.getProgress());
            img_bg.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } else {
            img_bg.setImageResource(Constant.backgroundList.get(position - 1));
        }
    }

    /** Each pixel of a w x h picture averaged with radius neighbours either side in its row; the result transposed (h x w). */
    private static int[] blurRows(int[] in, int w, int h, int radius) {
        int[] out = new int[w * h];
        // The number of pixels averaged; radius 2 sums 5.
        int n = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = x - radius; k <= x + radius; k++) {
                    // Neighbours beyond an edge repeat the edge pixel: at x = 0 with radius 2,
                    // indices 0, 0, 0, 1 and 2 are read.
                    int c = in[y * w + Math.min(w - 1, Math.max(0, k))];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                // Each channel is averaged by integer division, rounding down, and stored at x * h
                // + y, its transposed position.
                out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /** Mirrors every photo, as shown and as picked, and the blurred background with them. */
    private void flip(float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        for (int i = 0; i < windows.length; i++) {
            // The shown picture may carry an effect, so it is mirrored separately from the picked
            // photo and the filter base. All three stay aligned for later effects and restores.
            Bitmap shown = ((BitmapDrawable) windows[i].getDrawable()).getBitmap();
            windows[i].setImageBitmap(Bitmap.createBitmap(shown, 0, 0, shown.getWidth(), shown.getHeight(), matrix, true));
            bitmapList[i] = Bitmap.createBitmap(bitmapList[i], 0, 0, bitmapList[i].getWidth(), bitmapList[i].getHeight(), matrix, true);
            if (editedbitmapList != null) {
                editedbitmapList[i] = Bitmap.createBitmap(editedbitmapList[i], 0, 0, editedbitmapList[i].getWidth(), editedbitmapList[i].getHeight(), matrix, true);
            }
        }
        // Only the blurred background is made from a photo; a static background is left unchanged.
        if (bgPosition == 0) {
            setBackground(0);
        }
    }

    /**
     * photos needs at least windows.length entries; each window shows the bitmap at its own index.
     */
    private void showInWindows(Bitmap[] photos) {
        for (int i = 0; i < windows.length; i++) {
            windows[i].setImageBitmap(photos[i]);
        }
    }

    /** Every fifth tap on a frame or an effect shows a full-screen ad, as in MagazinePhotoActivity. */
    private void countAds() {
        // Taps one to four raise the count to 4. The fifth makes it 5, resets it to 0 and, when
        // online, shows the ad; offline, the count restarts without an ad.
        count_ads++;
        if (count_ads > 4) {
            count_ads = 0;
            if (Utills.isOnline(context)) {
                Utills.intentclass = null;
                Utills.FullScreenAdLoadWithAdshow(context);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished pick from GalleryActivity loads new photos; a cancelled pick keeps the
        // current ones.
        if (requestCode == 10015 && resultCode == Activity.RESULT_OK && data != null) {
            new BitmapWorkerTask().execute(data.getExtras());
        }
    }

    /** Closes the first open panel; false when none was open. */
    public boolean hideAllView() {
        // Panels are checked in this order and only the first visible one closes, so each back
        // press closes one panel.
        for (View panel : new View[]{rv_list, frameLayoutSticker, collage_text_view_fragment_container, lnr_filterlay, lnr_subefcet_container}) {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!hideAllView()) {
            super.onBackPressed();
        }
    }

    /**
     * Renders frm_main at the frame's size, saves it as a PNG in ImageUtils.OUTPUT_COLLAGE_FOLDER,
     * adds it to the gallery, then opens SaveImageActivity.
     */
    public void asyncSaveAndShare() {
        // frm_main is drawn here on the main thread; only compressing and writing the file run in
        // the background.
        final Bitmap bitmap = createOutputImage();
        // The thread pool lets the save start without waiting behind BitmapWorkerTask or
        // EffectTask, which use AsyncTask's serial execute.
        new AsyncTask<Void, Void, File>() {
            Dialog dialog;
            String errMsg;

            protected void onPreExecute() {
                dialog = ProgressDialog.show(PipPhotoActivity.this, getString(R.string.app_name), "Creating...");
            }

            @Override
            protected File doInBackground(Void... voids) {
                // The name comes from the current date and time with colons replaced by dashes. It
                // is kept in the field for onPostExecute.
                fileName = DateTimeUtils.getCurrentDateTime().replaceAll(":", "-").concat(".png");
                File folder = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER);
                // The result of mkdirs is not checked; a folder that cannot be made shows up as
                // the stream's exception below.
                folder.mkdirs();
                File outputFile = new File(folder, fileName);
                try (FileOutputStream out = new FileOutputStream(outputFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    PhotoUtils.addImageToGallery(outputFile.getAbsolutePath(), PipPhotoActivity.this);
                    return outputFile;
                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                // A failure to dismiss is only logged, and the result is handled either way.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    Intent intent = new Intent(PipPhotoActivity.this, SaveImageActivity.class);
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("redirectPage", "home");
                    intent.putExtra("twitter_message", " ");
                    intent.putExtra("should_show_ads", false);
                    intent.putExtra("show_inter_ad", false);
                    startActivity(intent);
                } else if (errMsg != null) {
                    // Reached only when writing failed with a message; a failure without a message
                    // shows nothing.
                    Toast.makeText(PipPhotoActivity.this, errMsg, Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Bitmap createOutputImage() {
        // The bitmap uses frm_main's layout size, which is the frame's pixel size, not its
        // on-screen scale, because draw does not apply the view's own scaleX and scaleY. frm_main
        // must already be laid out, since a zero size cannot make a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(frm_main.getWidth(), frm_main.getHeight(), Bitmap.Config.ARGB_8888);
        frm_main.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes the picked photos (GalleryActivity's extras and the selection it saved) off the UI
     * thread and shows them. When one can't be read, a toast tells it; a first load then closes the
     * screen, a new pick keeps the photos shown.
     */
    class BitmapWorkerTask extends GalleryAsyncTask<Bundle, Void, Bitmap[]> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            // The dialog cannot be cancelled, so the user cannot act on the screen while the
            // photos load.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading_image));
            progressDialog.show();
        }

        @Override
        protected Bitmap[] doInBackground(Bundle... bundle) {
            // Entry i of the saved selection, of the ids and of the orientations all describe
            // photo i, so each needs at least windows.length entries.
            ArrayList<SelectionData> selectionData = Preference.gateSelectionDataList(context);
            long[] selectedId = bundle[0].getLongArray("photo_id_list");
            int[] selectedImageOrientation = bundle[0].getIntArray("photo_orientation_list");
            // Passing at least 3 gives each photo the screen's longer side for up to three
            // windows, capped by App.UPPER_SIZE_FOR_LOAD.
            int maxSize = Utility.maxSizeForDimension(context, Math.max(3, windows.length), App.UPPER_SIZE_FOR_LOAD);
            Bitmap[] photos = new Bitmap[windows.length];
            for (int i = 0; i < photos.length; i++) {
                photos[i] = Utility.getScaledBitmapFromId(selectionData.get(i).getFilepath(), context, selectedId[i], selectedImageOrientation[i], maxSize, GalleryActivity.isScrapBook);
                if (photos[i] == null) {
                    // One unreadable photo drops the whole batch, so the windows never show a mix
                    // of old and new photos.
                    return null;
                }
            }
            return photos;
        }

        @Override
        protected void onPostExecute(Bitmap[] photos) {
            // A failed dismiss is ignored so that the result is still handled.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            if (photos == null) {
                Toast.makeText(context, R.string.collage_loading_error_message, Toast.LENGTH_LONG).show();
                // With no earlier photos there is nothing to edit, so the screen closes.
                if (bitmapList == null) {
                    finish();
                }
                return;
            }
            bitmapList = photos;
            // The array is copied but not the bitmaps: the filters start from the new photos, and
            // flips can replace entries in each array separately.
            editedbitmapList = photos.clone();
            showInWindows(photos);
            // A static background does not depend on the photos, so it stays as it is.
            if (bgPosition == 0) {
                setBackground(0);
            }
        }
    }

    /** The pack's frame thumbnails (frames) or the backgrounds; a tap switches to that one. */
    public class PipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Object> items;
        boolean frames;
        /**
         * Position of the highlighted cell.
         */
        int isselcted;

        PipListAdapter(List<Object> items, boolean frames, int isselcted) {
            this.items = items;
            this.frames = frames;
            this.isselcted = isselcted;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_magazincell, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            // Glide loads each item as it is: a frame thumbnail, the first photo's Bitmap or a
            // background's Integer id.
            Glide.with(context).load(items.get(position)).into(imageView);
            holder.itemView.findViewById(R.id.selectedView).setVisibility(isselcted == position ? View.VISIBLE : View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every cell and moves the highlight to the
                    // tapped one. Only frame taps count toward the full-screen ad.
                    isselcted = position;
                    if (frames) {
                        countAds();
                        setFrame(position);
                    } else {
                        setBackground(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * group -1: the five effect groups (overlays, textures, filter sets 1 to 3), a tap lists the
     * group's effects; else that group's effects: position 0 restores the photos, any other applies
     * the effect to every photo.
     */
    public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int[] item;
        int group;

        EffectAdapter(int[] item, int group) {
            this.item = item;
            this.group = group;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The group list and an effect list use different cell layouts and image ids.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(group < 0 ? R.layout.layout_effect : R.layout.library_viewitem, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView imageView = holder.itemView.findViewById(group < 0 ? R.id.img_select : R.id.filter_image);
            imageView.setImageResource(item[position]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (group < 0) {
                        // The order matches EffectTask: 0 overlays, 1 textures, 2 to 4 filter
                        // sets. The tapped position becomes the group of the new adapter.
                        int[][] thumbs = {EffectThumbImageUtility.overlayResThumb, EffectThumbImageUtility.textureResThumb,
                                EffectThumbImageUtility.filter1ResThumb, EffectThumbImageUtility.filter2ResThumb, EffectThumbImageUtility.filter3ResThumb};
                        recyclerView_subeffect.setAdapter(new EffectAdapter(thumbs[position], position));
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else {
                        countAds();
                        // Position 0 shows the filter base again without running a task; any other
                        // position is the effect index passed to EffectTask.
                        if (position == 0) {
                            showInWindows(editedbitmapList);
                        } else {
                            new EffectTask(group).execute(position);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return item.length;
        }
    }

    /** Applies effect position of group to every entry of editedbitmapList and shows the results. */
    private class EffectTask extends MyAsyncTask<Integer, Void, Bitmap[]> {
        int group;
        Dialog dialog;

        EffectTask(int group) {
            this.group = group;
        }

        protected void onPreExecute() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layoutr_loader);
            // The loader fills the screen's width and is drawn over a transparent window
            // background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }

        @Override
        protected Bitmap[] doInBackground(Integer... params) {
            // Every effect starts from editedbitmapList, so choosing a second effect replaces the
            // first instead of adding to it.
            Bitmap[] list = new Bitmap[editedbitmapList.length];
            for (int i = 0; i < list.length; i++) {
                Bitmap src = editedbitmapList[i];
                if (group == 0) {
                    // For overlays, the effect index picks both the overlay picture and whether it
                    // is blended in screen mode.
                    list[i] = ImageEffectFragment.applyOverlay11Imagecollage(ImageEffectFragment.getOverlayBitmap(src, params[0], context), src, ImageEffectFragment.isOverlayScreenMode(params[0]));
                } else if (group == 1) {
                    list[i] = ImageEffectFragment.filterMultiplyImagecollage(src, params[0], false, context);
                } else {
                    // Groups 2, 3 and 4 share one filter call: groups 3 and 4 set the first flag,
                    // and only group 4 sets the second.
                    list[i] = ImageEffectFragment.setFilterImagecollage(context, params[0], src, group >= 3, group == 4, true);
                }
            }
            return list;
        }

        protected void onPostExecute(Bitmap[] list) {
            // Runs on the main thread: the results are shown first, and only then is the loader
            // closed.
            showInWindows(list);
            dialog.dismiss();
        }
    }
}
