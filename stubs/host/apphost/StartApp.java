// Stand-in for the device: the host of the start command (see README).
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiStandIn;
import com.quadetec.devvanisanskrit.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host, standing in for an Android device: it starts the API stand-in on 127.0.0.1, points the
 * app at it, launches SplashActivity, runs the services and activities the app starts, as the
 * system would, until no new screen comes, then prints that screen's activity and visible texts
 * and saves a picture of it as target/start-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // On a device the VM is Dalvik; Retrofit then hands its replies to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        ApiStandIn server = ApiStandIn.start(0);
        System.setProperty("devvani.api.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        // Unlike a device, the run ends after ten steps with no new service or screen, or after
        // sixty steps in all.
        for (int quiet = 0, step = 0; quiet < 10 && step < 60; quiet++, step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                System.out.println("Service: " + type.getName());
                // Each start builds a new service with startId 1, unlike Android, which reuses a
                // running service and counts startIds up.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                quiet = 0;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("Activity: " + type.getName());
                // As the system does, the screen left behind is paused and stopped first.
                screen.pause().stop();
                if (screen.get().isFinishing()) {
                    screen.destroy();
                }
                screen = Robolectric.buildActivity(type, next).setup();
                quiet = 0;
            }
        }
        System.out.println("Screen: " + screen.get().getClass().getName());
        View root = screen.get().getWindow().getDecorView();
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
