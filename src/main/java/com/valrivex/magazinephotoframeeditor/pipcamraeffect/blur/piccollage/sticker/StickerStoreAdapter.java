/*
 * A tap on a pack's button stores the pack in theme, clears showVideo, shows a progress dialog and
 * calls loadRewardedVideo. The ad listener then either starts download or gives up. download
 * fetches the zip, unzips it and removes the pack from the list. The tap and these callbacks share
 * theme, showVideo and dialog, so only one pack is handled at a time and a later tap overwrites
 * all three.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.moreSticker.DownlaodSticker;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.FileZipOperation;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

/**
 * The sticker store's packs: thumbnail, title and a download button. As in the frame store, a pack
 * is downloaded after its rewarded video was watched, or at once when the ad network has no ad
 * (no fill); its zip is unzipped into StickerGalleryFragment.getStickerPath(context)/<title>/ and
 * the pack leaves the list. The first constructor makes one that only preloads the video.
 */
public class StickerStoreAdapter extends RecyclerView.Adapter<StickerStoreAdapter.Holder> {
    Activity context;
    List<DownlaodSticker> list;
    public RewardedVideoAd mRewardedVideoAd;
    /**
     * onRewarded or onRewardedVideoCompleted sets this. It is read when the video closes, to tell
     * a fully watched video from one closed early.
     */
    boolean showVideo;
    /**
     * The pack of the most recent tap; download reads it.
     */
    DownlaodSticker theme;
    ProgressDialog dialog;

    public StickerStoreAdapter(Context context) {
    }

    public StickerStoreAdapter(Activity context, List<DownlaodSticker> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DownlaodSticker sticker = list.get(position);
        // Thumbnail paths are relative and are joined to GetServices.IMAGE_URL, as the zip path is
        // in download.
        Glide.with(context).load(GetServices.IMAGE_URL + sticker.getIcon()).into(holder.thumbnail);
        holder.title.setText(sticker.getName());
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theme = sticker;
                showVideo = false;
                // The dialog stays up through the ad and the download, and every way the tap's
                // flow ends dismisses it.
                dialog = ProgressDialog.show(context, null, "Please wait...");
                loadRewardedVideo(context, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Loads the rewarded video; with isShow it shows it once loaded (at once if it already is) and
     * then downloads theme if the video was watched to its reward, or downloads it at once on no fill.
     */
    public void loadRewardedVideo(final Context context, final boolean isShow) {
        // The rewarded video instance is shared, so setting the listener here replaces the
        // listener of any earlier call.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (isShow) {
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Because onRewarded and onRewardedVideoCompleted both set showVideo, a video
                // closed after its reward goes on to the download. A video closed before that only
                // gets a toast telling the user to watch it in full.
                if (showVideo) {
                    download();
                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "Please Watch Full Video Ad to Use This Sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                showVideo = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int error) {
                // No fill means there is no ad to watch, so the pack is downloaded anyway; any
                // other load error only closes the dialog. With isShow false, as in a preload, a
                // failure does nothing.
                if (isShow && error == AdRequest.ERROR_CODE_NO_FILL) {
                    download();
                } else if (isShow) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                showVideo = true;
            }
        });
        // An ad already loaded by an earlier preload is shown at once. Otherwise a load is
        // requested, and onRewardedVideoAdLoaded shows the ad when it arrives.
        if (isShow && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            mRewardedVideoAd.loadAd(context.getString(R.string.googlerewardvideoAd), new AdRequest.Builder().build());
        }
    }

    private void download() {
        // theme is copied so that a tap on another pack during the request cannot change which
        // pack this download unpacks and removes.
        final DownlaodSticker pack = theme;
        GetData.GetClient(context, false).get(GetServices.IMAGE_URL + pack.getZip(), new FileAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The pack's name becomes its folder name, so the sticker grid lists its stickers
                // in that folder's place; the downloaded zip is deleted once unpacked.
                FileZipOperation.unzip(file.getPath(), StickerGalleryFragment.getStickerPath(context) + File.separator + pack.getName());
                file.delete();
                // Removing the pack and refreshing the list keeps a downloaded pack from being
                // offered again in this list.
                list.remove(pack);
                notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                dialog.dismiss();
                Toast.makeText(context, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        View download;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.sticker_thumb);
            title = view.findViewById(R.id.sticker_title);
            download = view.findViewById(R.id.btn_download);
        }
    }
}
