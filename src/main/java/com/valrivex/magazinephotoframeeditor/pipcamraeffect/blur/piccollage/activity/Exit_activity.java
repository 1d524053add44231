/*
 * Shows the promoted apps saved earlier through Preference. The first app appears as a detailed
 * row with logo, name, description and rating, and the rest appear as logo-and-name cells in a
 * three-column grid; tapping any of them opens its link. The static is_gift flag, set before this
 * screen starts, decides whether the Yes/No exit question appears below.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.adapter.ListViewAdapter_home_back;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The stored promo apps as on the home screen: the first in a row, the rest in a three-column grid.
 * Reached by Back (is_gift false) it also asks whether to leave the app.
 */
public class Exit_activity extends BaseActivity {

    // true when opened by the home screen's More button, false by its Back
    public static boolean is_gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        ArrayList<AppsModel> apps = Preference.getArrayList(this);
        // With nothing saved the list is null; an empty list lets the rest run, hiding the row and
        // leaving the grid empty.
        if (apps == null) {
            apps = new ArrayList<>();
        }
        View first = findViewById(R.id.lv_root);
        if (apps.isEmpty()) {
            first.setVisibility(View.GONE);
        } else {
            final AppsModel app = apps.get(0);
            // The first app's row also shows its rating, formatted to at most two decimals with
            // Locale.ROOT so the separator is a dot that Double.valueOf can parse: 4.567 gives
            // "4.57", while 4.0 gives "4", which displays as "4.0".
            Glide.with(this).load(app.getLogo()).into((ImageView) findViewById(R.id.app_logo));
            ((TextView) findViewById(R.id.tv_appname)).setText(app.getAppname());
            ((TextView) findViewById(R.id.tv_discription)).setText(app.getDescription());
            ((TextView) findViewById(R.id.tv_rating)).setText("" + Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(app.getRating())));
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getApplink())));
                }
            });
        }
        RecyclerView grid = findViewById(R.id.rv_apps);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid gets every app after the first; min(1, size) keeps subList(0, 0) legal for an
        // empty list, and the copy keeps the adapter off a view backed by apps.
        grid.setAdapter(new ListViewAdapter_home_back(new ArrayList<>(apps.subList(Math.min(1, apps.size()), apps.size())), this));

        findViewById(R.id.lnr_exit).setVisibility(is_gift ? View.GONE : View.VISIBLE);
        findViewById(R.id.txt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this screen and those below it in the task that share its
                // affinity, which leaves the app.
                finishAffinity();
            }
        });
        findViewById(R.id.txt_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes only this screen and returns to the one that opened it.
                finish();
            }
        });
    }
}
