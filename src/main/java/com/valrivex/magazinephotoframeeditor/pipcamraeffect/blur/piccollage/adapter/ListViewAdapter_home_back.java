/*
 * A RecyclerView adapter over a fixed list of AppsModel. onCreateViewHolder inflates adepter_exit
 * for each cell, ViewHolder looks up the name and icon views once, and onBindViewHolder fills them
 * from the app at that position. The list is held by reference and never changed here, so counts
 * and positions stay as the caller built them.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;

import java.util.ArrayList;

/**
 * Start1's grid: one cell per promoted app, its logo and name; a tap opens its link.
 */
public class ListViewAdapter_home_back extends RecyclerView.Adapter<ListViewAdapter_home_back.ViewHolder> {

    private final ArrayList<AppsModel> appsModels;
    private final Context context;

    public ListViewAdapter_home_back(ArrayList<AppsModel> appsModels, Context context) {
        this.appsModels = appsModels;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; parent only supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adepter_exit, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppsModel app = appsModels.get(position);
        holder.txtName.setText(app.getAppname());
        Glide.with(context).load(app.getLogo()).into(holder.appicon);
        // Set again on every bind because holders are recycled across positions; the listener
        // captures this position's app.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getApplink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txtName;
        ImageView appicon;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.tv_name);
            appicon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
