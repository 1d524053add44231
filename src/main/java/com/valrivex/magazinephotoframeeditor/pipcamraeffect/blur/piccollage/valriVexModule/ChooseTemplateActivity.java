/*
 * Shows a three-column grid of collage template thumbnails and opens the gallery picker for the
 * one tapped. onCreate reads the int extra "result" and, when online, may show a preloaded
 * interstitial. It then fills mTemplateItemList through loadFrameImages and passes that list to
 * ChooseTemplateAdapter. The adapter takes its row count and images from App.frameThumb. A tap on
 * any row starts GalleryActivity with the row position and the same "result" value as maxImgCount.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.TemplateImageUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.TemplateItem;

import java.util.ArrayList;
import java.util.Iterator;

public class ChooseTemplateActivity extends AppCompatActivity
{
    ImageView img_back;
    private int mImageInTemplateCount = 0;
    private ArrayList<TemplateItem> mTemplateItemList = new ArrayList<>();
    ChooseTemplateAdapter adapter;


    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle inState)
    {
        super.onCreate(inState);
        setContentView(R.layout.activity_choose_template);
        // Must follow setContentView so img_back exists when ButterKnife binds it and wires its
        // click to back().
        ButterKnife.bind(this);
        if (Utills.isOnline(this)) {
            Utills.intentclass = null;
            // interstitial_pre1 is preferred; interstitial_pre2 is shown only when pre1 is null or
            // not loaded, and if neither is loaded nothing is shown.
            if (Utills.interstitial_pre1 == null || !Utills.interstitial_pre1.isLoaded()) {
                if (Utills.interstitial_pre2 != null && Utills.interstitial_pre2.isLoaded()) {
                    Utills.interstitial_pre2.show();
                }
            } else {
                Utills.interstitial_pre1.show();
            }
        }
        // Requires an extras bundle on the launching intent; a missing "result" key yields 0,
        // which loadFrameImages maps to no templates.
        int total = getIntent().getExtras().getInt("result");
        loadFrameImages(total);

        RecyclerView gridRv = findViewById(R.id.catDataRlview);

        gridRv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ChooseTemplateAdapter(this, mTemplateItemList);
        gridRv.setAdapter(adapter);
    }

    /**
     * Picks one of five TemplateImageUtils loaders by total, e.g. 3 uses loadTemplates3; any value
     * outside 1 to 5 leaves templates empty.
     */
    private void loadFrameImages(int total) {
        ArrayList<TemplateItem> templates = new ArrayList<>();
        if (total == 1) {
            templates.addAll(TemplateImageUtils.loadTemplates(this));
        } else if (total == 2) {

            templates.addAll(TemplateImageUtils.loadTemplates2(this));
        } else if (total == 3) {
            templates.addAll(TemplateImageUtils.loadTemplates3(this));
        } else if (total == 4) {

            templates.addAll(TemplateImageUtils.loadTemplates4(this));
        } else if (total == 5) {
            templates.addAll(TemplateImageUtils.loadTemplates5(this));
        }
        // Replaces the list reference rather than clearing it, so this must run before onCreate
        // hands mTemplateItemList to the adapter.
        this.mTemplateItemList = new ArrayList<>();
        // With a positive count only templates with exactly that many photo items are kept, e.g.
        // count 2 drops a three-photo template; the return skips the unfiltered copy below.
        if (this.mImageInTemplateCount > 0) {
            Iterator<TemplateItem> it = templates.iterator();
            while (it.hasNext()) {
                TemplateItem temp = it.next();
                if (temp.getPhotoItemList().size() == this.mImageInTemplateCount) {

                    this.mTemplateItemList.add(temp);
                }
            }
            return;
        }
        this.mTemplateItemList.addAll(templates);
    }




    /**
     * Back press finishes the activity, the same as tapping img_back.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }


    /**
     * Holds the template list in mData, but sizes and fills its rows from App.frameThumb, so
     * positions refer to that list.
     */
    public class ChooseTemplateAdapter extends RecyclerView.Adapter<ChooseTemplateAdapter.ViewHolder>
    {
        private LayoutInflater mInflater;
        public ArrayList<TemplateItem> mData;
        public Context context;

        ChooseTemplateAdapter(Context context, ArrayList<TemplateItem> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.choose_template_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // Loads the thumbnail at this position with disk and memory caching turned off, so
                // each bind loads the image again; any exception is caught and the image is left
                // unset.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(App.frameThumb.get(position)).into(holder.imgView);

            } catch (Exception e) {
            }

        }

        @Override
        public int getItemCount() {
            // The row count must match App.frameThumb, because onBindViewHolder indexes that list
            // by the same position.
            return App.frameThumb.size();
        }



        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            ImageView imgView;
            TextView photoCnt;

            ViewHolder(View itemView) {
                super(itemView);
                imgView = itemView.findViewById(R.id.iv_image);
                photoCnt = itemView.findViewById(R.id.photoCnt);
                itemView.setOnClickListener(this);
            }

            /**
             * Passes the row index as selectedTemplatePosition and rereads "result" from the outer
             * activity's intent as maxImgCount; fromPip false marks a launch from this template
             * grid.
             */
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GalleryActivity.class);
                intent.putExtra("selectedTemplatePosition",getPosition());
                intent.putExtra("maxImgCount",getIntent().getExtras().getInt("result"));
                intent.putExtra("fromPip",false);
                context.startActivity(intent);
            }
        }
    }
}
