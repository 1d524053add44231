package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.moreSticker.DownlaodSticker;

import java.util.List;

// TODO(E): stub to compile
public class StickerStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public StickerStoreAdapter(Context context) { }
    public StickerStoreAdapter(Activity activity, List<DownlaodSticker> list) { }
    public void loadRewardedVideo(Context context, boolean isShow) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new RecyclerView.ViewHolder(new View(parent.getContext())) { }; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
