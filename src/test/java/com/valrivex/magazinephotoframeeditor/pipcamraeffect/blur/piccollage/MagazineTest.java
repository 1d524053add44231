/*
 * Drives the magazine flow under Robolectric with native graphics on a 720x1280 px screen, which
 * is what 360x640 dp comes to at xhdpi. Each test first seeds the media store through photo(),
 * which writes a one-colour 1600x800 PNG and appends a row to Media.rows. It then opens
 * ChooseMagazineActivity, GalleryMAgazineActivity or MagazinePhotoActivity and follows the intents
 * they start. Row order matters: a photo's id is its row index plus one, editIntent and the picker
 * both depend on that, and a saved collage becomes the next row. The pixel checks on the frame and
 * photo bitmaps rely on the MediaBitmap shadow decoding the real files.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.Media;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SaveImageActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.ChooseMagazineActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.GalleryMAgazineActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.MagazinePhotoActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.ImageUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Home -> Magazine: templates, the photo picker, the editor and its Save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MagazineTest.MediaBitmap.class)
public class MagazineTest {

    /** MediaStore.Images.Media.getBitmap as Android does it; Robolectric's own gives a blank 100x100 one. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream even when decoding throws; for a deleted file,
            // openInputStream throws FileNotFoundException to the caller.
            try (InputStream in = resolver.openInputStream(uri)) {
                // decodeStream returns null, not an exception, for data it cannot read as an
                // image.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The tests address their own photos as Media.rows.get(0), get(1) and so on, so they rely on
     * each test starting with no rows.
     */
    @Before
    public void mediaStore() {
        media();
    }

    /**
     * Three photos are added oldest first, two of them in Camera. The template at position 4 needs
     * one photo, so Next with nothing picked is refused with a toast.
     */
    @Test
    public void templateThenOnePhotoOpensTheEditorWithThatPhotoUnderTheFrame() throws Exception {
        photo("Camera", "a.png", Color.RED, 90);
        photo("Camera", "b.png", Color.BLUE, 0);
        photo("Download", "c.png", Color.GREEN, 0);
        ChooseMagazineActivity choose = Robolectric.setupActivity(ChooseMagazineActivity.class);
        RecyclerView templates = choose.findViewById(R.id.catDataRlview);
        // Runs pending main-looper work before the holders are read, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        idle();
        assertEquals(60, templates.getAdapter().getItemCount());
        templates.findViewHolderForAdapterPosition(4).itemView.performClick();

        GalleryMAgazineActivity gallery = open(shadowOf(choose).getNextStartedActivity());
        GridView folders = gallery.findViewById(R.id.gridView);
        // Folders are listed in the background; two children means both Download and Camera are
        // shown.
        waitFor(() -> folders.getChildCount() >= 2);
        gallery.findViewById(R.id.txt_next).performClick();
        assertEquals("Please select 1 photos", ShadowToast.getTextOfLatestToast());
        // newest first: Download (c), then Camera (b, a)
        View camera = folders.getChildAt(1);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.textView_path)).getText().toString());
        assertEquals("(2)", ((TextView) camera.findViewById(R.id.textViewCount)).getText().toString());
        click(camera.findViewById(R.id.rel_main));
        GridView photos = gallery.findViewById(R.id.gridView_2);
        assertEquals(2, photos.getCount());
        // In the Camera grid b is child 0 and a is child 1, so the pick is the red photo at row
        // index 0, which is id 1, as the next assertion checks.
        photos.getChildAt(1).performClick();

        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(1, edit.getLongArrayExtra("photo_id_list")[0]);
        MagazinePhotoActivity editor = open(edit);
        // 1600x800 fitted to the 1280 px screen, then turned by its 90 degrees
        Bitmap shown = waitForPhoto(editor);
        // Tracing the sizes: 1600 scaled by 1280/1600 = 0.8 gives 1280x640, and the 90 degree turn
        // swaps that to 640x1280, whose centre is (320, 640).
        assertEquals(640, shown.getWidth());
        assertEquals(1280, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(320, 640));
        // The assertions pair template position p with drawable magazine_(p+2): position 4 here,
        // and positions 0 and 3 in the next test.
        assertFrame(editor, R.drawable.magazine_6);
    }

    @Test
    public void editorDragsSwitchesFrameSwapsPhotoAndSavesPngWithFrameAndPhoto() throws Exception {
        Uri red = photo("Camera", "a.png", Color.RED, 0);
        photo("Camera", "b.png", Color.BLUE, 0);
        // editIntent skips the picker and starts the editor at template 0 with the red photo.
        MagazinePhotoActivity editor = open(editIntent(red));
        waitForPhoto(editor);
        assertFrame(editor, R.drawable.magazine_2);
        ImageView photo = editor.findViewById(R.id.img_move);
        float before = translateX(photo);
        // A 50 px move in x between down and move must shift the image matrix's x translation by
        // exactly 50; the 30 px in y is not checked.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 130, 0));
        assertEquals(before + 50, translateX(photo), 0.01f);

        // Opening the frame list turns its tab text yellow, and the replace-photo button later
        // turns it back to white.
        click(editor.findViewById(R.id.templateBtn));
        assertEquals(Color.parseColor("#FFEB3B"), ((TextView) editor.findViewById(R.id.frame_txt)).getCurrentTextColor());
        RecyclerView thumbs = editor.findViewById(R.id.templateView);
        thumbs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageView).performClick();
        assertFrame(editor, R.drawable.magazine_5);

        editor.findViewById(R.id.imgBtn).performClick();
        // The editor starts a chooser whose EXTRA_INTENT is the GET_CONTENT request. The result is
        // fed back with the file URI of row 1, the blue photo.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(Color.WHITE, ((TextView) editor.findViewById(R.id.frame_txt)).getCurrentTextColor());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File((String) Media.rows.get(1)[1]))));
        // (800, 400) is the centre of a 1600x800 photo, so the blue picture has replaced the red
        // one there.
        assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(800, 400));

        editor.findViewById(R.id.saveBtn).performClick();
        // Saving finishes in the background, so the test waits until an activity start is queued
        // before taking it.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), saved.getComponent().getClassName());
        String name = saved.getStringExtra("fileName");
        // The name must be a timestamp: a four-digit year, two-digit fields, a space between date
        // and time, dashes between the time fields, and .png at the end.
        assertTrue(name, name.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.png"));
        File file = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER, name);
        Bitmap png = decode(file);
        // A corner matching the frame and a blue centre show that the PNG holds both layers: the
        // frame on top and the photo behind its clear window.
        assertEquals(frameColor(editor, R.drawable.magazine_5), png.getPixel(2, 2));
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        // The saved file is registered as row 2, after the two photos.
        assertEquals(file.getPath(), Media.rows.get(2)[1]);

        // the sticker grid lies over the picture: a save with it open gives the same picture
        click(editor.findViewById(R.id.lnr_sticker));
        // The second save must match the first in size and in both left corners, so the open
        // sticker grid is not drawn into the output.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_grid_fragment_container).getVisibility());
        editor.findViewById(R.id.saveBtn).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Bitmap again = decode(new File(ImageUtils.OUTPUT_COLLAGE_FOLDER, shadowOf(editor).getNextStartedActivity().getStringExtra("fileName")));
        assertEquals(png.getWidth(), again.getWidth());
        assertEquals(png.getHeight(), again.getHeight());
        assertEquals(png.getPixel(2, png.getHeight() - 3), again.getPixel(2, again.getHeight() - 3));
        assertEquals(png.getPixel(2, 2), again.getPixel(2, 2));
    }

    @Test
    public void aPhotoThatCannotBeReadShowsTheErrorAndClosesTheEditor() throws Exception {
        // The file is deleted after its row and intent exist, so the editor receives an id whose
        // file cannot be read.
        Intent edit = editIntent(photo("Camera", "a.png", Color.RED, 0));
        new File((String) Media.rows.get(0)[1]).delete();
        MagazinePhotoActivity editor = open(edit);
        // The load runs in the background, so the test waits for the activity to start finishing.
        waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.collage_loading_error_message), ShadowToast.getTextOfLatestToast());
    }

    /** A 1600x800 photo of one colour in folder, taken turned by orientation degrees, each added after the last. */
    private static Uri photo(String folder, String name, int color, int orientation) throws Exception {
        // The orientation is recorded only in the media row and the pixels are never turned, so
        // any rotation the first test measures comes from the editor.
        Bitmap photo = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // Using Media.rows.size() as the index appends the row, so each call makes a newer photo;
        // the gallery lists newest first.
        return addImage(write(photo, new File(Environment.getExternalStorageDirectory(), folder + "/" + name)), orientation, Media.rows.size());
    }

    /** What GalleryMAgazineActivity hands on for one picked photo and template 0. */
    private static Intent editIntent(Uri photo) {
        ArrayList<SelectionData> picked = new ArrayList<>();
        // The path is looked up at id minus one, the reverse of how photo() numbers its rows.
        picked.add(new SelectionData(0, 0, (String) Media.rows.get((int) ContentUris.parseId(photo) - 1)[1]));
        // The picks are stored in Preference before the intent is built, and the intent itself
        // carries only ids and orientations.
        Preference.saveSelectionDataListMag(picked, RuntimeEnvironment.getApplication());
        new Preference(RuntimeEnvironment.getApplication()).setResultMag(false);
        return new Intent(RuntimeEnvironment.getApplication(), MagazinePhotoActivity.class)
                .putExtra("photo_id_list", new long[]{ContentUris.parseId(photo)})
                .putExtra("photo_orientation_list", new int[]{0})
                .putExtra("selectedTemplatePosition", 0)
                .putExtra("imageInTemplateCount", 1);
    }

    /**
     * Reads the x translation from the 3x3 image matrix; MTRANS_X is index 2 of its row-major
     * values.
     */
    private static float translateX(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Identifies the frame by one corner pixel, and checks that its centre has alpha 0 so the
     * photo underneath shows through.
     */
    private static void assertFrame(Activity editor, int frame) {
        ImageView view = editor.findViewById(R.id.img_frame);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(frameColor(editor, frame), shown.getPixel(2, 2));
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    /**
     * Gives the reference colour at (2, 2) of the frame resource, which is compared with both the
     * shown frame and the saved PNG.
     */
    private static int frameColor(Activity activity, int frame) {
        return BitmapFactory.decodeResource(activity.getResources(), frame).getPixel(2, 2);
    }

    /**
     * Blocks until the editor's background load puts a drawable on img_move, then returns its
     * bitmap; the cast expects a BitmapDrawable.
     */
    private static Bitmap waitForPhoto(Activity editor) throws InterruptedException {
        ImageView photo = editor.findViewById(R.id.img_move);
        waitFor(() -> photo.getDrawable() != null);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }
}
