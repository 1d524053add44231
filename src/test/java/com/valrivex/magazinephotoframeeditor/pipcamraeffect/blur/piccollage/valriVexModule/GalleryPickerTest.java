package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.FrameStoreTest.click;
import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.FrameStoreTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryPickerTest {

    /** The device's media store (the host's part): the images in files. */
    public static class Images extends ContentProvider {
        static List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "orientation"});
            for (int i = 0; i < files.size(); i++) {
                cursor.addRow(new Object[]{i + 1, files.get(i).getPath(), 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** GalleryActivity on the device images images, their folder opened. */
    static GalleryActivity openGallery(Intent intent, File... images) throws Exception {
        Images.files = List.of(images);
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitFor(() -> gallery.loading.getVisibility() == View.GONE);
        click(((GridView) gallery.findViewById(R.id.gridView)).getChildAt(0));
        return gallery;
    }

    static void pick(GalleryActivity gallery, int index) {
        click(((GridView) gallery.findViewById(R.id.gridView_2)).getChildAt(index));
    }

    @Test
    public void exactlyMaxImgCountPicksPassAndNextSavesThemAndOpensTheEditor() throws Exception {
        File camera = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
        File[] images = new File[3];
        for (int i = 0; i < 3; i++) {
            images[i] = new File(camera, "IMG_" + i + ".png");
            FileUtils.copyFile(new File("stubs/backend/data/frames/Duo/thumb_" + (i % 2 + 1) + ".png"), images[i]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("selectedTemplatePosition", 1).putExtra("maxImgCount", 2).putExtra("fromPip", false);
        GalleryActivity gallery = openGallery(intent, images);
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.txt_header)).getText().toString());
        View next = gallery.findViewById(R.id.txt_next);

        pick(gallery, 2);
        click(next);
        assertEquals("Please select 2 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        pick(gallery, 0);
        pick(gallery, 1);
        assertEquals("Max 2 Images", ShadowToast.getTextOfLatestToast());
        assertEquals("2", gallery.tv_count.getText().toString());
        click(next);
        Intent pip = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PipPhotoActivity.class.getName(), pip.getComponent().getClassName());
        assertArrayEquals(new long[]{3, 1}, pip.getLongArrayExtra("photo_id_list"));
        assertEquals(2, pip.getIntExtra("imageInTemplateCount", 0));
        assertEquals(1, pip.getIntExtra("selectedTemplatePosition", 0));
        List<String> saved = new ArrayList<>();
        for (SelectionData pick : Preference.gateSelectionDataList(gallery)) {
            saved.add(pick.getFilepath());
        }
        assertEquals(List.of(images[2].getPath(), images[0].getPath()), saved);
    }
}
