/*
 * Drives the two push-messaging services under Robolectric and checks what they post or log. The
 * first test creates the messaging service, feeds it two messages in a row and reads the
 * notification manager's shadow under one fixed id, so both messages must be posted under that
 * same id. The second creates the instance-id service, triggers a token refresh and compares the
 * first log entry under its tag with the current token.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.garrivio.apps.dnadarkproject.services.FirebaseInstanceIDService;
import com.garrivio.apps.dnadarkproject.services.FirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messagePostsNotificationWithItsBodyAndNextOneReplacesIt() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The first message must produce a notification titled with the app name whose plain and
        // expanded texts both carry the message body, and FLAG_AUTO_CANCEL must be set so a tap
        // dismisses it.
        service.onMessageReceived(new RemoteMessage("New DNA Dark build is out"));
        Notification shown = shadowOf(manager).getNotification(24862486);
        assertEquals("DNA Dark Project", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New DNA Dark build is out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("New DNA Dark build is out", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        service.onMessageReceived(new RemoteMessage("Second message"));
        // A count of one after the second message shows that it replaced the first under the same
        // id instead of adding a second notification.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Second message", shadowOf(manager).getNotification(24862486)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tokenRefreshLogsToken() {
        // Only entry 0 of the tag's log is read, so the refresh has to log its token line before
        // anything else under that tag.
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("firebaseinstanceid").get(0).msg);
    }
}
