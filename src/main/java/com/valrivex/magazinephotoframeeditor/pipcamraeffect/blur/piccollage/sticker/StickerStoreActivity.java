/*
 * Shows a four-column grid of sticker packs that can still be downloaded, fetched from a remote
 * service. onCreate sets up the views and a progress dialog, may start loading a rewarded video,
 * and calls getStickerApi. That method posts a JSON body and, on success, builds a DownlaodSticker
 * list, leaving out any pack whose title already exists as a folder under the sticker path. The
 * list goes to a new StickerStoreAdapter in the RecyclerView, while an empty list, a parse error
 * or a failed request shows the no-data layout instead. Constant.maincollageactivity is cleared on
 * entry and set back to true on both exit paths, the back button and system back.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass.Constant;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.moreSticker.DownlaodSticker;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerStoreActivity extends BaseActivity {
    Context context;
    LinearLayout nodatafound;
    private ProgressDialog dialog;
    RecyclerView storeRecyclerview;
    /**
     * Built with only a context and used just to load the rewarded video; the grid uses the
     * separate adapter field below.
     */
    StickerStoreAdapter stickerStoreAdapter;
    /**
     * Replaced with a new instance on each successful response that yields at least one pack.
     */
    private StickerStoreAdapter adapter;
    /**
     * Rebuilt from scratch on each successful response with flag true, so it holds only the latest
     * results.
     */
    private List<DownlaodSticker> themeList;
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);
        context = StickerStoreActivity.this;

        stickerStoreAdapter = new StickerStoreAdapter(context);
        // Any exception from the network check or the video load is printed and swallowed, so the
        // rest of the screen still builds.
        try {
            if (GetServices.GetNetworkStatus(context))
                stickerStoreAdapter.loadRewardedVideo(context,false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cleared on entry; the back button handler and onBackPressed both set it back to true.
        Constant.maincollageactivity=false;

        nodatafound = findViewById(R.id.lnr_nodtafound);
        storeRecyclerview = findViewById(R.id.storeRecyclerview);
        // Four columns, scrolling vertically, not reversed.
        storeRecyclerview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // In the shown code only getStickerServiceCall shows this dialog, and every callback
        // dismisses it only if it is showing.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        getStickerApi();
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.maincollageactivity=true;
                finish();
            }
        });
    }

    /**
     * Posts a JSON body with a package_name field to GET_Sticker and fills the grid from the
     * reply. Without network it returns at once, sends nothing and leaves both views as the layout
     * set them.
     */
    public void getStickerApi() {
        if (GetServices.GetNetworkStatus(this)) {
            JSONObject param = new JSONObject();
            // If building the body throws, entity stays null and the post below is still sent with
            // it.
            StringEntity entity = null;
            try {

                param.put("package_name", "com.familytree.photoframe.photocollage.treephotoframe.photoeditor");
                entity = new StringEntity(param.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            GetData.GetClient(StickerStoreActivity.this, true).post(StickerStoreActivity.this, GetServices.GET_Sticker, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // A null body ends the callback without dismissing the dialog or changing any
                    // view.
                    if (response == null)
                        return;
                    if (response != null) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        try {
                            if (response != null) {
                                // When flag is false, no view changes and themeList keeps its
                                // previous value.
                                if (response.getBoolean("flag")) {
                                    themeList = new ArrayList<>();
                                    JSONArray themearray = response.getJSONArray("data");
                                    // Runs from index 0 to length minus 1; an empty data array
                                    // skips the loop and leads to the no-data view below.
                                    for (int i = 0; i <= themearray.length() - 1; i++) {
                                        JSONObject jsonObject = themearray.getJSONObject(i);
                                        // getString and getInt throw JSONException on a missing
                                        // key, which abandons the whole list, not just that item.
                                        // For example, if item 3 lacks assets_size, items 1 and 2
                                        // are parsed but the no-data view shows.
                                        DownlaodSticker downlaodTheme = new DownlaodSticker(jsonObject.getString("title"), jsonObject.getString("thumbnail"), jsonObject.getString("assets"), jsonObject.getInt("assets_size"));
                                        // Only list sticker packs that are not downloaded yet
                                        File file = new File(StickerGalleryFragment.getStickerPath(StickerStoreActivity.this) + "/" + jsonObject.getString("title"));
                                        boolean direxists = false;
                                        // Only a directory counts. For a title such as Hearts the
                                        // check is on the sticker path plus /Hearts, and a plain
                                        // file with that name does not stop the pack from being
                                        // listed.
                                        if (file.isDirectory()) {
                                            direxists = true;
                                        }
                                        if (direxists == false){
                                            downlaodTheme.setIs_use(false);
                                            themeList.add(downlaodTheme);}

                                    }
                                    // For example, if the service returns five packs and two
                                    // already have folders, three tiles appear; if all five have
                                    // folders, the no-data layout shows.
                                    if (themeList.size() != 0) {
                                        nodatafound.setVisibility(View.GONE);
                                        storeRecyclerview.setVisibility(View.VISIBLE);
                                        // The cast holds because context was set to this activity
                                        // in onCreate.
                                        adapter = new StickerStoreAdapter((Activity) context, themeList);
                                        storeRecyclerview.setAdapter(adapter);
                                    } else {
                                        nodatafound.setVisibility(View.VISIBLE);
                                        storeRecyclerview.setVisibility(View.GONE);
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            // Reached when flag, data or any item key is missing or has the wrong
                            // type, even after some items were parsed.
                            e.printStackTrace();
                            nodatafound.setVisibility(View.VISIBLE);
                            storeRecyclerview.setVisibility(View.GONE);
                            Toast.makeText(StickerStoreActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                        }


                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // This overload handles a failure with a JSON error body, or with none at all
                    // (a timeout, a lost connection). The next one handles a plain string body.
                    // Both end in the no-data view and a toast.
                    Log.e("failer", String.valueOf(errorResponse));
                    if (dialog.isShowing())
                        dialog.dismiss();
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(StickerStoreActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }

                // Ends in the same dialog dismissal, views and toast as the overload above, but
                // logs nothing.
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(StickerStoreActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A Volley GET to the same endpoint, with the same parsing and views as getStickerApi. It
     * shows the dialog first and creates a new RequestQueue on every call.
     */
    private void getStickerServiceCall() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        dialog.show();
        // This GET sends no body, unlike the post in getStickerApi, which carries package_name.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, GetServices.GET_Sticker, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                try {
                    // A reply that is not a JSON object throws here and ends in the no-data view
                    // and toast.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("flag")) {
                        themeList = new ArrayList<>();
                        JSONArray themearray = jsonObject.getJSONArray("data");
                        for (int i = 0; i <= themearray.length() - 1; i++) {
                            JSONObject jsonObjectobj = themearray.getJSONObject(i);
                            DownlaodSticker downlaodTheme = new DownlaodSticker(jsonObjectobj.getString("title"), jsonObjectobj.getString("thumbnail"), jsonObjectobj.getString("assets"), jsonObjectobj.getInt("assets_size"));
                            File file = new File(StickerGalleryFragment.getStickerPath(StickerStoreActivity.this) + "/" + jsonObjectobj.getString("title"));
                            boolean direxists = false;
                            if (file.isDirectory()) {
                                direxists = true;
                            }
                            if (direxists == false){
                                downlaodTheme.setIs_use(false);
                                themeList.add(downlaodTheme);}
                        }
                        if (themeList.size() != 0) {
                            nodatafound.setVisibility(View.GONE);
                            storeRecyclerview.setVisibility(View.VISIBLE);
                            adapter = new StickerStoreAdapter((Activity) context, themeList);
                            storeRecyclerview.setAdapter(adapter);
                        } else {
                            nodatafound.setVisibility(View.VISIBLE);
                            storeRecyclerview.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(StickerStoreActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing())
                    dialog.dismiss();
                nodatafound.setVisibility(View.VISIBLE);
                storeRecyclerview.setVisibility(View.GONE);
                Toast.makeText(StickerStoreActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        // Nothing is sent until the request is added to the queue; Volley then delivers both
        // listeners on the main thread, where they may touch views.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Set before super so the flag is already true when the activity finishes, matching the
        // back button handler.
        Constant.maincollageactivity=true;
        super.onBackPressed();
    }
}
