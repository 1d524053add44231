/*
 * Runs the launch screen. It registers the install with a remote "more apps" endpoint, starts ad
 * preloading, and moves on to Start1Activity after a storage-permission check and a 1.5 s delay.
 * On the first run (preference flag false) it first fetches the Firebase instance-ID token and
 * posts it with ANDROID_ID; later runs post ANDROID_ID with an empty token. A non-null server
 * reply sets the first-time flag, rebuilds the shared App.appsModels list from its "data" array
 * and persists it through Preference, where Start1Activity reads it back. The network call and the
 * navigation run independently, so the next screen can open before the list is saved.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds given to postDelayed before Start1Activity opens; 1500 means 1.5 s.
     */
    private static int SPLASH_TIME_OUT = 1500;

    /**
     * Created in onCreate before any request is sent, because the response handler writes the
     * first-time flag through it.
     */
    Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preference = new Preference(this);

        // The flag only becomes true inside a successful reply, so until one arrives every launch
        // takes the token path again.
        if (!preference.getfirsttimeBoolean()) {

            getFirebaseid();

        } else {

            // Later launches send an empty gcm_id rather than waiting for a token.
            getMoreappApi(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), "");
        }

        // Ad preloading runs on every launch, independent of the permission branch below.
        Utills.FullScreenAdLoad_pre1(this);
        Utills.FullScreenAdLoad_pre2(this);
        Utills.loadNativeAdGoogle(this);
        GetServices.loadNativeAdGoogle(this);

        // Only WRITE_EXTERNAL_STORAGE is checked; when it is granted no dialog appears and
        // navigation is scheduled at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            marshmallowRuntimePermission();

        } else {

            method_next_screen();

        }
    }

    /**
     * Reads ANDROID_ID synchronously, then asks Firebase for the instance ID asynchronously. Only
     * a successful task leads to getMoreappApi, so a failed token fetch sends nothing and leaves
     * the first-time flag unset for the next launch.
     */
    public void getFirebaseid() {

        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Log.e("androidId", android_id + ".");

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {

                        if (task.isSuccessful()) {

                            String token = task.getResult().getToken();

                            Log.e("token", "received");

                            getMoreappApi(android_id, token);

                        } else {

                            Log.e("getInstanceId failed", task.getException() + ".");

                        }
                    }
                });
    }

    /**
     * Schedules the switch on a Handler bound to the calling thread's looper. After
     * SPLASH_TIME_OUT it opens Start1Activity and finishes the splash, so Back does not return to
     * it.
     */
    private void method_next_screen() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


                Intent i = new Intent(SplashActivity.this, Start1Activity.class);
                startActivity(i);

                finish();

            }
        }, SPLASH_TIME_OUT);

    }

    /**
     * Both storage permissions are requested together under code 100; the answer arrives in
     * onRequestPermissionsResult.
     */
    public void marshmallowRuntimePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:

                // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order
                // of the request array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Looks up whether this app is an enabled notification listener; both outcomes
                    // call method_next_screen, so the lookup does not change what happens next.
                    Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());

                    if (!packageNames.contains(getApplicationContext().getPackageName())) {

                        method_next_screen();

                    } else {

                        method_next_screen();

                    }

                } else {

                    // Asked once under its own code: its answer, whatever it is, goes on to the
                    // next screen instead of asking again.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS, Manifest.permission.WRITE_SETTINGS,
                            "android.permission.WRITE_SECURE_SETTINGS"}, 101);

                }
                break;
            // Any answer to the second request, granted or not, leads to navigation.
            case 101:
                method_next_screen();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Does nothing when GetServices.GetNetworkStatus reports no network, and in that case the flag
     * stays unset. Otherwise it posts a JSON body with package_name, android_id and gcm_id to
     * GetServices.GET_Moreapp and handles the reply asynchronously.
     */
    public void getMoreappApi(String android_id, String token) {

        if (GetServices.GetNetworkStatus(this)) {

            JSONObject jsonParams = new JSONObject();
            // Stays null if building the JSON or encoding it throws, and the post is still sent
            // with that null entity.
            StringEntity stringEntity = null;

            try {

                jsonParams.put("package_name", getPackageName());
                jsonParams.put("android_id", android_id);
                jsonParams.put("gcm_id", token);

                stringEntity = new StringEntity(jsonParams.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            AsyncHttpClient asyncHttpClient = GetData.GetClient(this, true);
            asyncHttpClient.post(this, GetServices.GET_Moreapp, stringEntity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                    if (response == null) {

                        return;
                    }

                    if (response != null) {

                        // Set for any non-null reply, before "flag" is parsed, so even a "false"
                        // or malformed reply ends the token path on later launches.
                        preference.setFirsttimeBoolean(true);

                        JSONObject job = null;

                        try {
                            job = new JSONObject(response.toString());

                            // A missing "flag" or "message" makes getString throw; the outer catch
                            // then leaves App.appsModels and the saved list unchanged.
                            String status = job.getString("flag");
                            job.getString("message");

                            // The comparison ignores case. On "false" the in-memory list becomes
                            // empty but nothing is saved, so a list persisted on an earlier run
                            // stays in storage.
                            if (status.equalsIgnoreCase("false")) {

                                App.appsModels = new ArrayList<>();

                            } else {

                                // For any other flag value the list is replaced before parsing. If
                                // parsing fails partway, the partial list stays in memory but is
                                // not saved, because saveArrayList runs only after the whole loop.
                                App.appsModels = new ArrayList<>();

                                String strJson = response.toString();

                                JSONArray jsonArray;

                                try {

                                    JSONObject json = new JSONObject(strJson);

                                    jsonArray = json.getJSONArray("data");

                                    // Entries keep server order; a "data" array of 3 objects
                                    // yields 3 models at indices 0 to 2.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject appObj = jsonArray.getJSONObject(i);

                                        // An app without a "rating" keeps a rating of 0.
                                        if (!appObj.isNull("rating")) {

                                            // getString throws on a missing name, url, logo or
                                            // description, which stops the loop at that entry and
                                            // skips the save.
                                            App.appsModels.add(new AppsModel(appObj.getString("name"), appObj.getString("url"), appObj.getString("logo"), appObj.getString("description"), appObj.getDouble("rating")));

                                        } else {

                                            App.appsModels.add(new AppsModel(appObj.getString("name"), appObj.getString("url"), appObj.getString("logo"), appObj.getString("description")));
                                        }
                                    }

                                    // Persists the list so Start1Activity can reload it with
                                    // Preference.getArrayList.
                                    Preference.saveArrayList(App.appsModels, SplashActivity.this);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                    // Failures are only logged. The flag stays unset, so the next launch sends the
                    // request again.
                    Log.e("failer", String.valueOf(errorResponse));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                    Log.e("failer2", String.valueOf(res));
                }
            });
        }
    }
}
