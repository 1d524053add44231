/*
 * Builds the text panel again from scratch in containerId on every call, so earlier input is
 * dropped. The chosen colour is kept in the helper's field and carries over to the next panel this
 * helper opens. Every child of text_colors acts as a colour swatch.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

/**
 * The text panel in containerId: the user types a line and picks its colour; Done lays the text
 * over the photo as a DecorateView in container (nothing when it is empty) and closes the panel.
 */
public class TextLibHelper {
    /**
     * White until a swatch is tapped.
     */
    private int color = Color.WHITE;

    public void addCanvasText2(final FragmentActivity activity, final FrameLayout container, int containerId) {
        final ViewGroup panel = activity.findViewById(containerId);
        panel.removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.text_panel, panel, true);
        final EditText edit = panel.findViewById(R.id.edt_text);
        edit.setTextColor(color);
        ViewGroup colors = panel.findViewById(R.id.text_colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swatch's background must be a ColorDrawable, because the colour is read
                    // from it.
                    color = ((ColorDrawable) v.getBackground()).getColor();
                    edit.setTextColor(color);
                }
            });
        }
        panel.findViewById(R.id.btn_text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so "  hi " adds "hi" and a line of only spaces
                // adds nothing.
                String text = edit.getText().toString().trim();
                if (text.length() > 0) {
                    container.addView(new DecorateView(activity, new BaseData(text, color)));
                }
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit.getWindowToken(), 0);
                // The panel hides whether or not text was added, after the keyboard was closed
                // through the edit field's window token.
                panel.setVisibility(View.GONE);
            }
        });
    }
}
