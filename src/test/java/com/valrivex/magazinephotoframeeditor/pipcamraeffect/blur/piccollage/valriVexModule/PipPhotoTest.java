/*
 * Robolectric tests, with native graphics so pixels are real, of the picture PipPhotoActivity
 * composes. setUp copies Duo into the app's files, lets a MainActivity register it through
 * loadFrameStorage2 and writes two plain-colour photos; open then saves the selection and sends
 * the extras GalleryActivity sends. Every check reads createOutputImage at points derived from the
 * window geometry in the class comment, so changing the pack's frames or the photos' sizes means
 * recomputing those points.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SaveImageActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.ImageUtils;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The PIP editor on the installed two-window pack Duo (used as MainActivity's Use leaves it), with
 * two photos: half (400x300, left red, right blue) and green (300x300). Duo's frame 2 is 600x800, its windows a
 * 500x300 rectangle at top 60, left 50 and a 500x300 ellipse at top 440, left 50; frame 1's are
 * 240x320 rectangles at 80,40 and 400,320.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PipPhotoTest {
    App app;
    /**
     * half's red/blue edge shows where a photo is centred in its window and whether it is
     * mirrored.
     */
    File half, green;
    /**
     * Frame 2 as stored, for comparing the output's frame pixels.
     */
    Bitmap frame2;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        File pack = new File(app.getFilesDir(), "Frames/Duo");
        FileUtils.copyDirectory(new File("stubs/backend/data/frames/Duo"), pack);
        // the storage permission was allowed at the splash
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers Duo as the store's Use does; the activity this starts is taken off the queue
        // so later checks see only activities the editor starts.
        Robolectric.buildActivity(MainActivity.class).create().get().loadFrameStorage2("Duo", new Intent());
        shadowOf(app).getNextStartedActivity();
        media();
        frame2 = decode(new File(pack, "f_2.png"));
        // Blue 400x300, then red drawn only inside the clip x 0 to 200: the left half is red and
        // the right half blue.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        half = write(photo, new File(app.getFilesDir(), "half.png"));
        photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        green = write(photo, new File(app.getFilesDir(), "green.png"));
    }

    /** PipPhotoActivity as GalleryActivity opens it: frame 2, photos half and green. */
    PipPhotoActivity open() throws Exception {
        ArrayList<SelectionData> selection = new ArrayList<>();
        // Saved in window order, half for the rectangle and green for the ellipse, as
        // GalleryActivity would save them.
        selection.add(new SelectionData(0, 0, half.getPath()));
        selection.add(new SelectionData(0, 1, green.getPath()));
        Preference.saveSelectionDataList(selection, app);
        // selectedTemplatePosition 1 selects frame 2; there are two ids and two zero orientations,
        // one per window.
        Intent intent = new Intent(app, PipPhotoActivity.class)
                .putExtra("photo_id_list", new long[]{1, 2})
                .putExtra("photo_orientation_list", new int[2])
                .putExtra("selectedTemplatePosition", 1)
                .putExtra("imageInTemplateCount", 2);
        PipPhotoActivity pip = Host.open(intent);
        // Checks start only once bitmapList is set.
        waitFor(() -> pip.bitmapList != null);
        return pip;
    }

    @Test
    public void eachPhotoShowsInsideItsWindowUnderTheFrameOverTheBlurredFirstPhotoAndAFlipMirrorsIt() throws Exception {
        PipPhotoActivity pip = open();
        // The output has frame 2's size, not the screen's.
        Bitmap out = pip.createOutputImage();
        assertEquals(600, out.getWidth());
        assertEquals(800, out.getHeight());
        // the half photo covers the rectangle, its middle at x 300; green fills the ellipse
        assertEquals(Color.RED, out.getPixel(100, 100));
        // The rectangle spans x 50 to 550 and y 60 to 360, so x 100 falls in the red half and x
        // 500 in the blue half.
        assertEquals(Color.BLUE, out.getPixel(500, 300));
        // The ellipse spans x 50 to 550 and y 440 to 740, with its centre at (300, 590).
        assertEquals(Color.GREEN, out.getPixel(300, 590));
        // the frame's rings around the windows
        for (int[] p : new int[][]{{40, 200}, {300, 50}}) {
            // (40, 200) is left of the rectangle's x 50 and (300, 50) is above its top at 60; the
            // frame's own pixel shows there, so the frame is drawn over the photos.
            assertEquals(frame2.getPixel(p[0], p[1]), out.getPixel(p[0], p[1]));
        }
        // elsewhere, the ellipse's corners among it, the half photo blurred fills the frame
        assertEquals(Color.RED, out.getPixel(10, 10));
        // (60, 450) is inside the ellipse's bounding box but outside the ellipse, so it shows the
        // background, not green.
        assertEquals(Color.RED, out.getPixel(60, 450));
        assertEquals(Color.BLUE, out.getPixel(590, 790));
        // x 280 is near the background's red/blue edge, where the blur mixes in some blue; at seek
        // bar 0 the pixel is pure red, so the bar sets the blur.
        assertTrue(Color.blue(out.getPixel(280, 10)) > 0);
        pip.seekBar.setProgress(0);
        assertEquals(Color.RED, pip.createOutputImage().getPixel(280, 10));

        // btn_fh mirrors the first window's photo left to right, which swaps the two colour
        // checks.
        click(pip.btn_fh);
        out = pip.createOutputImage();
        assertEquals(Color.BLUE, out.getPixel(100, 100));
        assertEquals(Color.RED, out.getPixel(500, 300));
    }

    @Test
    public void aDragMovesThePhotoInItsOwnWindowOnly() throws Exception {
        PipPhotoActivity pip = open();
        // Kept to show afterwards that the second window's photo did not move.
        Matrix other = new Matrix(pip.windows[1].getImageMatrix());
        // Down at x 250, then move and up at x 350, with y 150 throughout: a 100-pixel drag to the
        // right on the first window.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_MOVE, 350}, {MotionEvent.ACTION_UP, 350}}) {
            pip.windows[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 150, 0));
        }
        Bitmap out = pip.createOutputImage();
        // The red/blue edge, at x 300 before the drag, now lies right of 350.
        assertEquals(Color.RED, out.getPixel(350, 100));
        assertEquals(Color.BLUE, out.getPixel(450, 100));
        assertEquals(other, pip.windows[1].getImageMatrix());
    }

    @Test
    public void photoPicksNewPhotosThroughTheGalleryTheOpenFilterTabTakesThemAndFrameSwitchesTheFrame() throws Exception {
        PipPhotoActivity pip = open();
        // The filter tab is opened first so the test can check that it follows the newly picked
        // photos.
        click(pip.lnr_filter);
        click(pip.btn_image);
        ShadowActivity.IntentForResult asked = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(2, asked.intent.getIntExtra("maxImgCount", 0));
        // half is the newer image, so grid index 0 is half and index 1 is green; picking 1 and
        // then 0 puts green first.
        GalleryActivity gallery = GalleryPickerTest.openGallery(asked.intent, half, green);
        GalleryPickerTest.pick(gallery, 1);
        GalleryPickerTest.pick(gallery, 0);
        click(gallery.findViewById(R.id.txt_next));
        // Opened for a result, the gallery finishes instead of starting the editor, and its result
        // is handed back by hand.
        assertTrue(gallery.isFinishing());
        shadowOf(pip).receiveResult(asked.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The first pick, green, now fills the rectangle at (300, 200), and half fills the
        // ellipse, red at (100, 590).
        waitFor(() -> pip.createOutputImage().getPixel(300, 200) == Color.GREEN);
        assertEquals(Color.RED, pip.createOutputImage().getPixel(100, 590));
        // the filter tab, still open, starts from the new photos: filter set 1's grey, then its restore entry
        click(pip.recyclerViewEffect.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_select));
        click(pip.recyclerView_subeffect.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filter_image));
        waitFor(() -> pip.createOutputImage().getPixel(300, 200) != Color.GREEN);
        int grey = pip.createOutputImage().getPixel(300, 200);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey) && Color.green(grey) > 0);
        click(pip.recyclerView_subeffect.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_image));
        assertEquals(Color.GREEN, pip.createOutputImage().getPixel(300, 200));

        click(pip.btn_frame);
        RecyclerView frames = pip.findViewById(R.id.rv_list);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // Frame 1's thumbnail comes first in rv_list; switching frames keeps the photos, with
        // green in the first window.
        click(frames.getChildAt(0).findViewById(R.id.imageView));
        Bitmap out = pip.createOutputImage();
        // Frame 1's windows are 240x320 at top 80, left 40 and at top 400, left 320, so (160, 240)
        // is the first window's centre; the second window's centre is at x 440, between the red at
        // 340 and the blue at 540.
        assertEquals(Color.GREEN, out.getPixel(160, 240));
        assertEquals(Color.RED, out.getPixel(340, 560));
        assertEquals(Color.BLUE, out.getPixel(540, 560));
        // (300, 200) lies between the windows' x ranges, 40 to 280 and 320 to 560, so it is
        // outside both windows.
        assertEquals(Color.rgb(21, 101, 192), out.getPixel(300, 200));
    }

    @Test
    public void saveWritesThePictureAsPngAddsItToTheGalleryAndOpensSaveImage() throws Exception {
        PipPhotoActivity pip = open();
        click(pip.findViewById(R.id.saveBtn));
        // The test waits until an activity has been started before taking it.
        waitFor(() -> shadowOf(pip).peekNextStartedActivity() != null);
        Intent saved = shadowOf(pip).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), saved.getComponent().getClassName());
        // The fileName extra is relative to ImageUtils.OUTPUT_COLLAGE_FOLDER.
        File file = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER, saved.getStringExtra("fileName"));
        assertTrue(file.getName().endsWith(".png"));
        Bitmap png = decode(file);
        assertEquals(800, png.getHeight());
        assertEquals(Color.GREEN, png.getPixel(300, 590));
        // The first content resolver insert records the saved file's path in the DATA column,
        // which is how the picture joins the device gallery.
        assertEquals(file.getPath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DATA));
    }
}
