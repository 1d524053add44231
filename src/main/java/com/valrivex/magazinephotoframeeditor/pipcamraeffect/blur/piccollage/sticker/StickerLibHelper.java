/*
 * Makes a new sticker grid on each call and gives it the container before committing. The grid
 * replaces whatever fragment was in containerId, and the commit itself runs later on the main
 * thread.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the sticker grid in containerId; the stickers the user taps go into container.
 */
public class StickerLibHelper {
    public void addStickerGalleryFragment(FragmentActivity activity, FrameLayout container, int containerId) {
        StickerGalleryFragment fragment = new StickerGalleryFragment();
        fragment.decorateContainer = container;
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
