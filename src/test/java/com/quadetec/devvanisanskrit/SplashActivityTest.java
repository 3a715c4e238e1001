/*
 * Follows SplashActivity's three launch paths. With no cache, it starts MyBasicInfoService, waits
 * for it to fill the basic-info cache and moves on to sign-in. With a cache, it moves on after its
 * delay and restarts the service only when the header time is stale. Offline with no cache, it
 * only asks for a connection. The delayed hop is driven by moving the main looper's clock three
 * seconds on, and the service is run by hand from the intent the screen started.
 */
package com.quadetec.devvanisanskrit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;
import android.os.Looper;
import android.view.View;
import com.quadetec.devvanisanskrit.services.MyBasicInfoService;
import com.quadetec.devvanisanskrit.signin.GoogleSignInActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void launchCachesBasicInfoThenMovesOnToSignIn() {
        // Only create has run here, so the progress bar is checked before start and resume begin
        // the loading.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());
        controller.start().resume();

        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(MyBasicInfoService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the recorded intent is
        // replayed into a service built here.
        Robolectric.buildService(MyBasicInfoService.class, service).create().startCommand(0, 1);
        TestApp.await(() -> TestApp.data().getBasicInfoList() != null);
        assertEquals(8, TestApp.data().getBasicInfoList().size());
        assertFalse(TestApp.data().getPrefString("headerimgtime10").isEmpty());

        // Fires the screen's delayed hop; no email is saved, so the hop goes to sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GoogleSignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The launch also creates the notification channel, named after the project, and records
        // that under channelcreated16.
        NotificationManager manager = splash.getSystemService(NotificationManager.class);
        assertEquals(splash.getString(R.string.project_name_text), manager.getNotificationChannel(splash.getString(R.string.default_notification_channel_id)).getName().toString());
        assertEquals("yes", TestApp.data().getPrefString("channelcreated16"));
    }

    @Test
    public void cachedInfoMovesOnAfterTheDelayAndRefreshesOnlyWhenStale() {
        // A cached list, a saved email and a header time of now mean no service start and, after
        // the delay, MainActivity instead of sign-in.
        TestApp.data().saveString("basicdata_16", "[]");
        TestApp.data().saveString("email", "asha@example.org");
        TestApp.data().saveString("headerimgtime10", "" + System.currentTimeMillis());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A header time 600000 ms old, which is ten minutes, counts as stale, so a new launch
        // starts the service again.
        TestApp.data().saveString("headerimgtime10", "" + (System.currentTimeMillis() - 600000));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MyBasicInfoService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkOrCacheTheSnackbarAsksForInternet() {
        TestApp.goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedService());
        TextView text = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.please_connect_to_internet), text.getText().toString());
        // A second later the Snackbar is still up, so it does not time out after a short duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text.isShown());
    }
}
