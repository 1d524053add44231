/*
 * Gives FirebaseInstanceId.getInstanceId a locally made id and token that persist per install;
 * unlike the real call, which gets its token from Firebase servers and completes later, the
 * returned Task is already complete.
 */
package gms;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.security.SecureRandom;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the instance-ID service of Google Play services, the host program that gives
 * FirebaseInstanceId its id and push token on a phone; Robolectric has no such host. A Robolectric
 * shadow (registered in robolectric.properties) of FirebaseInstanceId.getInstanceId: the first call
 * of an install generates an id and a token, kept in the app's data like the real ones, and later
 * calls answer with the same pair.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        SharedPreferences store = RuntimeEnvironment.getApplication()
                .getSharedPreferences("gms.instance_id", Context.MODE_PRIVATE);
        if (!store.contains("token")) {
            String id = random(16);
            store.edit().putString("id", id).putString("token", id + ":APA91b" + random(105)).commit();
        }
        final String id = store.getString("id", null);
        final String token = store.getString("token", null);
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
