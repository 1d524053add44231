/*
 * Shows the start screen: a three-column grid of the app list that SplashActivity saved through
 * Preference, and a start button that opens Start2Activity. onCreate binds txt_start through
 * ButterKnife, then setData reloads the saved list into the shared App.appsModels and attaches the
 * adapter if the list exists. A click on the start button plays a pop-up animation, clears
 * Utills.intentclass, and opens the next screen without finishing this one.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.adapter.ListViewAdapter_home_back;

public class Start1Activity extends AppCompatActivity {

    private static String APP_PACKAGE_NAME;

    // Bound by Start1Activity$$ViewBinder
    AppCompatTextView txt_start;

    Context context;
    Preference preference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start1);

        // Must come after setContentView so that Start1Activity$$ViewBinder can find txt_start in
        // the inflated layout.
        ButterKnife.bind(this);

        context = this;

        preference = new Preference(this);

        setData();
    }

    private void setData() {

        APP_PACKAGE_NAME = getPackageName();

        // Replaces the in-memory list with the persisted copy. When this returns null, the grid
        // gets no adapter and stays empty.
        App.appsModels = Preference.getArrayList(Start1Activity.this);

        if (App.appsModels != null) {

            RecyclerView recyclerView = findViewById(R.id.DataBind);
            ListViewAdapter_home_back adapter = new ListViewAdapter_home_back(App.appsModels, this);
            recyclerView.setAdapter(adapter);
            // Three columns, so 7 apps fill rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setFocusable(false);
        }
    }

    public void onClickStart() {

        GetServices.AnimationPopUp(txt_start);

        Utills.intentclass = null;
        // This activity is not finished, so Back from Start2Activity returns here.
        startActivity(new Intent(context, Start2Activity.class));
    }

}
