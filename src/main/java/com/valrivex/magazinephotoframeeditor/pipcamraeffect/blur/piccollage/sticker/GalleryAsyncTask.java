package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.os.AsyncTask;

/**
 * A background task of the editors: onPreExecute and onPostExecute run on the main thread,
 * doInBackground off it.
 */
public abstract class GalleryAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
