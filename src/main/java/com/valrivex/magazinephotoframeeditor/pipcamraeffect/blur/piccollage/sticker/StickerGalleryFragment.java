/*
 * Fills a grid with two kinds of items: Integer drawable ids for the built-in stickers and File
 * objects for downloaded ones. Both the cell binding and the tap handler branch on that type. The
 * list is rebuilt in onResume, so stickers downloaded in the store appear when the user comes
 * back. The caller must set decorateContainer before the first tap, as StickerLibHelper does,
 * because the fragment never sets it.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sticker grid: the app's own stickers (Constant.stickerList), then the stickers of each pack
 * the sticker store downloaded into getStickerPath(context)/<title>/. A tap lays the sticker over
 * the photo as a DecorateView in decorateContainer; the store button opens StickerStoreActivity,
 * and the grid is read again when the editor is back in front.
 */
public class StickerGalleryFragment extends Fragment {
    FrameLayout decorateContainer;
    private GridView grid;

    /**
     * This folder is under the app's internal files directory. StickerStoreAdapter unzips each
     * pack into a subfolder here, so both sides must use this same path.
     */
    public static String getStickerPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/Stickers";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_gallery, container, false);
        view.findViewById(R.id.btnStickerStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StickerStoreActivity.class));
            }
        });
        grid = view.findViewById(R.id.stickerGrid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object sticker = parent.getItemAtPosition(position);
                // Built-in stickers are decoded from resources and downloaded ones from their
                // file, each at full size.
                Bitmap bitmap = sticker instanceof Integer ? BitmapFactory.decodeResource(getResources(), (Integer) sticker)
                        : BitmapFactory.decodeFile(((File) sticker).getPath());
                decorateContainer.addView(new DecorateView(getActivity(), new BaseData(bitmap)));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constant.maincollageactivity) {
            List<Object> stickers = new ArrayList<Object>(Constant.stickerList);
            // listFiles gives null while the folder does not exist, as before any download; then
            // only the built-in stickers are listed.
            File[] packs = new File(getStickerPath(getActivity())).listFiles();
            if (packs != null) {
                // File objects sort by path, so packs come in name order and each pack's stickers
                // in file-name order. A plain file in the folder has no listing and is skipped.
                Arrays.sort(packs);
                for (File pack : packs) {
                    File[] files = pack.listFiles();
                    if (files != null) {
                        Arrays.sort(files);
                        stickers.addAll(Arrays.asList(files));
                    }
                }
            }
            grid.setAdapter(new ArrayAdapter<Object>(getActivity(), R.layout.sticker_item, stickers) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled cell is reused when one is given. Glide takes either the Integer
                    // resource id or the File as its model.
                    ImageView image = (ImageView) (convertView != null ? convertView
                            : LayoutInflater.from(getContext()).inflate(R.layout.sticker_item, parent, false));
                    Glide.with(image).load(getItem(position)).into(image);
                    return image;
                }
            });
        }
    }
}
