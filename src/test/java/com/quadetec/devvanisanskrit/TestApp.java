package com.quadetec.devvanisanskrit;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import apistub.ApiStandIn;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/**
 * What every test shares: the API stand-in on 127.0.0.1, with the app's setting pointing at it,
 * and the device's VM name, by which Retrofit hands its replies to the main thread as on a phone.
 */
public final class TestApp {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static final ApiStandIn SERVER = ApiStandIn.start(0);

    static {
        System.setProperty("devvani.api.url", SERVER.url());
    }

    private TestApp() {
    }

    /** Forgets what earlier tests posted; call it first in each test class's @Before. */
    public static void reset() {
        SERVER.reset();
        ApiClient.retrofit = null;
    }

    /** Runs the main looper until done holds, while replies arrive from the stand-in. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes every network down, as MyPersonalData.hasNetworkConnection sees them. */
    public static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    public static MyPersonalData data() {
        return new MyPersonalData(RuntimeEnvironment.getApplication());
    }
}
