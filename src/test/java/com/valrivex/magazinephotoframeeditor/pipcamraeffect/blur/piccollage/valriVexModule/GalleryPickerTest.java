/*
 * Robolectric tests of GalleryActivity picking photos for a two-window frame. openGallery
 * registers the given files as device images, the first the newest, opens the activity, waits for
 * loading and enters the first folder; pick then taps a photo in that folder's grid. The tests
 * check that Next passes only with exactly maxImgCount picks, and that the picks reach
 * PipPhotoActivity and the saved selection in pick order. PipPhotoTest reuses openGallery and
 * pick.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryPickerTest {

    /** GalleryActivity on the device images (the first the newest), their folder opened. */
    static GalleryActivity openGallery(Intent intent, File... images) throws Exception {
        media();
        for (int i = 0; i < images.length; i++) {
            // The last argument counts down from images.length to 1, making images[0] the newest;
            // the folder grid then lists the images in array order.
            addImage(images[i], 0, images.length - i);
        }
        GalleryActivity gallery = open(intent);
        waitFor(() -> gallery.loading.getVisibility() == View.GONE);
        // With all given images in one folder, the first folder cell opens that folder.
        click(((GridView) gallery.findViewById(R.id.gridView)).getChildAt(0));
        return gallery;
    }

    static void pick(GalleryActivity gallery, int index) {
        click(((GridView) gallery.findViewById(R.id.gridView_2)).getChildAt(index));
    }

    /** Three photos in the camera's folder. */
    static File[] cameraImages() throws Exception {
        File camera = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
        File[] images = new File[3];
        for (int i = 0; i < 3; i++) {
            images[i] = new File(camera, "IMG_" + i + ".png");
            // i % 2 + 1 alternates the sources: IMG_0 and IMG_2 both copy thumb_1, so the tests
            // tell picks apart by path and id, not by content.
            FileUtils.copyFile(new File("stubs/backend/data/frames/Duo/thumb_" + (i % 2 + 1) + ".png"), images[i]);
        }
        return images;
    }

    static Intent twoPhotos() {
        // The extras ChooseTemplateActivity sends for Duo's frame 2, which FrameStoreTest checks,
        // with fromPip false.
        return new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("selectedTemplatePosition", 1).putExtra("maxImgCount", 2).putExtra("fromPip", false);
    }

    @Test
    public void exactlyMaxImgCountPicksPassAndNextSavesThemAndOpensTheEditor() throws Exception {
        File[] images = cameraImages();
        GalleryActivity gallery = openGallery(twoPhotos(), images);
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.txt_header)).getText().toString());
        View next = gallery.findViewById(R.id.txt_next);

        // One pick of the two needed: Next only shows a toast and starts nothing.
        pick(gallery, 2);
        click(next);
        assertEquals("Please select 2 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        pick(gallery, 0);
        pick(gallery, 1);
        // The third pick, grid index 1, is refused and the counter stays at 2.
        assertEquals("Max 2 Images", ShadowToast.getTextOfLatestToast());
        assertEquals("2", gallery.tv_count.getText().toString());
        click(next);
        Intent pip = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PipPhotoActivity.class.getName(), pip.getComponent().getClassName());
        // Ids follow pick order: grid index 2 is images[2] with id 3, and index 0 is images[0]
        // with id 1.
        assertArrayEquals(new long[]{3, 1}, pip.getLongArrayExtra("photo_id_list"));
        assertEquals(2, pip.getIntExtra("imageInTemplateCount", 0));
        assertEquals(1, pip.getIntExtra("selectedTemplatePosition", 0));
        List<String> saved = new ArrayList<>();
        // The same picks are saved through Preference as file paths in pick order; PipPhotoTest
        // saves such a list itself before opening the editor.
        for (SelectionData pick : Preference.gateSelectionDataList(gallery)) {
            saved.add(pick.getFilepath());
        }
        assertEquals(List.of(images[2].getPath(), images[0].getPath()), saved);
    }

    @Test
    public void aPickTappedInTheStripLeavesEveryListOfPicks() throws Exception {
        File[] images = cameraImages();
        GalleryActivity gallery = openGallery(twoPhotos(), images);
        pick(gallery, 2);
        pick(gallery, 0);
        // Tapping the first strip thumbnail, images[2], drops that pick and frees a place for
        // index 1.
        click(((RecyclerView) gallery.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.imageView));
        pick(gallery, 1);
        click(gallery.findViewById(R.id.txt_next));
        Intent pip = shadowOf(gallery).getNextStartedActivity();
        // The dropped pick is gone from both the id list and the path list, and the remaining
        // picks keep their order.
        assertArrayEquals(new long[]{1, 2}, pip.getLongArrayExtra("photo_id_list"));
        assertEquals(List.of(images[0].getPath(), images[1].getPath()), pip.getStringArrayListExtra("selectedImages"));
    }
}
