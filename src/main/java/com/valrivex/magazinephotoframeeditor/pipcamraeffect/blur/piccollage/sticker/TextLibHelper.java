package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

// TODO(E): stub to compile
public class TextLibHelper {
    public void addCanvasText2(FragmentActivity activity, FrameLayout container, int containerId) { }
}
