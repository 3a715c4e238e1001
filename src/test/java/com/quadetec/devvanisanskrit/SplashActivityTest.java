package com.quadetec.devvanisanskrit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());
        controller.start().resume();

        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(MyBasicInfoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MyBasicInfoService.class, service).create().startCommand(0, 1);
        TestApp.await(() -> TestApp.data().getBasicInfoList() != null);
        assertEquals(8, TestApp.data().getBasicInfoList().size());
        assertFalse(TestApp.data().getPrefString("headerimgtime10").isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GoogleSignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
