/*
 * Lets the user pick photos from the device's MediaStore images and sends them on to
 * PipPhotoActivity. A CursorLoader delivers the images newest first, and onLoadFinished groups
 * them by parent directory into folderData. Tapping a folder row opens that folder's image grid,
 * and each image tap appends to several static lists at the same index. Removing an item from the
 * horizontal strip takes that index out of all of them. Next turns the picks into id and
 * orientation arrays and either returns them as this activity's result or starts the next screen.
 * onCreate resets the static lists before any loading, because static fields outlive a single
 * activity instance.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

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
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;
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

/**
 * Photo picker over MediaStore images grouped by parent folder: gridView lists folders,
 * gridview_sub shows one folder's images, and recyclerView shows the chosen photos in pick order.
 * Selection state lives in static lists so the nested adapters and the strip adapter share it.
 */
public class GalleryActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * When true, a tap on an image replaces the whole selection with that one image and moves on
     * at once.
     */
    public static boolean isEdit = false;
    /**
     * Folders are in the cursor's date_added DESC order, so each folder's first ImageData is its
     * newest image, which the folder list uses as the cover.
     */
    static ArrayList<FolderData> folderData = new ArrayList<>();
    /**
     * One entry per pick, in pick order, holding the folder index, the image index into folderData
     * and the path. Entry k matches entry k of selected_id and list_selectedImage_orientation.
     */
    public static ArrayList<SelectionData> selectionData = new ArrayList<>();
    static ArrayList<Long> selected_id = new ArrayList<>();
    static ArrayList<Integer> list_selectedImage_orientation = new ArrayList<>();
    /**
     * When true, the MAX_COLLAGE cap is skipped both on tap and in photosSelectFinished.
     */
    public static boolean isScrapBook = false;


    public static boolean isShape = false;
    public static Class intentClass;
    MyRecycleviewAdepter myRecycleviewAdepter;
    RecyclerView recyclerView;
    TextView tv_title;
    CustomImageAdepter customImageAdepter;
    GridView gridView;
    GridView gridview_sub;
    ImageView iv_back;
    AppCompatTextView tv_count;
    AppCompatTextView iv_next;
    AppCompatTextView loading, txt_max;
    RelativeLayout rel_;
    /**
     * Scratch flag for the folder search in onLoadFinished. It is meaningful only right after that
     * search.
     */
    Boolean boolean_folder = false;
    int getverticalSpacing = 5;
    /**
     * The default applies only until onCreate overwrites it with the "maxImgCount" extra.
     */
    int MAX_COLLAGE = 5;
    int COLLAGE_IMAGE_LIMIT_MIN = 0;
    int selectedPosition=0;
    RelativeLayout gallery_tool_next;
    LinearLayout footer;
    public ArrayList<String> mSelectedImages = new ArrayList<>();
    CustomListAdapter customListAdapter;

    /**
     * Chooses, when Next is pressed, between returning a result and starting a new activity.
     */
    Boolean fromPip;
    boolean is_ads = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_picker);
        ButterKnife.bind(this);

        App.list_zipname = Preference.gateZipNameList(this);
        // getExtras() must not return null here. A missing "maxImgCount" key reads as 0, which
        // makes every normal-mode tap hit the limit toast.
        MAX_COLLAGE = getIntent().getExtras().getInt("maxImgCount");
        fromPip=getIntent().getExtras().getBoolean("fromPip");
        // The minimum check in photosSelectFinished rejects any count at or below this value. For
        // example, maxImgCount 4 gives 3, so exactly 4 picks are needed outside scrapbook mode.
        COLLAGE_IMAGE_LIMIT_MIN = MAX_COLLAGE - 1;
        txt_max.setText("Maximum " + MAX_COLLAGE + " photos");

        // These are statics, so without this reset the picks and folders of an earlier visit would
        // carry over into this one.
        folderData = new ArrayList<>();
        selectionData = new ArrayList<>();
        selected_id = new ArrayList<>();
        mSelectedImages = new ArrayList<>();
        list_selectedImage_orientation = new ArrayList<>();
        setContent();
    }

    /**
     * Finds the grids, title and buttons, starts the image loader and wires the back and next
     * buttons. onLoadFinished fills the folder grid and hides loading once the cursor arrives.
     */
    private void setContent() {
        loading.setVisibility(View.VISIBLE);

        gridView = findViewById(R.id.gridView);
        gridview_sub = findViewById(R.id.gridView_2);
        recyclerView = findViewById(R.id.recyclerView);
        selectionData = new ArrayList<>();
        // onLoadFinished later switches gridView to one column for the folder list, while
        // gridview_sub keeps three.
        gridView.setNumColumns(3);
        gridview_sub.setNumColumns(3);
        gridView.setHorizontalSpacing(getverticalSpacing);
        gridview_sub.setHorizontalSpacing(getverticalSpacing);
        gridView.setVerticalSpacing(getverticalSpacing);
        gridview_sub.setVerticalSpacing(getverticalSpacing);
        tv_title = findViewById(R.id.txt_header);
        iv_back = findViewById(R.id.img_back);
        iv_next = findViewById(R.id.txt_next);
        // Loader id 0 with no arguments. The cursor arrives in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each strip item gets 5 px on every side.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(5));
        myRecycleviewAdepter = new MyRecycleviewAdepter();
        recyclerView.setAdapter(myRecycleviewAdepter);
        tv_title.setText("Gallery");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The folder list visible means no folder is open, so back leaves the activity.
                // Otherwise it returns to the folder list. Unlike onBackPressed, it does not
                // re-show gallery_tool_next and footer.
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
            public void onClick(View view) {
                GetServices.animationPopUp(view);
                // With fromPip the picks go back to the caller as the result, otherwise
                // PipPhotoActivity is started on top.
                if (fromPip){
                    photosSelectFinished(true);
                }else {
                    photosSelectFinished(false);
                }
            }
        });

    }

    /**
     * The completion callback is empty, so the caller does not wait for the scan to finish.
     */
    void mediascan(String[] images_paths) {
        MediaScannerConnection.scanFile(this, images_paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Deletes only the direct entries of the folder and ignores each delete's result. A
     * subdirectory that still holds files is left in place, since File.delete fails on a non-empty
     * directory.
     */
    void deleteImages(File path1) {
        File[] files = path1.listFiles();
        int length = files.length;
        int i = 0;
        while (i < length) {
            File f = files[i];
            f.delete();
            i++;
        }
    }

    /**
     * Streams src into dst in 1 KB chunks, truncating any existing dst. The loop stops when read
     * returns -1 at end of stream. The return inside the inner try still runs both finally blocks,
     * closing out and then in.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                while (true) {
                    int len = in.read(buf);
                    if (len > 0) {
                        out.write(buf, 0, len);
                    } else {
                        return;
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * A null projection and selection ask for every column of every external image. date_added
     * DESC puts the newest images first, which fixes both folder order and in-folder order.
     */
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
    }


    /**
     * Builds folderData from the cursor, one FolderData per distinct parent directory, then
     * installs the folder list adapter and hides the loading label.
     */
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {


        // The folder list is rebuilt only while no folder is open and nothing is picked. A reload
        // while gridview_sub is showing or picks are held is ignored, so the rootPosition held by
        // CustomImageAdepter and the indices held by SelectionData keep pointing at the same
        // images.
        if (this.gridview_sub.getVisibility() != View.GONE || !selectionData.isEmpty()) {

        } else {
            folderData = new ArrayList<>();
            // _data is required. The other two columns use getColumnIndex, which returns -1 when a
            // column is absent.
            int column_index_data = cursor.getColumnIndexOrThrow("_data");
            int id_image = cursor.getColumnIndex("_id");
            int orientation = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            boolean_folder = false;
            int folderIndex = 0;
            while (cursor.moveToNext()) {
                // Each row has its own try, so a row whose read fails is printed and skipped and
                // the remaining rows are still grouped.
                try {
                    String absolutePathOfImage = cursor.getString(column_index_data);
                    File imageFile = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    File parentFile = imageFile.getParentFile();
                    int index = 0;
                    // This ends true with folderIndex at the matching folder. When nothing matches
                    // it ends false, because every miss resets it, and so does an empty
                    // folderData, through the reset before the loop.
                    while (index < folderData.size()) {
                        if (folderData.get(index).getFolderName().equals(parentFile.getAbsolutePath())) {
                            this.boolean_folder = true;
                            folderIndex = index;
                            break;
                        }
                        this.boolean_folder = false;
                        index++;
                    }
                    if (this.boolean_folder) {
                        // The folder's list is copied and the new image appended, so images keep
                        // cursor order within a folder. For example, rows A(/x), B(/y), C(/x) give
                        // /x:[A,C] and /y:[B].
                        ArrayList<ImageData> images = new ArrayList<>();
                        ImageData imageData = new ImageData();
                        imageData.setImagePath(absolutePathOfImage);
                        imageData.setSelected(false);
                        imageData.setCount(0);
                        imageData.setId(cursor.getLong(id_image));
                        imageData.setOrientation(cursor.getInt(orientation));
                        images.addAll(folderData.get(folderIndex).getImageData());
                        images.add(imageData);
                        folderData.get(folderIndex).setImageData(images);
                    } else {
                        ArrayList<ImageData> images = new ArrayList<>();
                        ImageData imageData = new ImageData();
                        imageData.setImagePath(absolutePathOfImage);
                        imageData.setSelected(false);
                        imageData.setCount(0);
                        imageData.setId(cursor.getLong(id_image));
                        imageData.setOrientation(cursor.getInt(orientation));
                        images.add(imageData);
                        // A new folder goes at the end, so folder order follows each folder's
                        // newest image.
                        FolderData folder = new FolderData();
                        folder.setFolderName(parentFile.getAbsolutePath());
                        folder.setImageData(images);
                        folderData.add(folder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A new adapter is built for every accepted load and reads the static folderData
            // directly.
            customListAdapter = new CustomListAdapter();
            gridView.setNumColumns(1);
            tv_title.setText("Gallery");
            gridView.setAdapter(this.customListAdapter);
            loading.setVisibility(View.GONE);
        }
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Same two-level back as the header button. It also re-shows the toolbar and footer that a
     * folder tap made visible.
     */
    public void onBackPressed() {
        if (this.gridView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            gallery_tool_next.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            try {
                tv_title.setText("Gallery");
                this.gridview_sub.setVisibility(View.GONE);
                this.gridView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adding 1 to this value gives the pick count that the minimum-count toast shows.
     */
    public int getLimitMin() {
        return COLLAGE_IMAGE_LIMIT_MIN;
    }

    /**
     * Checks the pick count, copies the parallel lists into arrays and hands them to
     * PipPhotoActivity. With true the intent becomes this activity's result and the activity
     * closes, otherwise it is started.
     */
    void photosSelectFinished(Boolean setResultAndFinish) {

        Intent launchIntent;
        if (!isScrapBook) {
            // Only normal mode has an upper bound here, since scrapbook picks are not capped.
            if (selectionData.size() > MAX_COLLAGE) {
                Toast.makeText(this, "Max 9 Images", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        int count_selected = selectionData.size();
        // With MAX_COLLAGE 3 the limit is 2, so 1 or 2 picks show the toast and 3 picks pass. In
        // normal mode, with the check above, that means exactly MAX_COLLAGE picks.
        if (count_selected <= COLLAGE_IMAGE_LIMIT_MIN) {
            Toast info = Toast.makeText(this, String.format(getString(R.string.gallery_select_pic_min), getLimitMin() + 1), Toast.LENGTH_SHORT);
            // The default offsets are halved.
            info.setGravity(Gravity.CENTER, info.getXOffset() / 2, info.getYOffset() / 2);
            info.show();
            return;
        }
        // Index i of ids and of orientation refers to the same pick, because the lists are read at
        // matching indexes. This relies on selected_id and list_selectedImage_orientation being at
        // least as long as selectionData.
        long[] ids = new long[count_selected];
        for (int i = 0; i < count_selected; i++) {
            ids[i] = selected_id.get(i);
        }
        int[] orientation = new int[count_selected];
        int i2 = 0;
        while (i2 < count_selected) {
            orientation[i2] = list_selectedImage_orientation.get(i2);
            i2++;
        }
        // The selection is persisted through Preference before the intent goes out.
        Preference.saveSelectionDataList(selectionData, this);
        launchIntent = new Intent(this, PipPhotoActivity.class);
        launchIntent.putExtra("photo_id_list", ids);
        launchIntent.putExtra("photo_orientation_list", orientation);
        // Passes on the caller's template position, with 0 when the caller gave none.
        launchIntent.putExtra("selectedTemplatePosition", getIntent().getIntExtra("selectedTemplatePosition",0));
        launchIntent.putExtra("imageInTemplateCount", count_selected);
        launchIntent.putExtra("selectedImages", mSelectedImages);
        if (setResultAndFinish) {
            setResult(RESULT_OK, launchIntent);
            finish();
        } else {
            startActivity(launchIntent);
        }

    }

    /**
     * Collage variant that accepts 1 to 9 picks in either mode. It passes the scrapbook and shape
     * flags instead of the template extras and always starts PipPhotoActivity rather than
     * returning a result.
     */
    void photosSelectFinishedCollage() {
        if (!isScrapBook) {
            if (selectionData.size() > 9) {
                Toast.makeText(this, "Max 15 Images", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (isScrapBook) {
            if (selectionData.size() > 9) {
                Toast.makeText(this, "Max 30 Images", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        int count_selected = selectionData.size();
        if (count_selected <= 0) {
            Toast info = Toast.makeText(this, String.format(getString(R.string.gallery_select_pic_min), getLimitMin() + 1), Toast.LENGTH_LONG);
            info.setGravity(Gravity.CENTER, info.getXOffset() / 2, info.getYOffset() / 2);
            info.show();
            return;
        }
        long[] ids = new long[count_selected];
        for (int i = 0; i < count_selected; i++) {
            ids[i] = selected_id.get(i);
        }
        int[] orientation = new int[count_selected];
        for (int i2 = 0; i2 < count_selected; i2++) {
            orientation[i2] = list_selectedImage_orientation.get(i2);
        }
        Intent launchIntent = new Intent(this, PipPhotoActivity.class);
        launchIntent.putExtra("photo_id_list", ids);
        launchIntent.putExtra("photo_orientation_list", orientation);
        launchIntent.putExtra("is_scrap_book", isScrapBook);
        launchIntent.putExtra("is_shape", isShape);
        startActivity(launchIntent);
    }

    /**
     * Returns the file's text with every line, the last included, followed by the platform line
     * separator, so original line endings are normalized. Returns null when the file is missing or
     * reading fails.
     */
    public static String ReadFile(String filepath) {
        String file2String = null;
        try {
            FileInputStream fIn = new FileInputStream(new File(filepath));
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            StringBuilder aBuffer = new StringBuilder();
            while (true) {
                String aDataRow = myReader.readLine();
                if (aDataRow == null) {
                    break;
                }
                aBuffer.append(aDataRow + System.getProperty("line.separator"));
            }
            // The input stream is closed before the reader wrapping it. An exception thrown while
            // reading skips both closes.
            fIn.close();
            file2String = aBuffer.toString();
            myReader.close();
            return file2String;
        } catch (FileNotFoundException e) {
            Log.d("Eror", e.getMessage());
            return file2String;
        } catch (IOException e2) {
            Log.d("fileException", e2.getMessage());
            return file2String;
        }
    }


    /**
     * Folder list. Each row shows the folder's newest image as its cover, the folder's name and
     * its image count, and tapping a row opens that folder's image grid.
     */
    class CustomListAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        int poscount = 0;
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

        CustomListAdapter() {
            this.layoutInflater = LayoutInflater.from(GalleryActivity.this.getApplicationContext());
        }

        public int getCount() {
            return folderData.size();
        }

        /**
         * The item is the position itself. Folder data is read from folderData by index.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            View v;
            if (view == null) {
                v = this.layoutInflater.inflate(R.layout.gridimage_item, viewGroup, false);
                holder = new ViewHolder();
                holder.imageView = v.findViewById(R.id.imageView);
                holder.tv_folder_name = v.findViewById(R.id.textView_path);
                holder.textCount = v.findViewById(R.id.textViewCount);
                holder.textContainer = v.findViewById(R.id.grid_item_text_container);
                holder.rel_main = v.findViewById(R.id.rel_main);
                holder.selectedCount = v.findViewById(R.id.textViewSelectedItemCount);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                v = view;
            }

            holder.textContainer.setVisibility(View.VISIBLE);
            if (this.poscount > 3) {
                this.poscount = 0;
            }
            this.poscount++;
            // Index 0 always exists, because a folder is only created together with its first
            // image.
            Glide.with(GalleryActivity.this.getApplicationContext()).load(folderData.get(i).getImageData().get(0).getImagePath()).into(holder.imageView);

            File file ;
            try {
                file = new File(folderData.get(i).getFolderName());
                holder.tv_folder_name.setText(file.getName());
                holder.textCount.setText("(" + folderData.get(i).getImageData().size() + ")");

                // The listener captures this row's index i and its file. A recycled row gets a new
                // listener on each bind, so it always opens the folder it is currently showing.
                holder.rel_main.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            gallery_tool_next.setVisibility(View.VISIBLE);
                            footer.setVisibility(View.VISIBLE);
                            // Binding the grid adapter to index i ties every later pick to
                            // folderData[i], which is why onLoadFinished refuses to rebuild while
                            // a folder is open.
                            selectedPosition = i;
                            customImageAdepter = new CustomImageAdepter(i);
                            gridView.setVisibility(View.GONE);
                            tv_title.setText(file.getName());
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
            return v;
        }
        class ViewHolder {
            ImageView imageView;
            TextView textPath;
            TextView tv_folder_name;
            TextView tv_count;
            AppCompatTextView textCount;
            TextView selectedCount;
            View textContainer;
            ImageView img_select;
            LinearLayout rel_main;
        }
    }


    /**
     * Image grid for one folder. rootPosition is the folder's index in folderData and is fixed
     * when the adapter is created.
     */
    class CustomImageAdepter extends BaseAdapter {
        private LayoutInflater mInflater;
        int rootPosition;

        int getRootPosition() {
            return this.rootPosition;
        }

        CustomImageAdepter(int pos) {
            this.rootPosition = pos;
            this.mInflater = LayoutInflater.from(GalleryActivity.this);
        }

        public int getCount() {
            // A new adapter is created for each folder opened, so the count always reflects the
            // folder passed in.
            return folderData.get(this.rootPosition).getImageData().size();
        }

        public Object getItem(int i) {
            return folderData.get(this.rootPosition).getImageData().get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            View inflate;
            ViewHolder holder;
            if (view == null) {
                inflate = this.mInflater.inflate(R.layout.gridimage_subitem, viewGroup, false);
                holder = new ViewHolder();
                holder.imageView = inflate.findViewById(R.id.imageView);
                holder.lv_selected = inflate.findViewById(R.id.img_select);
                holder.textPath = inflate.findViewById(R.id.textView_path);
                holder.textCount = inflate.findViewById(R.id.textViewCount);
                holder.textContainer = inflate.findViewById(R.id.grid_item_text_container);
                holder.cardview = inflate.findViewById(R.id.cardview);
                holder.rel_main = inflate.findViewById(R.id.rel_main);
                holder.selectedCount = inflate.findViewById(R.id.textViewSelectedItemCount);
                inflate.setTag(holder);
            } else {
                inflate = view;
                holder = (ViewHolder) view.getTag();
            }
            // Only a freshly inflated cell still has its text container visible. That cell gets
            // the one-time styling, while a recycled cell, whose container is already GONE, skips
            // it. The radius is in pixels.
            if (holder.textContainer.getVisibility() == View.VISIBLE) {
                holder.textContainer.setVisibility(View.GONE);
                holder.lv_selected.setVisibility(View.GONE);
                holder.rel_main.setPadding(3,3,3,3);

                holder.cardview.setRadius(16);

            }
            try {
                Glide.with((Activity) GalleryActivity.this).load(folderData.get(this.rootPosition).getImageData().get(i).getImagePath()).into(holder.imageView);
                inflate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        try {
                            // Edit mode builds a one-item selection from this image and goes
                            // straight to PipPhotoActivity without updating the strip or the count
                            // label.
                            if (isEdit) {
                                selected_id = new ArrayList<>();
                                selectionData = new ArrayList<>();
                                list_selectedImage_orientation = new ArrayList<>();
                                folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).countadd();
                                long id = folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).getId();

                                selected_id.add(id);
                                list_selectedImage_orientation.add(folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).getOrienttaion());
                                selectionData.add(new SelectionData(CustomImageAdepter.this.rootPosition, i, folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).getImagePath()));
                                photosSelectFinished(false);
                            } else {
                                // In normal mode the picks append. Tapping the same image twice
                                // adds it twice, and its count goes up each time.
                                if (isScrapBook || selectionData.size() < MAX_COLLAGE) {
                                    mSelectedImages.add(folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).imagePath);
                                    folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).countadd();
                                    long id2 = folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).getId();
                                    selected_id.add(id2);
                                    list_selectedImage_orientation.add(folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).getOrienttaion());
                                    selectionData.add(new SelectionData(CustomImageAdepter.this.rootPosition, i, folderData.get(CustomImageAdepter.this.rootPosition).getImageData().get(i).getImagePath()));
                                    // The label shows the new total after the append.
                                    tv_count.setText("" + selectionData.size());
                                    holder.lv_selected.setImageDrawable(getResources().getDrawable(R.drawable.icon_select));

                                    // The strip rereads selectionData, so the new pick appears at
                                    // its end.
                                    myRecycleviewAdepter.notifyDataSetChanged();
                                    recyclerView.smoothScrollToPosition(selectionData.size());
                                } else {
                                    Toast.makeText(GalleryActivity.this, "Max " + MAX_COLLAGE + " Images", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return inflate;
        }

        class ViewHolder {
            CardView cardview;
            ImageView imageView;
            TextView textPath;
            TextView tv_count;
            TextView textCount;
            TextView selectedCount;
            View textContainer;
            ImageView lv_selected;
            RelativeLayout rel_main;
        }
    }

    /**
     * Horizontal strip of the current picks in pick order. Tapping a thumbnail or its delete icon
     * removes that pick.
     */
    public class MyRecycleviewAdepter extends RecyclerView.Adapter<MyRecycleviewAdepter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView imageView_delete;

            ViewHolder(View v) {
                super(v);
                this.imageView = v.findViewById(R.id.imageView);
                this.imageView_delete = v.findViewById(R.id.imageView_delete);
            }
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.selectimage_item, parent, false));
        }

        /**
         * position is captured at bind time. Each removal calls notifyDataSetChanged, so every
         * remaining item is rebound and its listeners get the shifted positions.
         */
        public void onBindViewHolder(final ViewHolder holders, final int position) {
            try {
                Glide.with(GalleryActivity.this.getApplicationContext()).
                load(GalleryActivity.selectionData.get(position).getFilepath()).into(holders.imageView);

                holders.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {

                            // The image's pick count is lowered first, while selectionData still
                            // holds this entry's indexes. The open grid is refreshed only when it
                            // shows the same folder. customImageAdepter is set by then, because
                            // picks are only added through it.
                            GalleryActivity.folderData.get(GalleryActivity.selectionData.get(position).getFolderIndex()).getImageData().get(GalleryActivity.selectionData.get(position).getFileIndex()).countremove();
                            if (customImageAdepter.getRootPosition() == GalleryActivity.selectionData.get(position).getFolderIndex()) {
                                customImageAdepter.notifyDataSetChanged();
                            }
                            // The same index is removed from all four lists, so entry k keeps
                            // matching across them. For example, removing position 1 of [A,B,C]
                            // leaves [A,C] in each list.
                            GalleryActivity.selectionData.remove(position);
                            GalleryActivity.selected_id.remove(position);
                            mSelectedImages.remove(position);
                            GalleryActivity.list_selectedImage_orientation.remove(position);
                            GalleryActivity.this.tv_count.setText("" + GalleryActivity.selectionData.size());
                            MyRecycleviewAdepter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holders.imageView_delete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            GalleryActivity.folderData.get(GalleryActivity.selectionData.get(position).getFolderIndex()).getImageData().get(GalleryActivity.selectionData.get(position).getFileIndex()).countremove();

                            if (customImageAdepter.getRootPosition() == GalleryActivity.selectionData.get(position).getFolderIndex()) {
                                customImageAdepter.notifyDataSetChanged();
                            }
                            // This is the same removal as tapping the thumbnail.
                            GalleryActivity.selectionData.remove(position);
                            GalleryActivity.selected_id.remove(position);
                            mSelectedImages.remove(position);
                            GalleryActivity.list_selectedImage_orientation.remove(position);
                            GalleryActivity.this.tv_count.setText("" + GalleryActivity.selectionData.size());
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

        public int getItemCount() {
            return GalleryActivity.selectionData.size();
        }
    }

    /**
     * Puts the same margin on all four sides of each item, so neighbors end up twice the offset
     * apart. With 5, the gap is 10 px.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        ItemOffsetDecoration(int itemOffset) {
            this.mItemOffset = itemOffset;
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(this.mItemOffset, this.mItemOffset, this.mItemOffset, this.mItemOffset);
        }
    }

    /**
     * Returns the app-private Frames folder with a trailing separator, creating it if it is
     * absent. mkdir creates only that last level, since the files directory already exists.
     */
    public String getFramePath(Activity activity) {
        File folderDirectory = new File(new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Frames").getAbsolutePath());
        if (!folderDirectory.exists()) {
            folderDirectory.mkdir();
        }
        return folderDirectory.getAbsolutePath() + File.separator;
    }

}
