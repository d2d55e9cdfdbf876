/*
 * A single Robolectric test runs AcceptedPushMessageService against a local bank server, using an
 * intent that names the request method and its JSON parameters. Once create and startCommand have
 * run, the service must already be in the foreground with the expected notification id, channel
 * and title. The test then waits until the service stops itself and checks that the server
 * recorded the push id from the parameters. Destroying the service must remove the notification.
 * The server is stopped in finally, so a failed assertion does not leave it running.
 */
package ru.taltavia.faktura.multibank.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowService;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.network.service.AcceptedPushMessageService;
import ru.taltavia.faktura.network.service.RequestService;

@RunWith(RobolectricTestRunner.class)
public class AcceptedPushMessageServiceTest {
    @Test
    public void runsItsRequestInTheForegroundThenStops() throws Exception {
        BankServer server = TestSupport.startServer();
        try {
            Context app = ApplicationProvider.getApplicationContext();
            Intent intent = new Intent(app, AcceptedPushMessageService.class)
                    .putExtra(RequestService.EXTRA_METHOD, "pushAccepted")
                    .putExtra(RequestService.EXTRA_PARAMS, "{\"pushId\":\"p1\"}");
            ServiceController<AcceptedPushMessageService> controller =
                    Robolectric.buildService(AcceptedPushMessageService.class, intent).create().startCommand(0, 1);
            ShadowService service = shadowOf(controller.get());
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            ShadowNotificationManager notifications = shadowOf(manager);
            int id = AcceptedPushMessageService.FOREGROUND_ID;

            assertEquals(id, service.getLastForegroundNotificationId());
            assertEquals(app.getString(R.string.foreground_notification_channel_name),
                    manager.getNotificationChannel(app.getPackageName()).getName().toString());
            assertEquals(app.getString(R.string.foreground_notification_text),
                    notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

            // The request finishes asynchronously; once the service has stopped itself, the server
            // must already hold the accepted push.
            TestSupport.waitUntil(service::isStoppedBySelf);
            assertEquals("p1", server.data().getJSONArray("acceptedPushes").getJSONObject(0).getString("pushId"));
            controller.destroy();
            // After destroy no notification with the foreground id remains.
            assertNull(notifications.getNotification(id));
        } finally {
            server.stop();
        }
    }
}
