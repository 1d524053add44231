package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;

// TODO(F): stub to compile
public class PipPhotoActivity extends BaseActivity {
    ImageView img_back, hide_effect_container;
    LinearLayout lnr_banner, lnr_sticker, lnr_txtsticker, lnr_filter, lnt_seekbar, lnr_filterlay, lnr_subefcet_container;
    AppCompatTextView btn_fh, btn_fv, btn_bg, btn_image, btn_frame;
    FrameLayout frameLayoutSticker;
    RelativeLayout collage_text_view_fragment_container;
    RecyclerView recyclerViewEffect, recyclerView_subeffect;
    public void back() { finish(); }
    public void hidesubefet() { }
}
