/*
 * Shows a photo in img_move under the magazine frame drawable in img_frame, lets the user add
 * stickers, text and effect filters, and saves the composite as a PNG. setContent loads the photo
 * into bitmapList and editedbitmapList, either from a URI saved in Preference after an earlier
 * pick or by decoding the intent's photos in BitmapWorkerTask. Most bottom tabs hide the open
 * panels and show their own. Template thumbnails swap the frame, and the filter tab snapshots the
 * shown image into editedbitmapList, which the texture, overlay and filter tasks process before
 * showing their first result. Saving draws frm_main, trims transparent margins, writes the file
 * and opens SaveImageActivity. count_ads and is_ads_show are static and shared by every list tap,
 * and they request a full-screen ad on each fifth tap when online.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SaveImageActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor.EffectThumbImageUtility;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor.ImageEffectFragment;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.DateTimeUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.ImageUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.PhotoUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.BaseData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.DecorateView;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GalleryAsyncTask;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass.Utility;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.MyAsyncTask;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.StickerLibHelper;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.TextLibHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MagazinePhotoActivity extends BaseActivity {
    public static Bitmap BgImage;
    /**
     * Static tap counter shared by the template list and all three sub-effect lists, reset to 0 in
     * onCreate. Each tap adds one, and the fifth tap resets it and sets is_ads_show. Example: taps
     * 1 to 4 leave the count at 1 to 4; tap 5 makes it 5, which is over 4, so it returns to 0 and
     * an ad is requested if online.
     */
    public static int count_ads;
    /**
     * Consumed right after it is set: the same tap clears it again before asking Utills for a
     * full-screen ad.
     */
    public static boolean is_ads_show;
    /**
     * Static, and assigned in setContent. Every child added to it must be a DecorateView, because
     * StickerHierarchyListener casts each new child without checking.
     */
    public static FrameLayout textAndStickerViewContainer;
    /**
     * Root of everything drawn into the saved image; createOutputImage renders this layout, not
     * img_move alone.
     */
    private FrameLayout frm_main;
    ImageView img_back;
    ImageView img_frame;
    /**
     * Shows the working photo: the decoded or picked image, and after each effect the first
     * filtered result.
     */
    TouchImageView img_move;
    LinearLayout lnr_banner;
    LinearLayout lnr_sticker;
    LinearLayout lnr_txtsticker;
    LinearLayout lnr_filter;
    FrameLayout frameLayoutSticker;
    LinearLayout lnr_filterlay;
    RelativeLayout collage_text_view_fragment_container;
    LinearLayout lnr_subefcet_container;
    ImageView hide_effect_container;
    RecyclerView recyclerViewEffect;
    RecyclerView recyclerView_subeffect;
    public RelativeLayout rl_text;
    VerticalSeekBar verticalSeekBar;
    Context context;
    public RecyclerView mTemplateView;
    private RelativeLayout.LayoutParams params;
    /**
     * Read from the "imageInTemplateCount" extra, with a default of 0; only a value of 1 lets the
     * image tab open the picker.
     */
    private int mImageInTemplateCount = 0;
    protected float mOutputScale = 1.0F;
    private ArrayList<String> mSelectedPhotoPaths = new ArrayList<String>();
    public ArrayList<View> mViews;

    private ImageView saveBtn;
    /**
     * Template featured in this activity
     */
    protected Integer[] mTemplateItemList = {
            R.drawable.thumb2,
            R.drawable.thumb3,
            R.drawable.thumb4,
            R.drawable.thumb5,
            R.drawable.thumb6,
            R.drawable.thumb7,
            R.drawable.thumb8,
            R.drawable.thumb9,
            R.drawable.thumb10,
            R.drawable.thumb11,
            R.drawable.thumb12,
            R.drawable.thumb13,
            R.drawable.thumb14,
            R.drawable.thumb15,
            R.drawable.thumb16,
            R.drawable.thumb17,
            R.drawable.thumb18,
            R.drawable.thumb19,
            R.drawable.thumb20,
            R.drawable.thumb21,
            R.drawable.thumb22,
            R.drawable.thumb23,
            R.drawable.thumb24,
            R.drawable.thumb25,
            R.drawable.thumb26,
            R.drawable.thumb27,
            R.drawable.thumb28,
            R.drawable.thumb29,
            R.drawable.thumb30,
            R.drawable.thumb31,
            R.drawable.thumb32,
            R.drawable.thumb33,
            R.drawable.thumb34,
            R.drawable.thumb35,
            R.drawable.thumb36,
            R.drawable.thumb37,
            R.drawable.thumb38,
            R.drawable.thumb39,
            R.drawable.thumb40,
            R.drawable.thumb41,
            R.drawable.thumb42,
            R.drawable.thumb43,
            R.drawable.thumb44,
            R.drawable.thumb45,
            R.drawable.thumb46,
            R.drawable.thumb47,
            R.drawable.thumb48,
            R.drawable.thumb49,
            R.drawable.thumb50,
            R.drawable.thumb51,
            R.drawable.thumb52,
            R.drawable.thumb53,
            R.drawable.thumb54,
            R.drawable.thumb55,
            R.drawable.thumb56,
            R.drawable.thumb57,
            R.drawable.thumb58,
            R.drawable.thumb59,
            R.drawable.thumb60,
            R.drawable.thumb61,};

    /**
     * Magazine Images
     */
    protected Integer[] mMagazineItemList = {

            R.drawable.magazine_2,
            R.drawable.magazine_3,
            R.drawable.magazine_4,
            R.drawable.magazine_5,
            R.drawable.magazine_6,
            R.drawable.magazine_7,
            R.drawable.magazine_8,
            R.drawable.magazine_9,
            R.drawable.magazine_10,
            R.drawable.magazine_11,
            R.drawable.magazine_12,
            R.drawable.magazine_13,
            R.drawable.magazine_14,
            R.drawable.magazine_15,
            R.drawable.magazine_16,
            R.drawable.magazine_17,
            R.drawable.magazine_18,
            R.drawable.magazine_19,
            R.drawable.magazine_20,
            R.drawable.magazine_21,
            R.drawable.magazine_22,
            R.drawable.magazine_23,
            R.drawable.magazine_24,
            R.drawable.magazine_25,
            R.drawable.magazine_26,
            R.drawable.magazine_27,
            R.drawable.magazine_28,
            R.drawable.magazine_29,
            R.drawable.magazine_30,
            R.drawable.magazine_31,
            R.drawable.magazine_32,
            R.drawable.magazine_33,
            R.drawable.magazine_34,
            R.drawable.magazine_35,
            R.drawable.magazine_36,
            R.drawable.magazine_37,
            R.drawable.magazine_38,
            R.drawable.magazine_39,
            R.drawable.magazine_40,
            R.drawable.magazine_41,
            R.drawable.magazine_42,
            R.drawable.magazine_43,
            R.drawable.magazine_44,
            R.drawable.magazine_45,
            R.drawable.magazine_46,
            R.drawable.magazine_47,
            R.drawable.magazine_48,
            R.drawable.magazine_49,
            R.drawable.magazine_50,
            R.drawable.magazine_51,
            R.drawable.magazine_52,
            R.drawable.magazine_53,
            R.drawable.magazine_54,
            R.drawable.magazine_55,
            R.drawable.magazine_56,
            R.drawable.magazine_57,
            R.drawable.magazine_58,
            R.drawable.magazine_59,
            R.drawable.magazine_60,
            R.drawable.magazine_61,

    };
    private ArrayList<Integer> mTemplateItemListByCat = new ArrayList<Integer>();
    private HorizontalPreviewTemplateAdapter mTemplateAdapter;
    private LinearLayout templateBtn;
    private LinearLayout imgBtn;
    public boolean stk_view = false;
    /**
     * True while the template list is open; only templateBtn's listener writes it.
     */
    public boolean tmp_view = false;
    public boolean txt_view = false;
    Boolean is_set_result = false;
    /**
     * These two flags are set by EffectAdapter taps and read by EffectTask when it runs, to select
     * the filter variant: position 2 gives false/false, 3 gives true/false, 4 gives true/true.
     */
    boolean is_effect_4 = false;
    boolean is_effect_5 = false;
    String Clicablebtn = "image";
    /**
     * Stores Bitmap array of layout
     */
    Bitmap[] bitmapList;


    /**
     * Stores edited bitmap array of layout
     */
    Bitmap[] editedbitmapList;
    /**
     * Both helpers are created in onCreate and re-created in the tab listeners if they are null.
     */
    StickerLibHelper stickerLibHelper;
    TextLibHelper textLibHelper;
    /**
     * Host activity handed to the sticker and text helpers, together with the container ids below.
     */
    FragmentActivity activityFragment = this;
    /**
     * Ids of the fragment containers that the sticker and text helpers are given when their tabs
     * open.
     */
    int stickerFragemntContinerId = R.id.sticker_grid_fragment_container;
    int textFragemntContinerId = R.id.collage_text_view_fragment_container;

    /**
     * Wired to img_back by the view binder; it closes the screen without saving.
     */
    public void back() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_photo);
        // Must run before setContent, which reads bound fields such as img_move, img_frame and the
        // effect lists.
        ButterKnife.bind(this);
        if (Utills.isOnline(this)) {
            Utills.intentclass = null;
            // At most one interstitial is shown: pre1 if it is loaded, otherwise pre2, and neither
            // when offline.
            if (Utills.interstitial_pre1 != null && Utills.interstitial_pre1.isLoaded()) {
                Utills.interstitial_pre1.show();
            } else if (Utills.interstitial_pre2 != null && Utills.interstitial_pre2.isLoaded()) {
                Utills.interstitial_pre2.show();
            }
        }
        context = this;
        setUiSize();
        // Resets the shared tap counter for each new editor screen, so the first ad here comes on
        // the fifth tap.
        count_ads = 0;
        frm_main = findViewById(R.id.frm_main);
        verticalSeekBar = findViewById(R.id.seekBar2);
        stickerLibHelper = new StickerLibHelper();
        textLibHelper = new TextLibHelper();
        // Everything else, including the photo load and all listeners, is set up in setContent.
        setContent();
    }

    /**
     * Reads the launch extras, loads the photo, picks the frame, and installs listeners for the
     * template, image, save, sticker, text and filter tabs and for the effect list. When the photo
     * comes from BitmapWorkerTask, it arrives only after this method has returned.
     */
    private void setContent() {
        Clicablebtn = "image";

        mImageInTemplateCount = getIntent().getIntExtra("imageInTemplateCount", 0);
        int selectedTemplatePosition = getIntent().getIntExtra("selectedTemplatePosition", 0);
        mSelectedPhotoPaths = getIntent().getStringArrayListExtra("selectedImages");

        // The cached selection data is loaded here and again inside BitmapWorkerTask, whose loop
        // indexes it alongside the photo ids.
        GalleryMAgazineActivity.selectionData = Preference.gateSelectionDataListMag(context);

        Preference prefrence = new Preference(this);
        // When no picked image is recorded, the intent's photos are decoded asynchronously.
        // Otherwise the saved URI is decoded here on the main thread and becomes the only entry of
        // both bitmapList and editedbitmapList.
        if (!prefrence.getResultMag()) {

            // set up background image and template
            new BitmapWorkerTask().execute(getIntent().getExtras());

        } else {
            try {
                String uri = prefrence.getResultMagUri();
                Bitmap bitmap = null;
                if (uri != null) {
                    Uri imageuri = Uri.parse(uri);
                    // An IOException from this read is only logged, which leaves the photo view
                    // and both arrays unset.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageuri);
                    bitmapList = new Bitmap[1];
                    editedbitmapList = new Bitmap[1];
                    bitmapList[0] = bitmap;
                    editedbitmapList[0] = bitmap;
                    img_move.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // selectedTemplatePosition indexes the frame array directly, so callers must pass a value
        // from 0 to 59; the default of 0 shows the first frame.
        img_frame.setImageResource(mMagazineItemList[selectedTemplatePosition]);

        App.preMatrix = TouchImageView.matrix;
        Utills.bannerAdLoadGoogle(this, lnr_banner);
        // create preview template adapter for showing all templates for images
        mTemplateView = findViewById(R.id.templateView);
        mTemplateAdapter = new HorizontalPreviewTemplateAdapter(mTemplateItemList);
        mTemplateView.setHasFixedSize(true);
        mTemplateView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Set before setAdapter, so the first bind already highlights the launch template.
        mTemplateAdapter.isselcted = selectedTemplatePosition;
        mTemplateView.setAdapter(mTemplateAdapter);
        if (mTemplateItemList != null) {
            // Scrolling happens only for a position inside the thumbnail array.
            if (selectedTemplatePosition >= 0 && selectedTemplatePosition < mTemplateItemList.length) {
                mTemplateView.scrollToPosition(selectedTemplatePosition);
            }
        }
        // action for template button
        templateBtn = findViewById(R.id.templateBtn);
        templateBtn.setOnClickListener(new View.OnClickListener() {
            /* Action for template button click
             */
            @Override
            public void onClick(View view) {
                // Read before hideAllView, because hideAllView sets the list GONE and the toggle
                // below would then always reopen it.
                tmp_view = mTemplateView.getVisibility() == View.VISIBLE;
                selectedTabColorSet(0);
                hideAllView();

                // Clears stk_view and txt_view; any type string other than "template" would change
                // nothing.
                hideMenu("template");
                // Pressing the button again hides the list. tmp_view holds whether the list was
                // open when the button was tapped.
                if (tmp_view) {
                    mTemplateView.setVisibility(View.GONE);
                    tmp_view = false;
                } else {
                    mTemplateView.setVisibility(View.VISIBLE);
                    tmp_view = true;
                }
            }
        });

        // action for images button click
        imgBtn = findViewById(R.id.imgBtn);

        imgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // only a single-image template can swap its photo
                if (mImageInTemplateCount == 1) {
                    // The highlight changes only when the picker opens, so on a multi-image
                    // template this tap has no visible effect.
                    selectedTabColorSet(1);
                    Intent photoPickerIntent = new Intent();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    // Request code 10014 must match the check in onActivityResult.
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"),
                            10014);
                }
            }
        });
        // action for Save button click
        mViews = new ArrayList<View>();
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                asyncSaveAndShare();
            }
        });

        textAndStickerViewContainer = findViewById(R.id.sticker_view_container);
        // Installed before any sticker or text view is added, so every child placed in the
        // container gets the touch-up listener.
        textAndStickerViewContainer.setOnHierarchyChangeListener(new StickerHierarchyListener());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewEffect.setLayoutManager(linearLayoutManager);
        // This array must stay at five entries, because EffectAdapter's icon array has five and
        // getItemCount uses this length.
        final String[] effectNames = {"Light", "Black and white", "Texture", "Instagram", "RGB"};
        // Both colours are resolved before the effect adapter exists, because each sub-effect
        // adapter receives them when it is created.
        colorSelected = ContextCompat.getColor(context, R.color.lightYellow);
        colorDefault = ContextCompat.getColor(context, R.color.transparent);
        effectAdapter = new EffectAdapter(effectNames, context);
        recyclerViewEffect.setAdapter(effectAdapter);
        // The sub-effect list gets no adapter here; EffectAdapter sets a new one each time an
        // effect is tapped.
        recyclerView_subeffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        if (textLibHelper == null) {
            textLibHelper = new TextLibHelper();
        }
        lnr_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedTabColorSet(2);

                hideAllView();
                // Shows the sticker picker container. The helper receives it together with the
                // activity and the sticker overlay container.
                frameLayoutSticker.setVisibility(View.VISIBLE);

                if (stickerLibHelper == null) {
                    stickerLibHelper = new StickerLibHelper();

                }
                stickerLibHelper.addStickerGalleryFragment(activityFragment
                        , textAndStickerViewContainer, stickerFragemntContinerId);
            }


        });
        lnr_txtsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTabColorSet(3);
                hideAllView();
                if (textLibHelper == null) {
                    textLibHelper = new TextLibHelper();
                }
                collage_text_view_fragment_container.setVisibility(View.VISIBLE);
                // Same pattern as the sticker tab, but using the text fragment container.
                textLibHelper.addCanvasText2(activityFragment
                        , textAndStickerViewContainer, textFragemntContinerId);
            }

        });
        lnr_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTabColorSet(4);
                hideAllView();
                // Rebuilds editedbitmapList at bitmapList's length and fills every slot with the
                // bitmap img_move shows now. Effects therefore apply to whatever is on screen when
                // the tab opens, so reopening the tab after a filter makes the filtered image the
                // new base. This needs bitmapList to be set and img_move to hold a BitmapDrawable.
                editedbitmapList = new Bitmap[bitmapList.length];
                for (int i = 0; i < bitmapList.length; i++) {
                    final Bitmap anImageBitmap = ((BitmapDrawable) img_move
                            .getDrawable()).getBitmap();
                    editedbitmapList[i] = anImageBitmap;
                }
                lnr_filterlay.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Wired to hide_effect_container by the view binder.
     */
    public void hidesubefet() {
        hideEffectContainer();

    }


    /**
     * Uses INVISIBLE, so the panel keeps its layout space. onBackPressed checks only for VISIBLE,
     * so a later back press skips this panel.
     */
    private void hideEffectContainer() {
        if (lnr_subefcet_container == null) {
            lnr_subefcet_container = findViewById(R.id.lnr_subefcet_container);
        }
        lnr_subefcet_container.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only on request 10014 with RESULT_OK and non-null data. The flag and URI go into
     * Preference, so the next setContent loads this image instead of the intent's photos. The URI
     * is stored before decoding, so it is kept even if the decode below throws. bitmapList and
     * editedbitmapList are left as they are, and the filter tab later snapshots what img_move
     * shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10014) {
            Log.e("Code_Q", "nnn");
            if (resultCode == Activity.RESULT_OK) {
                Log.e("Code_Qk", "nnn");
                if (data != null) {

                    is_set_result = true;
                    Preference prefrence = new Preference(this);
                    prefrence.setResultMag(true);
                    Log.e("Code_Qk", "data");
                    try {
                        prefrence.setResultMagUri(data.getData().toString());

                        Uri selectedImage = data.getData();
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        img_move.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Tab icon ids in selectedTabColorSet index order: 0 frame, 1 image, 2 emoji, 3 text, 4
     * filter. tab_list_text must list the labels in the same order and length.
     */
    Integer[] tab_list_img = {
            R.id.frame_img,
            R.id.image_img,
            R.id.emoji_img,
            R.id.text_img,
            R.id.filter_img,
    };
    Integer[] tab_list_text = {
            R.id.frame_txt,
            R.id.image_txt,
            R.id.emoji_txt,
            R.id.text_txt,
            R.id.filter_txt,
    };

    /**
     * Stores the display size in App's static fields and uses it for both image view dimensions.
     * The density is cast to int, so 2.75 becomes 2.
     */
    public void setUiSize() {
        final Display display = getWindowManager().getDefaultDisplay();
        App.mainViewSize = new Point();
        display.getSize(App.mainViewSize);
        App.density = (int) getResources().getDisplayMetrics().density;

        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        App.imageViewWidth = App.mainViewSize.x;
        App.imageViewHeight = App.mainViewSize.y;
    }

    /**
     * Only the "template" type changes any state.
     */
    public void hideMenu(String type) {
        if (type.equals("template")) {
            txt_view = false;
            stk_view = false;
        }

    }

    /**
     * Closes one open panel per press, checked in a fixed priority order, and leaves the screen
     * only when none of them is VISIBLE. The sub-effect panel hidden as INVISIBLE does not count
     * as open.
     */
    @Override
    public void onBackPressed() {
        if (mTemplateView.getVisibility() == View.VISIBLE) {
            mTemplateView.setVisibility(View.GONE);
        } else if (frameLayoutSticker.getVisibility() == View.VISIBLE) {
            frameLayoutSticker.setVisibility(View.GONE);
        } else if (collage_text_view_fragment_container.getVisibility() == View.VISIBLE) {
            collage_text_view_fragment_container.setVisibility(View.GONE);
        } else if (lnr_filterlay.getVisibility() == View.VISIBLE) {
            lnr_filterlay.setVisibility(View.GONE);
        } else if (lnr_subefcet_container.getVisibility() == View.VISIBLE) {
            lnr_subefcet_container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides every visible panel, checked in the same order as onBackPressed.
     */
    public void hideAllView() {

        if (mTemplateView.getVisibility() == View.VISIBLE) {
            mTemplateView.setVisibility(View.GONE);
        }
        if (frameLayoutSticker.getVisibility() == View.VISIBLE) {
            frameLayoutSticker.setVisibility(View.GONE);
        }
        if (collage_text_view_fragment_container.getVisibility() == View.VISIBLE) {
            collage_text_view_fragment_container.setVisibility(View.GONE);
        }
        if (lnr_filterlay.getVisibility() == View.VISIBLE) {
            lnr_filterlay.setVisibility(View.GONE);
        }
        if (lnr_subefcet_container.getVisibility() == View.VISIBLE) {
            lnr_subefcet_container.setVisibility(View.GONE);
        }

    }

    /**
     * Lists template thumbnails and marks the one at isselcted. A tap swaps the magazine frame
     * over the photo and rebinds all rows, so only the tapped row shows its selection marker.
     */
    public class HorizontalPreviewTemplateAdapter extends
            RecyclerView.Adapter<HorizontalPreviewTemplateAdapter.PreviewTemplateViewHolder> {
        public Integer[] mTemplateItems;
        public int isselcted = 0;

        public HorizontalPreviewTemplateAdapter(Integer[] mTemplateItems) {
            this.mTemplateItems = mTemplateItems;
        }

        @Override
        public PreviewTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PreviewTemplateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_magazincell, parent, false));
        }

        @Override
        public void onBindViewHolder(final PreviewTemplateViewHolder holder, final int position) {
            holder.mImageView.setImageResource(mTemplateItems[position]);
            if (isselcted == position) {
                holder.mSelectedView.setVisibility(View.VISIBLE);
            } else {
                holder.mSelectedView.setVisibility(View.GONE);
            }
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares count_ads with the sub-effect lists, so taps on any of these lists
                    // add to the same count toward the fifth-tap ad.
                    count_ads++;
                    if (count_ads > 4) {
                        count_ads = 0;
                        is_ads_show = true;
                    }

                    if (is_ads_show) {
                        is_ads_show = false;
                        if (Utills.isOnline(context)) {
                            Utills.intentclass = null;
                            Utills.FullScreenAdLoadWithAdshow(context);
                        }
                    }

                    // The listener captures the bind-time position, which is also the index into
                    // mMagazineItemList.
                    isselcted = position;
                    img_frame.setImageResource(mMagazineItemList[position]);
                    // A full rebind clears the marker on the previously selected row.
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mTemplateItems.length;
        }

        /**
         * Helper inner class that holds template views
         */
        public class PreviewTemplateViewHolder extends RecyclerView.ViewHolder {

            public ImageView mImageView;
            public View mSelectedView;

            PreviewTemplateViewHolder(View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.imageView);
                mSelectedView = itemView.findViewById(R.id.selectedView);
            }
        }

        /**
         * Scales the bitmap so its longer side equals maxSize and keeps the aspect ratio. Example:
         * 4000x3000 with maxSize 1000 gives a ratio of 1.33, so the width becomes 1000 and the
         * height 750. A square image goes to the else branch and becomes maxSize on both sides.
         * Any exception from scaling is logged, and null is returned.
         */
        public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
            int width = image.getWidth();
            int height = image.getHeight();

            float bitmapRatio = (float) width / (float) height;
            if (bitmapRatio > 1) {
                width = maxSize;
                height = (int) (width / bitmapRatio);
            } else {
                height = maxSize;
                width = (int) (height * bitmapRatio);
            }
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createScaledBitmap(image, width, height, true);
            } catch (Exception E) {
                Log.e("errorstring", E.toString());
                E.printStackTrace();
            }
            return bitmap;
        }
    }

    /**
     * Shows a progress dialog, renders and saves the image in the background, then opens
     * SaveImageActivity with the file name or shows the error in a toast. It runs on
     * THREAD_POOL_EXECUTOR, so it is not queued behind tasks started with plain execute().
     */
    public void asyncSaveAndShare() {
        new AsyncTask<Void, Void, File>() {
            Dialog dialog;
            String errMsg;

            protected void onPreExecute() {
                super.onPreExecute();
                dialog = ProgressDialog.show(MagazinePhotoActivity.this, getString(R.string.app_name), "Creating...");
            }

            @Override
            protected File doInBackground(Void... voids) {
                try {
                    // createOutputImage draws frm_main on this background thread, so frm_main must
                    // already be laid out with a non-zero size.
                    Bitmap bitmap = createOutputImage();
                    // Colons in the date-time string are replaced so the name works as a file
                    // name; for example, 12:30:05 becomes 12-30-05. The result is kept in the
                    // fileName field for onPostExecute.
                    fileName = DateTimeUtils.getCurrentDateTime().replaceAll(":", "-").concat(".png");

                    File folder = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER);
                    if (!folder.exists()) {
                        // The folder is created on demand. The mkdirs result is not checked, so a
                        // failure shows up when the stream opens.
                        folder.mkdirs();
                    }

                    File outputFile = new File(folder, fileName);
                    FileOutputStream out = new FileOutputStream(outputFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();


                    // Registers the file with the gallery before returning it.
                    PhotoUtils.addImageToGallery(outputFile.getAbsolutePath(), MagazinePhotoActivity.this);

                    return outputFile;
                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                }

                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null file means saving failed; a toast appears only when the caught throwable
                // had a message.
                if (file != null) {
                    Intent intent = new Intent(MagazinePhotoActivity.this, SaveImageActivity.class);
                    // SaveImageActivity receives only the file name, not the full path.
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("redirectPage", "home");
                    intent.putExtra("twitter_message", " ");
                    intent.putExtra("should_show_ads", false);
                    intent.putExtra("show_inter_ad", false);
                    startActivity(intent);
                } else {
                    if (errMsg != null) {
                        Toast.makeText(MagazinePhotoActivity.this, errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String fileName;

    /**
     * Renders the whole frm_main layout, including frame, photo and stickers, into an ARGB_8888
     * bitmap of its current size, then trims the transparent margins. A zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap createOutputImage() {
        Bitmap bitmap = Bitmap.createBitmap(frm_main.getWidth(), frm_main.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        frm_main.draw(c);

        System.gc();
        return trim(bitmap);
    }

    /**
     * Crops the transparent border around the drawn content; a fully transparent bitmap is kept whole.
     */
    private Bitmap trim(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are read row by row, so pixel (x, y) sits at x + y * width. Only a value of
        // exactly 0, which is transparent black, counts as empty.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // left-most column holding a non-transparent pixel
        int minX = 0;
        leftScan:
        for (int i = 0; i < width; i++) {
            // Columns are scanned left to right, and each column top to bottom; minX stays 0 if no
            // pixel is found.
            for (int j = 0; j < height; j++) {
                if (pixels[i + (j * width)] != 0) {
                    minX = i;
                    break leftScan;
                }
            }
        }

        // top-most row holding a non-transparent pixel
        int minY = 0;
        topScan:
        for (int j = 0; j < height; j++) {
            // Starts at minX because every column to its left is already known to be empty.
            for (int i = minX; i < width; i++) {
                if (pixels[i + (j * width)] != 0) {
                    minY = j;
                    break topScan;
                }
            }
        }

        // right bound, exclusive
        int maxX = width;
        rightScan:
        for (int i = width - 1; i >= minX; i--) {
            for (int j = height - 1; j >= minY; j--) {
                if (pixels[i + (j * width)] != 0) {
                    maxX = i + 1;
                    break rightScan;
                }
            }
        }

        // bottom bound, exclusive
        int maxY = height;
        bottomScan:
        for (int j = height - 1; j >= minY; j--) {
            // Example: a 100x80 bitmap with content only in x 10 to 89 and y 5 to 74 gives minX
            // 10, minY 5, maxX 90 and maxY 75, so the crop is 80x70 starting at (10, 5).
            for (int i = width - 1; i >= minX; i--) {
                if (pixels[i + (j * width)] != 0) {
                    maxY = j + 1;
                    break bottomScan;
                }
            }
        }
        // For an all-empty bitmap, the defaults 0, 0, width and height return the full area.
        return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX, maxY - minY);
    }


    /**
     * Rotates and flips the bitmap according to the EXIF orientation of the photo at the given path.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, String photoPath) {
        // Returns the input unchanged when the EXIF data cannot be read or the orientation needs
        // no change. It returns null if building the rotated copy runs out of memory. Otherwise it
        // returns a new bitmap after recycling the input, so callers must use only the returned
        // bitmap.
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(photoPath);
        } catch (IOException e1) {
            e1.printStackTrace();
            return bitmap;
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // A rotation of -90 degrees is the same as 270.
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // Rotating 180 degrees and then mirroring horizontally gives a vertical flip.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Transpose is a 90-degree rotation followed by a horizontal mirror; transverse
                // below uses -90 degrees with the same mirror.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_NORMAL:
                return bitmap;
            case ExifInterface.ORIENTATION_UNDEFINED:
                return bitmap;
            default:
                return bitmap;
        }
        try {
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The input is recycled here, so the caller must not draw it again.
            bitmap.recycle();
            bitmap = null;
            return bmRotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolved in setContent and passed to each sub-effect adapter when it is created.
     */
    int colorSelected;
    int colorDefault;

    /**
     * Shows one icon per effect group. A tap installs the sub-effect adapter for that group and
     * shows the sub-effect panel: position 0 gives overlays, 1 textures, and 2 to 4 filter sets,
     * with is_effect_4 and is_effect_5 set as the field comment lists.
     */
    public class EffectAdapter extends RecyclerView.Adapter {
        Context context;
        String[] effectNames;
        int[] icon = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4, R.drawable.effect_5};
        int selected_pos = -1;

        public EffectAdapter(String[] effectNames, Context context) {
            this.effectNames = effectNames;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.layout_effect, parent, false);
            DemoItemHolder demoItemHolder = new DemoItemHolder(view);
            return demoItemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            // Icons come from the five-entry icon array, indexed by position.
            demoItemHolder.img_select.setImageResource(icon[position]);
            demoItemHolder.img_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_pos = position;

                    // Looks up the sub-effect row at the same index and resets its background
                    // before the list's adapter is replaced.
                    RecyclerView.ViewHolder holder = recyclerView_subeffect.findViewHolderForPosition(selected_pos);
                    if (holder != null) {
                        View view = holder.itemView;
                        if (view != null) {
                            view.setBackgroundColor(colorDefault);
                        }
                    }
                    // The flags are reset first, so the overlay and texture groups leave them
                    // false.
                    is_effect_4 = false;
                    is_effect_5 = false;


                    if (position == 0) {
                        // Each tap builds a new adapter, so the sub-effect selection starts again
                        // at -1 with no row highlighted.
                        recyclerView_subeffect.setAdapter(new SubEfectOverlayAdapter(context, EffectThumbImageUtility.overlayResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        recyclerView_subeffect.setAdapter(new SubEfectTextureAdapter(context, EffectThumbImageUtility.textureResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 2) {

                        is_effect_4 = false;

                        is_effect_5 = false;
                        recyclerView_subeffect.setAdapter(new SubEfectAdapter(context, EffectThumbImageUtility.filter1ResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 3) {
                        is_effect_4 = true;
                        is_effect_5 = false;
                        recyclerView_subeffect.setAdapter(new SubEfectAdapter(context, EffectThumbImageUtility.filter2ResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 4) {
                        is_effect_4 = true;
                        is_effect_5 = true;
                        recyclerView_subeffect.setAdapter(new SubEfectAdapter(context, EffectThumbImageUtility.filter3ResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    }

                }

                protected Bitmap ConvertToBitmap(View v1, View v2) {
                    Bitmap returnedBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(returnedBitmap);
                    v1.draw(canvas);


                    return returnedBitmap;
                }
            });

        }

        @Override
        public int getItemCount() {
            return effectNames.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView img_select;
            ProgressBar progress;
            ProgressBar progressDownload;
            RelativeLayout rel_image;
            CardView card_image;
            LinearLayout img_download;
            RelativeLayout Relselect;

            public DemoItemHolder(View itemView) {
                super(itemView);
                img_select = itemView.findViewById(R.id.img_select);
            }
        }
    }

    EffectAdapter effectAdapter;


    /**
     * Touch callback that only calls removeImageViewControll, whose body is empty.
     */
    public void onTouchCallback(View view) {

        removeImageViewControll();
    }

    public void onTouchUpCallback(View view) {

    }


    public void removeImageViewControll() {
    }

    /**
     * Resets the icon tint and label colour of all five tabs to white, then marks the tab at index
     * in light yellow. index must be from 0 to 4; the listeners pass 0 for template, 1 image, 2
     * sticker, 3 text and 4 filter.
     */
    public void selectedTabColorSet(int index) {
        for (int i = 0; i < tab_list_img.length; i++) {
            ImageView imageView = findViewById(tab_list_img[i]);
            // MULTIPLY tints the icon by multiplying its colours, so white leaves the icon as
            // drawn.
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
            AppCompatTextView textView = findViewById(tab_list_text[i]);
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        AppCompatTextView textView = findViewById(tab_list_text[index]);
        textView.setTextColor(getResources().getColor(R.color.lightYellow));
        ImageView imageView = findViewById(tab_list_img[index]);
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.lightYellow), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Decodes the launch photos off the main thread into bitmapList and mirrors them into
     * editedbitmapList. onPostExecute then shows the first one or, when none loaded, reports the
     * error and closes the activity. The dialog cannot be cancelled, so the user waits until
     * decoding ends.
     */
    class BitmapWorkerTask extends GalleryAsyncTask<Bundle, Void, Void> {
        ProgressDialog progressDialog;
        Bundle data;
        int arraySize;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading_image));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Bundle... bundle) {
            GalleryMAgazineActivity.selectionData = Preference.gateSelectionDataListMag(context);
            data = bundle[0];
            // The photo ids and orientations are parallel arrays, and the loop also reads
            // selectionData at the same index. All three must hold at least as many entries as the
            // id list.
            long[] selectedId = data.getLongArray("photo_id_list");

            int[] selectedImageOrientation = data.getIntArray("photo_orientation_list");
            arraySize = 0;
            // Starts as an empty array, so bitmapList is never null when neither key is present
            // and the copy loop below still runs.
            bitmapList = new Bitmap[arraySize];
            if (selectedId != null) {
                arraySize = selectedId.length;
                bitmapList = new Bitmap[arraySize];
                Bitmap photoBitmap;
                int boxSize = 3;
                // boxSize is at least 3, so one or two photos get the same max size as three,
                // while five photos use 5.
                if (arraySize >= 3) {
                    boxSize = arraySize;
                }
                int maxSize = Utility.maxSizeForDimension(context, boxSize,
                        App.UPPER_SIZE_FOR_LOAD);
                boolean errorLoadingImage = false;
                int loadingErrorCounter = 0;
                for (int i = 0; i < arraySize; i++) {

                    photoBitmap = Utility.getScaledBitmapFromId(GalleryMAgazineActivity.selectionData.get(i).getFilepath(), context, selectedId[i], selectedImageOrientation[i], maxSize, GalleryMAgazineActivity.isScrapBook);
                    if (photoBitmap != null) {
                        bitmapList[i] = photoBitmap;
                    } else {
                        // A failed decode leaves a null slot and is counted, so the array can be
                        // compacted below.
                        errorLoadingImage = true;
                        loadingErrorCounter++;
                    }
                }

                // re-size image array
                if (errorLoadingImage) {
                    // Compaction keeps the order. Example: with four ids where the second fails,
                    // arraySize becomes 3 and bitmapList holds the first, third and fourth photos.
                    arraySize = arraySize - loadingErrorCounter;
                    Bitmap[] temp = new Bitmap[arraySize];
                    int counter = 0;
                    for (int i = 0; i < bitmapList.length; i++) {
                        if (bitmapList[i] != null) {
                            temp[counter] = bitmapList[i];
                            counter++;
                        }
                    }
                    bitmapList = temp;
                }
            } else {
                // Single-path fallback; arraySize is 1 here, so boxSize stays 3.
                String selectedImagePath = data.getString("selected_image_path");
                if (selectedImagePath != null) {
                    // set arraySize
                    arraySize = 1;

                    bitmapList = new Bitmap[arraySize];

                    int boxSize = 3;
                    if (arraySize >= 3) {
                        boxSize = arraySize;
                    }
                    int maxSize = Utility.maxSizeForDimension(context, boxSize,
                            App.UPPER_SIZE_FOR_LOAD);
                    bitmapList[0] = Utility.decodeFile(selectedImagePath,
                            maxSize, GalleryMAgazineActivity.isScrapBook);
                }
            }

            // create duplicate bitmaps for further processing
            editedbitmapList = new Bitmap[bitmapList.length];
            // Copies references only, so both arrays hold the same Bitmap objects until the filter
            // tab rebuilds editedbitmapList.
            for (int i1 = 0; i1 < bitmapList.length; i1++) {
                editedbitmapList[i1] = bitmapList[i1];
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Failures while dismissing are ignored, so the checks below still run.
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            // No photo was loaded, either because there were no ids and no path or because every
            // decode failed. It shows a centred toast and finishes before touching img_move.
            if (arraySize <= 0) {
                Toast toast = Toast.makeText(context,
                        R.string.collage_loading_error_message, Toast.LENGTH_LONG);
                // The offsets are half of the toast's defaults.
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
                        toast.getYOffset() / 2);
                toast.show();
                finish();
                return;
            }

            img_move.setImageBitmap(bitmapList[0]);
        }

    }

    class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateTouchUpListener());
        }

        /**
         * Removing a child needs no cleanup here.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
        }

        /**
         * onTouchUp does nothing, so touch-up events from added stickers and text have no effect
         * here.
         */
        class DecorateTouchUpListener implements DecorateView.OnDecorateViewTouchUp {
            @Override
            public void onTouchUp(BaseData data) {
            }
        }
    }


    /**
     * Texture choices: position 0 restores editedbitmapList[0], and any other position runs
     * TextureTask with that position. The selected row is highlighted with colorSelected through a
     * full rebind.
     */
    public class SubEfectTextureAdapter extends RecyclerView.Adapter {
        Context context;
        int[] item = {};
        int selected_pos = -1;
        Dialog dialog;
        int colorSelected;
        int colorDefault;

        public SubEfectTextureAdapter(Context context, int[] item, int colorSelected, int colorDefault) {
            this.item = item;
            this.context = context;
            this.colorSelected = colorSelected;
            this.colorDefault = colorDefault;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.library_viewitem, parent, false);
            DemoItemHolder demoItemHolder = new DemoItemHolder(view);
            return demoItemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            demoItemHolder.image_view_collage_icon.setImageResource(item[position]);

            // The highlight depends only on selected_pos, so recycled rows show the right state
            // after notifyDataSetChanged.
            if (selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(colorSelected);

            } else {
                demoItemHolder.itemView.setBackgroundColor(colorDefault);

            }

            demoItemHolder.image_view_collage_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count_ads++;
                    if (count_ads > 4) {
                        count_ads = 0;
                        is_ads_show = true;
                    }

                    if (is_ads_show) {
                        is_ads_show = false;
                        if (Utills.isOnline(context)) {
                            Utills.intentclass = null;
                            Utills.FullScreenAdLoadWithAdshow(context);
                        }
                    }


                    selected_pos = position;
                    // Rebinding before the task starts moves the highlight right away.
                    notifyDataSetChanged();

                    if (position == 0) {
                        // Restores the snapshot taken when the filter tab opened, which replaces
                        // any texture on screen.
                        final Bitmap anImageBitmap = editedbitmapList[0];
                        img_move.setImageBitmap(anImageBitmap);
                    } else {
                        new TextureTask().execute(position);
                    }


                }

                protected Bitmap ConvertToBitmap(View v1, View v2) {
                    Bitmap returnedBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(returnedBitmap);
                    v1.draw(canvas);


                    return returnedBitmap;
                }


            });

        }

        @Override
        public int getItemCount() {
            return item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;

            public DemoItemHolder(View itemView) {
                super(itemView);
                image_view_collage_icon = itemView.findViewById(R.id.filter_image);

            }
        }

    }

    /**
     * Applies the chosen texture to every entry of editedbitmapList, writes the results into a new
     * array and shows only the first one. The results are never written back, so each texture
     * starts from the same base and choices do not stack.
     */
    private class TextureTask extends MyAsyncTask<Integer, Void, Void> {
        Bitmap[] List_bitmap;
        Dialog dialog;

        protected void onPreExecute() {

            // Shows a full-width loader dialog with no title and a transparent background while
            // the work runs.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layoutr_loader);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            dialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Sized from editedbitmapList when the task runs, so the snapshot taken by the filter
            // tab decides how many images are processed.
            List_bitmap = new Bitmap[editedbitmapList.length];

            for (int i = 0; i < editedbitmapList.length; i++) {
                List_bitmap[i] = ImageEffectFragment.filterMultiplyImagecollage(editedbitmapList[i], params[0], false, context);
            }
            return null;
        }

        protected void onPostExecute(Void v) {


            // Only index 0 is displayed; the other results are computed and then dropped.
            Bitmap anImageBitmap = List_bitmap[0];

            img_move.setImageBitmap(anImageBitmap);

            if (dialog != null) {


                dialog.dismiss();
            }


        }
    }

    /**
     * Overlay choices, following the same pattern as the texture adapter but running OverlayTask.
     */
    public class SubEfectOverlayAdapter extends RecyclerView.Adapter {
        Context context;
        int[] item = {};
        int selected_pos = -1;
        Dialog dialog;
        int colorSelected;
        int colorDefault;

        public SubEfectOverlayAdapter(Context context, int[] item, int colorSelected, int colorDefault) {
            this.item = item;
            this.context = context;
            this.colorSelected = colorSelected;
            this.colorDefault = colorDefault;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.library_viewitem, parent, false);
            DemoItemHolder demoItemHolder = new DemoItemHolder(view);
            return demoItemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            demoItemHolder.image_view_collage_icon.setImageResource(item[position]);
            if (selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(colorSelected);

            } else {
                demoItemHolder.itemView.setBackgroundColor(colorDefault);

            }
            demoItemHolder.image_view_collage_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count_ads++;
                    if (count_ads > 4) {
                        count_ads = 0;
                        is_ads_show = true;
                    }

                    if (is_ads_show) {
                        is_ads_show = false;
                        if (Utills.isOnline(context)) {
                            Utills.intentclass = null;
                            Utills.FullScreenAdLoadWithAdshow(context);
                        }
                    }

                    selected_pos = position;
                    notifyDataSetChanged();
                    // Position 0 shows the unprocessed snapshot instead of running a task.
                    if (position == 0) {
                        Bitmap anImageBitmap = editedbitmapList[0];
                        img_move.setImageBitmap(anImageBitmap);
                    } else {
                        new OverlayTask().execute(position);
                    }


                }

                protected Bitmap ConvertToBitmap(View v1, View v2) {
                    Bitmap returnedBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(returnedBitmap);
                    v1.draw(canvas);


                    return returnedBitmap;
                }


            });


        }

        @Override
        public int getItemCount() {
            return item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;

            public DemoItemHolder(View itemView) {
                super(itemView);
                image_view_collage_icon = itemView.findViewById(R.id.filter_image);

            }
        }

    }

    /**
     * For each edited bitmap, builds the overlay image for the chosen index and blends it with the
     * base bitmap, then shows only the first result.
     */
    private class OverlayTask extends MyAsyncTask<Integer, Void, Void> {
        Bitmap[] List_bitmap;
        Dialog dialog;

        protected void onPreExecute() {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layoutr_loader);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setBackgroundDrawableResource(android.R.color.transparent);

            dialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            List_bitmap = new Bitmap[editedbitmapList.length];

            for (int i = 0; i < editedbitmapList.length; i++) {
                Bitmap overlayBitmap = ImageEffectFragment.getOverlayBitmap(editedbitmapList[i], params[0], context);
                // ImageEffectFragment.isOverlayScreenMode picks the blend mode for the chosen
                // index, and the same mode is used for every image.
                List_bitmap[i] = ImageEffectFragment.applyOverlay11Imagecollage(overlayBitmap, editedbitmapList[i], ImageEffectFragment.isOverlayScreenMode(params[0]));
            }

            return null;
        }

        protected void onPostExecute(Void v) {


            Bitmap anImageBitmap = List_bitmap[0];
            // img_move's matrix is read before the bitmap is swapped and passed back through
            // setimageMatrix afterwards; the texture and effect tasks skip this step.
            Matrix matrix = img_move.getMatrix();
            img_move.setImageBitmap(anImageBitmap);
            img_move.setimageMatrix(matrix);
            dialog.dismiss();


        }
    }

    /**
     * Filter choices for effect groups 2 to 4: position 0 restores editedbitmapList[0], and any
     * other position runs EffectTask.
     */
    public class SubEfectAdapter extends RecyclerView.Adapter {
        Context context;
        int[] item = {};
        int selected_pos = -1;
        int colorSelected;
        int colorDefault;

        public SubEfectAdapter(Context context, int[] item, int colorSelected, int colorDefault) {
            this.item = item;
            this.context = context;
            this.colorSelected = colorSelected;
            this.colorDefault = colorDefault;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.library_viewitem, parent, false);
            DemoItemHolder demoItemHolder = new DemoItemHolder(view);
            return demoItemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            demoItemHolder.image_view_collage_icon.setImageResource(item[position]);
            if (selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(colorSelected);

            } else {
                demoItemHolder.itemView.setBackgroundColor(colorDefault);

            }

            demoItemHolder.image_view_collage_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count_ads++;
                    if (count_ads > 4) {
                        count_ads = 0;
                        is_ads_show = true;
                    }

                    if (is_ads_show) {
                        is_ads_show = false;
                        if (Utills.isOnline(context)) {
                            Utills.intentclass = null;
                            Utills.FullScreenAdLoadWithAdshow(context);
                        }
                    }

                    selected_pos = position;
                    notifyDataSetChanged();
                    if (position == 0) {
                        final Bitmap anImageBitmap = editedbitmapList[0];
                        img_move.setImageBitmap(anImageBitmap);
                    } else {
                        // EffectTask reads is_effect_4 and is_effect_5 when it runs, so it uses
                        // the group last tapped in the effect list.
                        new EffectTask().execute(position);
                    }


                }

                protected Bitmap ConvertToBitmap(View v1, View v2) {
                    Bitmap returnedBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(returnedBitmap);
                    v1.draw(canvas);


                    return returnedBitmap;
                }
            });

        }

        @Override
        public int getItemCount() {
            return item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;

            public DemoItemHolder(View itemView) {
                super(itemView);
                image_view_collage_icon = itemView.findViewById(R.id.filter_image);
            }
        }
    }


    /**
     * Runs the chosen filter over every edited bitmap with the current group flags and shows the
     * first result. Each step sits in a try block, so a failing filter is only logged and leaves
     * its slot null.
     */
    private class EffectTask extends MyAsyncTask<Integer, Void, Void> {
        Bitmap[] List_bitmap;


        Dialog dialog;

        protected void onPreExecute() {
            // A failure while setting up the dialog is logged, and the task still runs without a
            // loader.
            try {

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layoutr_loader);
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                window.setBackgroundDrawableResource(android.R.color.transparent);
                if (dialog != null) {


                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            List_bitmap = new Bitmap[editedbitmapList.length];

            for (int i = 0; i < editedbitmapList.length; i++) {
                try {
                    // Each image is filtered on its own, so one failure does not stop the others.
                    List_bitmap[i] = ImageEffectFragment.setFilterImagecollage(context, params[0], editedbitmapList[i], is_effect_4, is_effect_5, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            return null;
        }

        protected void onPostExecute(Void v) {
            // If anything here throws, the exception is only logged and the dismiss below is
            // skipped.
            try {


                Bitmap anImageBitmap = List_bitmap[0];

                img_move.setImageBitmap(anImageBitmap);
                if (dialog != null) {


                    dialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
