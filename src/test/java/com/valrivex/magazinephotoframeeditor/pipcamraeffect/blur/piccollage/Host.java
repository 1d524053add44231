/*
 * Gathers the helpers every test uses to drive the app on Robolectric with a paused main looper.
 * Nothing posted runs until idle is called, so click, open and waitFor each idle after they act.
 * waitFor also sleeps between idles so that background threads can post their answers back. open
 * builds and sets up the activity named by an Intent's component, which lets a test follow an
 * intent that another screen started, and launch does the same with the launcher intent. media
 * registers Media as the MediaStore provider over a static row list that tests fill through
 * addImage.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the main looper, the user's tap, PNG files, and the phone's part that
 * Robolectric, the host, lacks or leaves to the test: the launcher, starting an activity from its
 * Intent, the media store.
 */
public class Host {

    /** Runs what is due on the main looper (PAUSED: nothing runs by itself). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps view; then what the tap posted runs. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Idles every 20 ms until done holds, up to 10 s: background work answers on the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit; the condition is checked before each round, so
        // one that already holds returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // A last idle and check after the loop, so an answer posted during the final sleep still
        // counts.
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The phone starts the activity intent names, with intent, and runs what it posted. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // Only explicit intents work, since the component is read without a null check; setup
            // takes the activity through create, start, postCreate and resume and makes it
            // visible.
            T activity = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Runs what the activity posted during its lifecycle, so the returned screen is
            // settled.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A component that names no loadable class fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /** The app started as the phone's launcher starts it. */
    public static <T extends Activity> T launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the package's launcher activity from the manifest, so the run starts wherever a
        // real launcher would.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Writes bitmap as a PNG to png, its folder made; png. */
    public static File write(Bitmap bitmap, File png) throws IOException {
        // The result of mkdirs is ignored, so a folder that already exists is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality value, so a written bitmap decodes back
            // pixel for pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The image in file. */
    public static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The phone's media store, registered and empty. */
    public static void media() {
        // rows is static, so it is emptied here to drop rows that earlier tests added.
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** Adds the image file to the media store as a camera does: turned by orientation degrees, added at time added. */
    public static Uri addImage(File file, int orientation, long added) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.MediaColumns.DATE_ADDED, added);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The phone's media store: rows {_id, _data, orientation, date_added}, newest added first as the app asks; the app may add rows. */
    public static class Media extends ContentProvider {
        /**
         * Shared by every provider instance and by the tests; each row is {id, path, orientation,
         * date added}.
         */
        public static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "orientation", "date_added"});
            List<Object[]> newest = new ArrayList<>(rows);
            // Ignores the projection, selection and requested order and returns every row, newest
            // date_added first; dates 5, 9 and 7, for example, come back as 9, 7, 5.
            newest.sort((x, y) -> Long.compare((Long) y[3], (Long) x[3]));
            for (Object[] row : newest) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Ids count up from 1 with the list size; delete removes nothing, so ids do not repeat
            // until media() clears the list.
            long id = rows.size() + 1;
            Integer orientation = values.getAsInteger(MediaStore.Images.Media.ORIENTATION);
            Long added = values.getAsLong(MediaStore.MediaColumns.DATE_ADDED);
            // A missing orientation becomes 0, and a missing date_added takes the id, so rows
            // added without a date sort with the latest insert first.
            rows.add(new Object[]{id, values.getAsString(MediaStore.MediaColumns.DATA), orientation == null ? 0 : orientation, added == null ? id : added});
            // Returns the new row's URI: the table URI with the id appended, such as /3 for the
            // third row.
            return ContentUris.withAppendedId(uri, id);
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
