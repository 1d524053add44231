/*
 * Builds template items from the frame lists held in App. The public loaders choose how many mask
 * lists to pass, and load walks the thumbnails and takes the mask at the same position from each
 * list. The thumbnail list sets how many templates there are, and the i-th mask of every list
 * belongs to the i-th frame.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

import android.content.Context;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The frames of the pack in use (App.frameThumb and the window masks MainActivity stored), one
 * TemplateItem per frame; loadTemplatesN gives each frame N photo windows.
 */
public class TemplateImageUtils {

    public static ArrayList<TemplateItem> loadTemplates(Context context) {
        return load(App.frameMask);
    }

    public static ArrayList<TemplateItem> loadTemplates2(Context context) {
        return load(App.frameMask, App.frameMask2);
    }

    public static ArrayList<TemplateItem> loadTemplates3(Context context) {
        return load(App.frameMask, App.frameMask2, App.frameMask3);
    }

    public static ArrayList<TemplateItem> loadTemplates4(Context context) {
        return load(App.frameMask, App.frameMask2, App.frameMask3, App.frameMask4);
    }

    public static ArrayList<TemplateItem> loadTemplates5(Context context) {
        return load(App.frameMask, App.frameMask2, App.frameMask3, App.frameMask4, App.frameMask5);
    }

    @SafeVarargs
    private static ArrayList<TemplateItem> load(List<String>... windowMasks) {
        ArrayList<TemplateItem> templates = new ArrayList<>();
        // Example: three thumbnails, a frameMask of size 3 and a frameMask2 of size 2 give three
        // items, and the third has masks [its mask, null].
        for (int i = 0; i < App.frameThumb.size(); i++) {
            String[] masks = new String[windowMasks.length];
            for (int w = 0; w < windowMasks.length; w++) {
                // A null entry marks a window list with no mask for this frame; TemplateItem
                // receives it as it is.
                masks[w] = i < windowMasks[w].size() ? windowMasks[w].get(i) : null;
            }
            templates.add(new TemplateItem(Arrays.asList(masks)));
        }
        return templates;
    }
}
