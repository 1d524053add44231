/*
 * Lets the user pick photos from the device image library, grouped by folder, and passes the picks
 * on to MagazinePhotoActivity. onCreate reads the limit extras and resets the shared static lists.
 * setContent then starts a MediaStore cursor loader, and onLoadFinished groups the rows by parent
 * directory into folderData, which gridView shows as a folder list. Tapping a folder shows its
 * images in gridview_sub through CustomImageAdepter. Tapping an image either finishes at once with
 * that one pick (isEdit) or appends it to parallel pick lists, which the horizontal strip shows
 * and can remove from; photosSelectFinished turns those lists into arrays for the next screen.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.PipPhotoActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.FolderData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.ImageData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

public class GalleryMAgazineActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * One entry per directory, holding the ImageData of every image in it in cursor order (newest
     * first). It is static, so it outlives the activity; onCreate and onLoadFinished replace it.
     */
    static ArrayList<FolderData> folderData = new ArrayList<>();
    /**
     * One entry per pick, in pick order, holding the folder index, the index within that folder,
     * and the path. The strip adapter reads it directly, and its folder and file indices point
     * into folderData.
     */
    public static ArrayList<SelectionData> selectionData = new ArrayList<>();
    /**
     * MediaStore id of each pick, kept at the same index as its selectionData entry.
     */
    static ArrayList<Long> selected_id = new ArrayList<>();
    /**
     * Orientation of each pick, kept at the same index as its selectionData entry.
     */
    static ArrayList<Integer> list_selectedImage_orientation = new ArrayList<>();
    public static Class intentClass;
    /**
     * When true, picks are not capped at MAX_COLLAGE.
     */
    public static boolean isScrapBook = false;
    public static boolean isShape = false;
    /**
     * When true, one tap on an image ends selection with just that image; when false, taps
     * accumulate picks in the strip.
     */
    public static boolean isEdit = true;
    LinearLayout footer;
    ImageView iv_back;
    AppCompatTextView iv_next;
    AppCompatTextView loading,txt_max;
    TextView tv_title;
    CustomListAdapter customListAdapter;
    CustomImageAdepter customImageAdepter;
    GridView gridView, gridview_sub;
    RelativeLayout gallery_tool_next;
    Boolean boolean_folder = false;
    Boolean fromPip;
    AppCompatTextView tv_count;
    MyRecycleviewAdepter myRecycleviewAdepter;
    RecyclerView recyclerView;
    RelativeLayout rel_;
    /**
     * Used as both the horizontal and the vertical spacing of both grids.
     */
    int getverticalSpacing = 5;
    /**
     * Comes from the "maxImgCount" extra; unless isScrapBook, a pick is refused once this many are
     * held.
     */
    int MAX_COLLAGE = 5;
    /**
     * Set to MAX_COLLAGE - 1, and photosSelectFinished refuses any count at or below it, so it
     * needs at least MAX_COLLAGE picks.
     */
    int COLLAGE_IMAGE_LIMIT_MIN = 0;
    /**
     * Index in folderData of the folder opened last.
     */
    int selectedPosition = 0;

    /**
     * Path of each pick made in multi-pick mode, passed on as "selectedImages"; the strip removes
     * entries from it at the same index as the other pick lists.
     */
    public ArrayList<String> mSelectedImages = new ArrayList<>();

    boolean is_ads = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_magazin);
        ButterKnife.bind(this);

        App.list_zipname = Preference.gateZipNameList(this);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "maxImgCount" reads as 0.
        MAX_COLLAGE = getIntent().getExtras().getInt("maxImgCount");
        fromPip = getIntent().getExtras().getBoolean("fromPip");
        // For example, maxImgCount 5 gives 4 here, so photosSelectFinished then needs 5 picks.
        COLLAGE_IMAGE_LIMIT_MIN = MAX_COLLAGE - 1;
        txt_max.setText("Maximum "+MAX_COLLAGE+" photos");
        // The static lists are replaced because they outlive the activity; otherwise picks from an
        // earlier visit would carry over.
        folderData = new ArrayList<>();
        selectionData = new ArrayList<>();
        selected_id = new ArrayList<>();
        mSelectedImages = new ArrayList<>();
        list_selectedImage_orientation = new ArrayList<>();

        setContent();
    }


    private void setContent() {

        // The spinner stays up until onLoadFinished has built the folder list.
        loading.setVisibility(View.VISIBLE);

        gridView = findViewById(R.id.gridView);
        gridview_sub = findViewById(R.id.gridView_2);
        recyclerView = findViewById(R.id.recyclerView);
        selectionData = new ArrayList<>();

        // Three columns is only the starting layout; onLoadFinished switches gridView to a single
        // column once folders exist.
        gridView.setNumColumns(3);
        gridview_sub.setNumColumns(3);
        gridView.setHorizontalSpacing(getverticalSpacing);
        gridview_sub.setHorizontalSpacing(getverticalSpacing);

        gridView.setVerticalSpacing(getverticalSpacing);
        gridview_sub.setVerticalSpacing(getverticalSpacing);

        tv_title = findViewById(R.id.txt_header);

        iv_back = findViewById(R.id.img_back);
        iv_next = findViewById(R.id.txt_next);

        // With this activity as callbacks, the framework calls onCreateLoader for id 0 and later
        // delivers the cursor to onLoadFinished.
        getLoaderManager().initLoader(0, null, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(5));

        myRecycleviewAdepter = new MyRecycleviewAdepter();
        recyclerView.setAdapter(myRecycleviewAdepter);

        tv_title.setText("Gallery");

        // From the folder list the back button closes the screen; from an open folder it returns
        // to the folder list and keeps the picks held.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView.getVisibility() == View.VISIBLE) {
                    finish();
                } else {

                    tv_title.setText("Gallery");
                    gridview_sub.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromPip decides whether photosSelectFinished returns the picks to the caller or
                // starts MagazinePhotoActivity.
                if (fromPip)
                    photosSelectFinished(true);
                else
                    photosSelectFinished(false);
            }
        });

    }


    /**
     * Asks the media scanner to index the given paths; the completion callback does nothing.
     */
    void mediascan(String[] template_path) {
        MediaScannerConnection.scanFile(this, template_path, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Deletes each entry listed directly in fDir and ignores the result of delete, so a
     * subdirectory that still has contents remains.
     */
    void deleteImages(File fDir) {
        // Read filenames from directory and store in files[]
        File[] files = fDir.listFiles();

        // Iterate over all files
        for (File file : files) {
            // delete file from directory
            file.delete();
        }
    }

    /**
     * Streams src into dst in 1024-byte chunks until read returns -1. The nested finally blocks
     * close dst and then src even when a read or write throws, and src is still closed if dst
     * cannot be opened.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Gives every strip item the same inset on all four sides, so with 5 two neighbouring items
     * sit 10 apart.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);

        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries every external image with all columns, newest first. That order carries into
        // each folder's image list, so a folder's first image, used as its thumbnail, is its
        // newest.
        return new CursorLoader(GalleryMAgazineActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // The loader can deliver again when MediaStore changes. Rebuilding folderData while a
        // folder is open or picks are held would move the folder and file indices held by
        // CustomImageAdepter and SelectionData, so a rebuild happens only while the folder list
        // is showing and nothing is picked.
        if (gridview_sub.getVisibility() == View.GONE && selectionData.isEmpty()) {
            folderData = new ArrayList<>();
            // DATA holds the file path. getColumnIndexOrThrow throws if it is missing, while
            // getColumnIndex for id and orientation returns -1 instead.
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int column_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int column_orientation = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);


            // Each row is placed by a linear search of folderData for its parent directory path.
            // boolean_folder and folderindex carry the result of that search to the branch below.
            boolean_folder = false;
            int folderindex = 0;

            while (cursor.moveToNext()) {
                try {
                    String path = cursor.getString(column_index_data);

                    File parentFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).getParentFile();
                    // On the first row folderData is empty, so the search is skipped and
                    // boolean_folder keeps the false set above, which starts a new folder.
                    for (int i = 0; i < folderData.size(); i++) {
                        if (folderData.get(i).getFolderName().equals(parentFile.getAbsolutePath())) {
                            boolean_folder = true;
                            folderindex = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }

                    // A matching folder gets a new list made from its old images plus this one.
                    // For example, rows a/1, b/2, a/3 give folder a with [1, 3] and folder b with
                    // [2].
                    if (boolean_folder) {
                        ArrayList<ImageData> chidlImageData = new ArrayList<>();

                        ImageData imageData = new ImageData();
                        imageData.setImagePath(path);
                        imageData.setSelected(false);
                        imageData.setCount(0);
                        imageData.setId(cursor.getLong(column_id));
                        imageData.setOrientation(cursor.getInt(column_orientation));
                        chidlImageData.addAll(folderData.get(folderindex).getImageData());

                        chidlImageData.add(imageData);
                        folderData.get(folderindex).setImageData(chidlImageData);

                    } else {
                        ArrayList<ImageData> chidlImageData = new ArrayList<>();
                        ImageData imageData = new ImageData();
                        imageData.setImagePath(path);
                        imageData.setSelected(false);
                        imageData.setCount(0);
                        imageData.setId(cursor.getLong(column_id));
                        imageData.setOrientation(cursor.getInt(column_orientation));
                        chidlImageData.add(imageData);


                        FolderData folderData1 = new FolderData();
                        folderData1.setFolderName(parentFile.getAbsolutePath());
                        folderData1.setImageData(chidlImageData);
                        folderData.add(folderData1);

                    }


                } catch (Exception e) {
                    // A row that throws, for example because its path is null and so new File
                    // fails, is skipped and loading continues with the next row.
                    e.printStackTrace();
                }
            }

            // Each rebuild installs a fresh folder adapter and turns gridView into a single-column
            // list.
            customListAdapter = new CustomListAdapter();
            gridView.setNumColumns(1);

            tv_title.setText("Gallery");
            gridView.setAdapter(customListAdapter);
            loading.setVisibility(View.GONE);

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Adapter for the folder list over folderData; each position is both its item and its id.
     */
    class CustomListAdapter extends BaseAdapter {

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());

        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

        @Override
        public int getCount() {
            return folderData.size();
        }



        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        int poscount = 0;

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view caches its children in a ViewHolder tag, and a reused
            // view reads them back.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.gridimage_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.imageView = view.findViewById(R.id.imageView);
                viewHolder.tv_folder_name = view.findViewById(R.id.textView_path);
                viewHolder.textCount = view.findViewById(R.id.textViewCount);
                viewHolder.textContainer = view.findViewById(R.id.grid_item_text_container);
                viewHolder.rel_main = view.findViewById(R.id.rel_main);
                viewHolder.selectedCount = view.findViewById(R.id.textViewSelectedItemCount);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.textContainer.setVisibility(View.VISIBLE);


            if (poscount > 3) {
                poscount = 0;
            }

            poscount++;


            // The thumbnail is the folder's first image. Every folder has one, because a folder is
            // only created together with its first image.
            Glide.with(getApplicationContext()).load(folderData.get(position).getImageData().get(0).getImagePath()).into(viewHolder.imageView);
            try {
                final File folder = new File(folderData.get(position).getFolderName());
                viewHolder.tv_folder_name.setText(folder.getName());
                viewHolder.textCount.setText("(" + folderData.get(position).getImageData().size() + ")");
                // Opening a folder shows the next bar and footer, binds a new CustomImageAdepter
                // to this folder index, swaps the two grids and uses the directory name as the
                // title.
                viewHolder.rel_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            gallery_tool_next.setVisibility(View.VISIBLE);
                            footer.setVisibility(View.VISIBLE);
                            selectedPosition = position;
                            customImageAdepter = new CustomImageAdepter(position);

                            gridView.setVisibility(View.GONE);
                            tv_title.setText(folder.getName());
                            gridview_sub.setAdapter(customImageAdepter);
                            gridview_sub.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }


            return view;
        }

        class ViewHolder {
            ImageView imageView, img_select;
            TextView tv_folder_name, tv_count, textPath, selectedCount;
            AppCompatTextView textCount;
            View textContainer;
            LinearLayout rel_main;

        }

    }


    /**
     * Works like the back button, but leaving a folder also makes the next bar and footer visible.
     */
    @Override
    public void onBackPressed() {
        if (gridView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            gallery_tool_next.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            try {
                tv_title.setText("Gallery");
                gridview_sub.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The minimum toast shows this value plus one, which is the number of picks actually required.
     */
    public int getLimitMin() {
        return COLLAGE_IMAGE_LIMIT_MIN;
    }



    /**
     * Shows the images of the folder at rootPosition. Every call reads through that index, which
     * is why onLoadFinished does not rebuild folderData while a folder is open.
     */
    class CustomImageAdepter extends BaseAdapter {
        int rootPosition;
        private LayoutInflater mInflater;

        int getRootPosition() {
            return rootPosition;
        }

        CustomImageAdepter(int position) {
            this.rootPosition = position;
            mInflater = LayoutInflater.from(GalleryMAgazineActivity.this);
        }

        @Override
        public int getCount() {
            return folderData.get(rootPosition).getImageData().size();
        }

        @Override
        public Object getItem(int position) {
            return folderData.get(rootPosition).getImageData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (view == null) {
                view = mInflater.inflate(R.layout.gridimage_subitem, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.imageView = view.findViewById(R.id.imageView);
                viewHolder.lv_selected = view.findViewById(R.id.img_select);
                viewHolder.textPath = view.findViewById(R.id.textView_path);
                viewHolder.textCount = view.findViewById(R.id.textViewCount);
                viewHolder.textContainer = view.findViewById(R.id.grid_item_text_container);
                viewHolder.cardview = view.findViewById(R.id.cardview);
                viewHolder.rel_main = view.findViewById(R.id.rel_main);
                viewHolder.selectedCount = view.findViewById(R.id.textViewSelectedItemCount);


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Only a newly inflated view still has its text showing, so only it gets the text and
            // icon hidden, the padding and the corner radius; recycled views skip this.
            if (viewHolder.textContainer.getVisibility() == View.VISIBLE) {
                viewHolder.textContainer.setVisibility(View.GONE);
                viewHolder.lv_selected.setVisibility(View.GONE);
                viewHolder.rel_main.setPadding(3, 3, 3, 3);
                viewHolder.cardview.setRadius(16);

            }

            try {
                Glide.with(GalleryMAgazineActivity.this).load(folderData.get(rootPosition).getImageData().get(position).getImagePath()).into(viewHolder.imageView);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            // Single-pick path: fresh id, selection and orientation lists are made
                            // holding just this image, and selection ends at once; mSelectedImages
                            // is left as it was. This passes the minimum check only when
                            // MAX_COLLAGE is 1 or less; with 5, one pick is at or below 4 and the
                            // minimum toast shows instead.
                            if (isEdit) {
                                selected_id = new ArrayList<>();
                                selectionData = new ArrayList<>();
                                list_selectedImage_orientation = new ArrayList<>();
                                folderData.get(rootPosition).getImageData().get(position).countadd();

                                long model_id = Long.valueOf(folderData.get(rootPosition).getImageData().get(position).getId());
                                selected_id.add(model_id);
                                list_selectedImage_orientation.add(folderData.get(rootPosition).getImageData().get(position).getOrienttaion());


                                selectionData.add(new SelectionData(rootPosition, position, folderData.get(rootPosition).getImageData().get(position).getImagePath()));


                                photosSelectFinished(false);
                            } else {

                                // Multi-pick path: at the cap a toast shows and nothing is added,
                                // unless isScrapBook. The same image can be tapped again, which
                                // adds a second entry and raises its count again.
                                if (!isScrapBook) {
                                    if (selectionData.size() >= MAX_COLLAGE) {
                                        Toast.makeText(GalleryMAgazineActivity.this, "Max "+MAX_COLLAGE+" Images", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                mSelectedImages.add(folderData.get(rootPosition).getImageData().get(position).imagePath);
                                folderData.get(rootPosition).getImageData().get(position).countadd();

                                long model_id = Long.valueOf(folderData.get(rootPosition).getImageData().get(position).getId());
                                selected_id.add(model_id);


                                list_selectedImage_orientation.add(folderData.get(rootPosition).getImageData().get(position).getOrienttaion());

                                selectionData.add(new SelectionData(rootPosition, position, folderData.get(rootPosition).getImageData().get(position).getImagePath()));
                                // Updates the counter, marks the tile, refreshes the strip and
                                // scrolls it towards the newest pick.
                                tv_count.setText("" + selectionData.size());
                                viewHolder.lv_selected.setImageDrawable(GalleryMAgazineActivity.this.getResources().getDrawable(R.drawable.icon_select));
                                myRecycleviewAdepter.notifyDataSetChanged();
                                recyclerView.smoothScrollToPosition(selectionData.size());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        class ViewHolder {
            ImageView imageView, lv_selected;
            TextView textPath, tv_count, textCount, selectedCount;
            View textContainer;
            CardView cardview;
            RelativeLayout rel_main;
        }

    }


    /**
     * Ends selection. It checks the pick count against both limits, copies ids and orientations
     * into arrays, saves selectionData through Preference, clears the magazine result flag and
     * builds the intent for MagazinePhotoActivity. With fromPip the intent goes back as result
     * code 2 and this screen closes; otherwise the next screen starts on top of this one.
     */
    void photosSelectFinished(Boolean fromPip) {

        if (!isScrapBook) {

            // Unless isScrapBook, more than MAX_COLLAGE picks are refused here.
            if (selectionData.size() > MAX_COLLAGE) {
                Toast.makeText(GalleryMAgazineActivity.this, "Max 9 Images", Toast.LENGTH_SHORT).show();
                return;
            }

        }


        int images_count = selectionData.size();

        // With MAX_COLLAGE 5 the limit is 4, so 4 picks are refused and 5 pass.
        if (images_count <= COLLAGE_IMAGE_LIMIT_MIN) {
            Toast toast = Toast.makeText(GalleryMAgazineActivity.this, String.format(getString(R.string.gallery_select_pic_min), getLimitMin() + 1), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        // The arrays are filled by index from selected_id and list_selectedImage_orientation, so
        // both must hold at least as many entries as selectionData.
        long[] selectedPhotoIdList = new long[images_count];
        for (int index = 0; index < images_count; index++) {
            selectedPhotoIdList[index] = selected_id.get(index);
        }
        int[] orientationlist = new int[images_count];
        for (int index = 0; index < images_count; index++) {
            orientationlist[index] = list_selectedImage_orientation.get(index);
        }
        Preference.saveSelectionDataListMag(selectionData, GalleryMAgazineActivity.this);
        new Preference(this).setResultMag(false);
        Intent intent = new Intent(GalleryMAgazineActivity.this, MagazinePhotoActivity.class);
        intent.putExtra("photo_id_list", selectedPhotoIdList);
        intent.putExtra("photo_orientation_list", orientationlist);
        // Passes on the template position the caller sent, defaulting to 0.
        intent.putExtra("selectedTemplatePosition", getIntent().getIntExtra("selectedTemplatePosition", 0));
        intent.putExtra("imageInTemplateCount", images_count);
        intent.putExtra("selectedImages",mSelectedImages);

        if (fromPip) {
            setResult(2, intent);
            finish();
        } else
            startActivity(intent);

    }

    /**
     * Another way to end selection: it sends ids, orientations and the scrapbook and shape flags
     * to PipPhotoActivity. Both branches cap the count at 9 and need at least one pick, and
     * nothing is saved to Preference.
     */
    void photosSelectFinishedCollage() {
        if (!isScrapBook) {

            if (selectionData.size() > 9) {
                Toast.makeText(GalleryMAgazineActivity.this, "Max 15 Images", Toast.LENGTH_SHORT).show();
                return;
            }

        } else if (isScrapBook) {
            if (selectionData.size() > 9) {
                Toast.makeText(GalleryMAgazineActivity.this, "Max 30 Images", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        int images_count = selectionData.size();

        if (images_count <= 0) {
            Toast toast = Toast.makeText(GalleryMAgazineActivity.this, String.format(getString(R.string.gallery_select_pic_min), getLimitMin() + 1), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        long[] selectedPhotoIdList = new long[images_count];
        for (int index = 0; index < images_count; index++) {
            selectedPhotoIdList[index] = selected_id.get(index);
        }
        int[] orientationlist = new int[images_count];
        for (int i = 0; i < images_count; i++) {
            orientationlist[i] = list_selectedImage_orientation.get(i);
        }

        Intent intent = new Intent(GalleryMAgazineActivity.this, PipPhotoActivity.class);
        intent.putExtra("photo_id_list", selectedPhotoIdList);
        intent.putExtra("photo_orientation_list", orientationlist);
        intent.putExtra("is_scrap_book", isScrapBook);
        intent.putExtra("is_shape", isShape);
        startActivity(intent);

    }

    /**
     * Reads a text file line by line and adds the system line separator after every line,
     * including the last. Lines "a" and "b" come back as "a", separator, "b", separator. It
     * returns null if the file cannot be opened or read.
     */
    public static String ReadFile(String filePath) {
        String fileContents = null;

        try {
            BufferedReader reader = null;
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line + System.getProperty("line.separator"));
            }
            fis.close();
            fileContents = builder.toString();
            reader.close();

        } catch (FileNotFoundException fnfe) {

            Log.d("Eror", fnfe.getMessage());
        } catch (IOException ioe) {

            Log.d("fileException", ioe.getMessage());
        }
        return fileContents;
    }

    /**
     * Returns the path of the "Frames" folder inside the app's private files directory, with a
     * trailing separator. The folder is created if it is missing, and the result of mkdir is
     * ignored.
     */
    public String getFramePath(Activity activity) {
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Frames");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }


    /**
     * Adapter for the horizontal strip of picks, backed by selectionData. Tapping a thumbnail or
     * its delete icon removes that pick.
     */
    public class MyRecycleviewAdepter extends RecyclerView.Adapter<MyRecycleviewAdepter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selectimage_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {

                Glide.with(getApplicationContext()).load(selectionData.get(position).getFilepath()).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Decrements the pick count on the ImageData this entry came from. Its
                            // indices stay valid because folderData is not rebuilt while picks
                            // are held.
                            folderData.get(selectionData.get(position).getFolderIndex()).getImageData().get(selectionData.get(position).getFileIndex()).countremove();
                            // The open folder grid is refreshed only if the pick came from the
                            // folder now shown.
                            if (customImageAdepter.getRootPosition() == selectionData.get(position).getFolderIndex()) {
                                customImageAdepter.notifyDataSetChanged();
                            }
                            // The same position is removed from all four parallel lists so their
                            // indices stay aligned. The full notifyDataSetChanged rebinds every
                            // holder, so each listener's captured position matches the list again.
                            selectionData.remove(position);
                            selected_id.remove(position);
                            mSelectedImages.remove(position);
                            list_selectedImage_orientation.remove(position);
                            tv_count.setText("" + selectionData.size());

                            MyRecycleviewAdepter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.imageView_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The delete icon does the same removal as tapping the thumbnail.
                            folderData.get(selectionData.get(position).getFolderIndex()).getImageData().get(selectionData.get(position).getFileIndex()).countremove();
                            if (customImageAdepter.getRootPosition() == selectionData.get(position).getFolderIndex()) {
                                customImageAdepter.notifyDataSetChanged();
                            }
                            selectionData.remove(position);
                            selected_id.remove(position);
                            mSelectedImages.remove(position);
                            list_selectedImage_orientation.remove(position);
                            tv_count.setText("" + selectionData.size());

                            MyRecycleviewAdepter.this.notifyDataSetChanged();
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
            // The strip always has as many items as selectionData.
            return selectionData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            ImageView imageView_delete;

            ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                imageView_delete = view.findViewById(R.id.imageView_delete);
            }

        }
    }

}
