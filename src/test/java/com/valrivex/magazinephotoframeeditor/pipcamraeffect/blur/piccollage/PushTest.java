/*
 * Feeds RemoteMessage payloads straight into MyFirebaseMessagingService.onMessageReceived and
 * reads back what the NotificationManager shadow recorded. shownText flattens each posted
 * notification into a pipe-separated string of its title, its text, and every text or picture its
 * inflated RemoteViews show. The tests use that string to check which parts each payload type
 * yields.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import backend.Backend;

import com.google.firebase.messaging.RemoteMessage;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Firebase.MyFirebaseMessagingService;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Built per test instance; Robolectric resets the notification manager between tests, so the
     * no-type test starts with nothing posted.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    @Test
    public void eachPayloadTypePostsOneNotificationWithItsTitleAndText() throws Exception {
        // The backend is started before any message, and each payload's icon points under
        // GetServices.IMAGE_URL.
        Backend.startForApp();
        String[] types = {"Banner App Promotion", "App Promotion", "Text", "Banner Notification"};
        for (String type : types) {
            // Clears the previous type's notification so that exactly one is counted on each pass.
            manager.cancelAll();
            service.onMessageReceived(message(type, "Title of " + type, "Text of " + type));
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            assertEquals(type, 1, posted.size());
            String shown = shownText(posted.get(0));
            assertTrue(type + ": " + shown, shown.contains("|Title of " + type + "|"));
            // the banner app promotion is its picture and title only; the plain text one has no picture
            assertEquals(type + ": " + shown, !type.equals("Banner App Promotion"), shown.contains("|Text of " + type + "|"));
            assertEquals(type + ": " + shown, !type.equals("Text"), shown.contains("|picture|"));
        }
    }

    @Test
    public void unknownOrMissingTypePostsNone() {
        // A type the service doesn't handle and a payload with no type key must both be dropped.
        service.onMessageReceived(message("Survey", "Title", "Text"));
        service.onMessageReceived(message(null, "Title", "Text"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    private static RemoteMessage message(String type, String title, String text) {
        Bundle data = new Bundle();
        // A null type leaves the key out entirely instead of storing null.
        if (type != null) {
            data.putString("type", type);
        }
        data.putString("title", title);
        data.putString("text", text);
        data.putString("icon", GetServices.IMAGE_URL + "logos/app1.png");
        data.putString("url", "https://play.google.com/store/apps/details?id=com.example.photoblur");
        return new RemoteMessage(data);
    }

    /** The texts the notification shows: its title and text, and those in its own layouts. */
    private String shownText(Notification notification) {
        // A pipe on both sides of every entry lets contains("|x|") match only a whole text, never
        // part of a longer one; a null title or text shows as |null|.
        StringBuilder shown = new StringBuilder("|")
                .append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append('|')
                .append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('|');
        // bigContentView may be null, and it is then skipped.
        for (RemoteViews views : new RemoteViews[]{notification.contentView, notification.bigContentView}) {
            if (views != null) {
                // apply inflates the RemoteViews into real views, parented by a throwaway
                // FrameLayout, so their texts and drawables can be read.
                collect(views.apply(app, new FrameLayout(app)), shown);
            }
        }
        return shown.toString();
    }

    private static void collect(View view, StringBuilder shown) {
        // An ImageView counts as a picture only when it has a drawable; one without a drawable
        // adds nothing.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shown.append("picture|");
        } else if (view instanceof TextView) {
            shown.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            // Depth-first, so entries appear in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
