/*
 * Drives the magazine editor's Filter tab as a user would and checks each effect group against the
 * photo it started from. Setup writes a 40 by 30 gradient PNG, stores it as the one selected
 * photo, opens the editor for template 0 with one image, captures the bitmap shown and keeps a
 * copy, then taps the Filter tab. pick chooses a group and a variant and waits for the shown
 * bitmap to change, since effects run off the main thread. eachPixel then compares every pixel
 * with the original under a per-test rule. After each test the original must still equal its copy,
 * so an effect has to produce a new bitmap rather than paint over its input.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.MagazinePhotoActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The magazine editor's Filter tab: groups 0..4 (overlays, textures, filter sets 1..3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    private MagazinePhotoActivity editor;
    private Bitmap photo;
    private Bitmap before;

    @Before
    public void openFilterTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap drawn = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Every pixel differs: red rises 6 per column up to 234, green 8 per row up to
                // 232, and blue falls 3 per column from 255 to 138; pixel (0,0), for example, is
                // (0,0,255).
                drawn.setPixel(x, y, Color.rgb(x * 6, y * 8, 255 - x * 3));
            }
        }
        File file = write(drawn, new File(app.getFilesDir(), "photo.png"));
        ArrayList<SelectionData> picks = new ArrayList<>();
        picks.add(new SelectionData(0, 0, file.getPath()));
        Preference.saveSelectionDataListMag(picks, app);
        // One photo id and one orientation match imageInTemplateCount 1; the file path reaches the
        // editor only through the selection list stored above, not through the Intent.
        Intent intent = new Intent(app, MagazinePhotoActivity.class)
                .putExtra("photo_id_list", new long[]{1}).putExtra("photo_orientation_list", new int[]{0})
                .putExtra("selectedTemplatePosition", 0).putExtra("imageInTemplateCount", 1);
        editor = open(intent);
        // Passing null waits for any bitmap to appear, because the editor loads the photo in the
        // background.
        photo = shownAfter(null);
        // A separate copy, so that an effect drawing into the shown bitmap would show up as a
        // difference in inputUntouched.
        before = photo.copy(Bitmap.Config.ARGB_8888, false);
        click(editor.findViewById(R.id.lnr_filter));
    }

    @After
    public void inputUntouched() {
        assertTrue(photo.sameAs(before));
    }

    @Test
    public void greyFilterGivesEqualChannelsAndNoneRestoresThePhoto() throws Exception {
        Bitmap grey = pick(2, 1);
        // Pixel (0,0) is pure blue, (0,0,255), which no grey colour can equal, so the filter must
        // have changed it.
        assertNotEquals(photo.getPixel(0, 0), grey.getPixel(0, 0));
        eachPixel(grey, new Rule() {
            public boolean holds(int was, int is) {
                return Color.red(is) == Color.green(is) && Color.green(is) == Color.blue(is);
            }
        });
        // Variant 0 means no effect: the editor must show the very same bitmap object again, not a
        // recomputed copy.
        assertSame(photo, pick(2, 0));
    }

    @Test
    public void screenOverlaysNeverDarkenOverlayModeOnesDo() throws Exception {
        // Group 0's first variant must only lighten, as a screen blend would; any channel that
        // drops fails the rule.
        eachPixel(pick(0, 1), new Rule() {
            public boolean holds(int was, int is) {
                return Color.red(is) >= Color.red(was) && Color.green(is) >= Color.green(was)
                        && Color.blue(is) >= Color.blue(was);
            }
        });
        assertSame(photo, pick(0, 0));
        Bitmap overlaid = pick(0, 4);
        // Pixel (39,25) is (234,200,138); the overlay-mode variant 4 must lower its red.
        assertTrue(Color.red(overlaid.getPixel(39, 25)) < Color.red(photo.getPixel(39, 25)));
    }

    @Test
    public void texturesNeverLighten() throws Exception {
        // Group 1's textures must only darken, as a multiply blend would.
        eachPixel(pick(1, 1), new Rule() {
            public boolean holds(int was, int is) {
                return Color.red(is) <= Color.red(was) && Color.green(is) <= Color.green(was)
                        && Color.blue(is) <= Color.blue(was);
            }
        });
    }

    @Test
    public void eachFilterGroupUsesItsOwnSet() throws Exception {
        Bitmap vivid = pick(3, 1);
        // Pixel (0,0) has red 0 and blue 255; keeping them unequal rules out group 2's grey set
        // being applied here.
        assertNotEquals(Color.red(vivid.getPixel(0, 0)), Color.blue(vivid.getPixel(0, 0)));
        eachPixel(pick(4, 1), new Rule() {
            public boolean holds(int was, int is) {
                // Group 4's first variant must keep red and scale green and blue by 0.6, within 1
                // for rounding; (0,0,255), for example, becomes about (0,0,153).
                return Math.abs(Color.red(is) - Color.red(was)) <= 1
                        && Math.abs(Color.green(is) - Color.green(was) * 0.6f) <= 1
                        && Math.abs(Color.blue(is) - Color.blue(was) * 0.6f) <= 1;
            }
        });
    }

    interface Rule {
        boolean holds(int was, int is);
    }

    /** Every pixel keeps the rule, and the effect changed some. */
    private void eachPixel(Bitmap shown, Rule rule) {
        boolean changed = false;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                int was = photo.getPixel(x, y);
                int is = shown.getPixel(x, y);
                assertTrue(x + "," + y + ": " + Integer.toHexString(was) + " -> " + Integer.toHexString(is), rule.holds(was, is));
                // Records whether any pixel moved, so a rule that an unchanged bitmap would meet
                // trivially still fails below.
                changed |= was != is;
            }
        }
        assertTrue(changed);
    }

    /** Taps the group, then its variant, as the user does; the bitmap shown then. */
    private Bitmap pick(int group, int variant) throws Exception {
        click(item(R.id.effect_RecyclerView, group, R.id.img_select));
        // The baseline is read after the group tap, so the wait below looks for the variant's
        // bitmap and not for one the group tap showed.
        Bitmap old = shownAfter(null);
        click(item(R.id.recyclerView_subeffect, variant, R.id.filter_image));
        // Variant 0 shows the original object again, so waiting for a change from old would time
        // out; for it, any bitmap will do.
        return variant == 0 ? shownAfter(null) : shownAfter(old);
    }

    private View item(int list, int position, int view) {
        // Only holders that are bound and laid out are found, so the positions used here must be
        // on screen.
        RecyclerView.ViewHolder holder = ((RecyclerView) editor.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(view);
    }

    /** The bitmap the editor shows once it is not old (the editor's tasks run in the background). */
    private Bitmap shownAfter(Bitmap old) throws Exception {
        ImageView shown = editor.findViewById(R.id.img_move);
        // The comparison is by identity: a recomputed bitmap is a new object even when its pixels
        // match the old one.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap() != old);
        return ((BitmapDrawable) shown.getDrawable()).getBitmap();
    }
}
