/*
 * Builds a dialog that asks the user to rate the app and also promotes one app picked at random
 * from a stored list. onCreateDialog fills in any state the constructor did not set, lays out the
 * window, picks the promoted entry and wires three buttons. "Later" sets a preference flag;
 * "install" opens the picked entry's link; "rate now" opens the store page for appPackageName,
 * records the rating through SaveData and, when an editor was passed in, commits "dontshowagain".
 * The field randomInteger carries the picked index from the layout step to the install click.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.SaveData;

import java.util.Random;

@SuppressWarnings("ALL")
public class ExitDialog2 extends DialogFragment {

    Dialog dialog;
    Preference preference;
    String appPackageName;
    Context contexts;
    SharedPreferences.Editor editor;

    /**
     * Index into App.appsModels of the promoted entry; it is set in onCreateDialog and read again
     * when install is tapped, so the link opened matches the name and icon shown.
     */
    int randomInteger=0;

    public ExitDialog2(Context contexts, SharedPreferences.Editor editor, String appPackageName) {
        this.contexts = contexts;
        this.editor = editor;
        this.appPackageName = appPackageName;
        preference = new Preference(contexts);
    }

    public ExitDialog2() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Restored after a rotation or process death through the empty constructor: the screen
        // it shows on stands in for what the other constructor was given.
        if (contexts == null) {
            contexts = getActivity();
            preference = new Preference(contexts);
            appPackageName = contexts.getPackageName();
        }

        LinearLayout bRateNow, bRateLater;
        AppCompatButton adinstall;
        AppCompatTextView tvAppName;
        ImageView ivAdIcon;

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate3);
        // This is set after the content view so the dialog spans the full screen width while its
        // height follows the layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        bRateNow = dialog.findViewById(R.id.ll_rate_now);
        bRateLater = dialog.findViewById(R.id.ll_rate_later);
        adinstall = dialog.findViewById(R.id.btn_install);
        tvAppName = dialog.findViewById(R.id.tv_appname);
        ivAdIcon = dialog.findViewById(R.id.ad_icon);

        App.appsModels = Preference.getArrayList(getActivity());
        int max = App.appsModels.size();
        if (max > 0) {
            Random r = new Random();
            // With 4 or more entries the index comes from nextInt(max - 1), so for max = 5 it is 0
            // to 3; with 1 to 3 entries the first entry is always used.
            if (max - 1 > 2)
                randomInteger = r.nextInt((max - 1));
            else
                randomInteger = 0;

            tvAppName.setText(App.appsModels.get(randomInteger).getAppname());
            Glide.with(getActivity())
                    .load(App.appsModels.get(randomInteger).getLogo())
                    .placeholder(R.drawable.dummyphoto)
                    .into(ivAdIcon);
        }

        bRateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setLate(true);
                dialog.dismiss();

            }
        });
        adinstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.appsModels.size() > 0) {
                    Uri uri = Uri.parse(App.appsModels.get(randomInteger).getApplink());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK lets the link open from the dialog's context outside the current
                    // task.
                    getContext().startActivity(goToMarket);
                }
            }
        });

        bRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                SaveData.setRate(contexts, true);
                // The editor is null when the dialog was built through the empty constructor, so
                // on that path the flag is not written.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    // commit writes synchronously, so the flag is stored before the dialog closes.
                    editor.commit();
                }
                dialog.dismiss();
            }

        });

        return dialog;
    }
}
