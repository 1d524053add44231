package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

// TODO(E): stub to compile
public class StickerLibHelper {
    public void addStickerGalleryFragment(FragmentActivity activity, FrameLayout container, int containerId) { }
}
