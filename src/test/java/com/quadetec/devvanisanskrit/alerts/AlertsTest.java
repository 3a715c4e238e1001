/*
 * Tests push handling in MyFirebaseMessagingService and the alert screens. Messages are fed
 * straight to onMessageReceived. The tests then check the row kept in the alerts table, the
 * notification held by the shadow NotificationManager, and what its tap opens. The alert list and
 * detail activities are checked against that same table, whose status column reads "0" for a new
 * alert, "1" once it has been opened, and has no row once the alert is deleted. New tokens are
 * checked as kept in preferences, and as sent to the server only when an email is saved.
 */
package com.quadetec.devvanisanskrit.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.firebase.messaging.RemoteMessage;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    /**
     * A fresh service for each test, created after TestApp.reset.
     */
    MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        TestApp.reset();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    void receive(Map<String, String> data) {
        // Only the data map matters to the service. These tests use its title, message, activity,
        // dated, imglink and link keys.
        service.onMessageReceived(new RemoteMessage.Builder("devvani@fcm").setData(data).build());
    }

    /**
     * Copies the app's round logo to a temporary PNG, so an image alert can load a real picture
     * from a file URI. An IOException fails the test as an AssertionError.
     */
    static String image() {
        try {
            java.io.File file = java.io.File.createTempFile("alert", ".png");
            java.nio.file.Files.copy(java.nio.file.Paths.get("src/main/res/drawable/logo_round.png"), file.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Reads an alert's status straight from the alerts table. It returns null when no row has that
     * id. After reset the first alert stored gets id 1.
     */
    String status(int id) {
        try (Cursor c = new AlertSqliteHelperClass(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT status FROM alerts WHERE _id=?", new String[]{"" + id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void aPushedMessageIsKeptAndNotifiedAndItsTapOpensTheNamedScreen() {
        receive(Map.of("title", "Smile", "message", "New pictures", "activity", "smile", "dated", "01.12.2026"));
        // A received alert is stored as unread, with status "0".
        assertEquals("0", status(1));
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Smile", notification.extras.getString(Notification.EXTRA_TITLE));
        // The tap intent opens PagesListActivity and passes the message's "activity" value as
        // "typevalue".
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PagesListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("smile", tap.getStringExtra("typevalue"));

        receive(Map.of("title", "Picture", "message", "With an image",
                "imglink", "file://" + image()));
        // With an imglink the picture is fetched before the notification is posted, so the test
        // waits for it by title.
        TestApp.await(() -> notifications().stream().anyMatch(n -> "Picture".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        Notification picture = notifications().stream().filter(n -> "Picture".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // An image alert uses the big-picture style and its tap opens the alert list instead.
        assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(AlertListActivity.class.getName(), shadowOf(picture.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aShownNotificationKeepsItsPageTypeWhenAnotherPageTypeArrives() {
        receive(Map.of("title", "Update", "message", "New pages", "activity", "update"));
        android.app.PendingIntent update = notifications().get(0).contentIntent;
        receive(Map.of("title", "Smile", "message", "New pictures", "activity", "smile"));
        // The first notification's intent carries no typevalue, and it still carries none after
        // the "smile" message. This shows the later PendingIntent did not replace its extras.
        assertEquals(null, shadowOf(update).getSavedIntent().getStringExtra("typevalue"));
    }

    @Test
    public void aNewTokenIsKeptAndSentForASignedInUserOnly() {
        // With no email saved, the token is only kept under "uid". The single token later found on
        // the server shows this one was never sent.
        service.onNewToken("token-1");
        assertEquals("token-1", TestApp.data().getPrefString("uid"));
        TestApp.data().saveString("email", "asha@example.org");
        service.onNewToken("token-2");
        // Sending is asynchronous, so the test waits until the server has kept a token.
        TestApp.await(() -> !TestApp.SERVER.kept("tokens").isEmpty());
        assertEquals(1, TestApp.SERVER.kept("tokens").size());
        assertTrue(TestApp.SERVER.kept("tokens").get(0).containsValue("token-2"));
    }

    @Test
    public void theListShowsOpensSharesAndDeletesAlerts() {
        AlertListActivity empty = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        // Before any alert is stored, the list shows its no-items view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_item_alert).getVisibility());

        // The link is an android.resource URI of the app's own logo, so nothing outside the device
        // is fetched.
        receive(Map.of("title", "Exam", "message", "Tests open", "link", "android.resource://com.quadetec.devvanisanskrit/" + R.drawable.logo_round + ""));
        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.alertlist);
        // The ListView has no child rows until populateItems lays them out.
        shadowOf(rows).populateItems();
        View row = rows.getChildAt(0);
        assertEquals("Exam", ((TextView) row.findViewById(R.id.alert_title_text_view)).getText().toString());
        // The "new" badge shows while the alert's status is still "0".
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_text_view).getVisibility());

        row.findViewById(R.id.share_alert_item).performClick();
        // Sharing goes through a chooser. The inner intent's text starts with the title, the
        // message and the link, one per line.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Exam\nTests open\nandroid.resource://com.quadetec.devvanisanskrit/" + R.drawable.logo_round + ""));

        row.findViewById(R.id.smile_item_click_layout).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), open.getComponent().getClassName());
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, open).setup().get();
        assertEquals("Tests open", ((TextView) alert.findViewById(R.id.alert_message_text_view)).getText().toString());
        // Opening the alert marks it as read.
        assertEquals("1", status(1));

        // A long press asks before deleting. After confirming, the main looper is idled so the
        // delete and its toast run before the checks.
        row.findViewById(R.id.smile_item_click_layout).performLongClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DELETED", ShadowToast.getTextOfLatestToast());
        assertEquals(null, status(1));
    }
}
