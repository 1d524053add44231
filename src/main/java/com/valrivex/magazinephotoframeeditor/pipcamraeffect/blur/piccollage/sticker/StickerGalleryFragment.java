package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.content.Context;

import androidx.fragment.app.Fragment;

// TODO(E): stub to compile
public class StickerGalleryFragment extends Fragment {
    public static String getStickerPath(Context context) { return context.getFilesDir().getAbsolutePath() + "/Stickers"; }
}
