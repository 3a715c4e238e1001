/*
 * Shared test fixture: one local ApiStandIn server per test process, plus system properties that
 * point Retrofit and the app at it. Helpers steer ApiClient.retrofit, pump the main looper while
 * replies arrive, lay out lists and read the app's stored data. Tests call reset in @Before and
 * may then switch the server off or fix its answers. They use await or repliesDelivered to wait
 * for replies, and every override of ApiClient.retrofit lasts until the next reset.
 */
package com.quadetec.devvanisanskrit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiStandIn;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import org.robolectric.RuntimeEnvironment;

/**
 * What every test shares: the API stand-in on 127.0.0.1, with the app's setting pointing at it,
 * and the device's VM name, by which Retrofit hands its replies to the main thread as on a phone.
 */
public final class TestApp {
    static {
        // This block comes before SERVER is created and before any Retrofit object exists here,
        // because Retrofit picks its platform from this property the first time it looks.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static final ApiStandIn SERVER = ApiStandIn.start(0);

    static {
        // Set only after SERVER has started, as its url is known only then, and before any test
        // touches ApiClient.
        System.setProperty("devvani.api.url", SERVER.url());
    }

    private TestApp() {
    }

    /** Forgets what earlier tests posted and showed; call it first in each test class's @Before. */
    public static void reset() {
        SERVER.reset();
        // Clears any Retrofit that serverDown or serverAnswers put in place, which is how reset
        // undoes them.
        ApiClient.retrofit = null;
        forgetShownSnackbar();
    }

    /**
     * Material's SnackbarManager is one per process and holds each snackbar only weakly. A snackbar
     * still up when a test ends is never timed out, as each test starts on an empty main looper, so
     * the next test's first snackbar would wait behind it and could be collected before it shows.
     */
    private static void forgetShownSnackbar() {
        try {
            // The manager's method and fields are private to Material, hence reflection; a rename
            // there fails the test with an AssertionError instead of leaving a stale snackbar.
            Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object instance = getInstance.invoke(null);
            for (String name : new String[] {"currentSnackbar", "nextSnackbar"}) {
                Field field = manager.getDeclaredField(name);
                field.setAccessible(true);
                field.set(instance, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes every call fail as with no connection (nothing listens on port 1); reset() undoes it. */
    public static void serverDown() {
        // Port 1 on the loopback address refuses the connection, so each call ends in onFailure.
        ApiClient.retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Makes every call answer the HTTP status with this body; reset() undoes it. */
    public static void serverAnswers(int status, String body) {
        // The interceptor answers every request itself and never calls chain.proceed, so nothing
        // reaches SERVER; the body is given no media type.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("status " + status)
                .body(ResponseBody.create(null, body)).build()).build();
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(SERVER.url()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Waits until every request sent has ended and its reply has reached the main thread. */
    public static void repliesDelivered() {
        // Reads the OkHttpClient behind ApiClient.retrofit, so retrofit must already be built; the
        // final idle runs the callbacks those calls posted to the main looper.
        OkHttpClient client = (OkHttpClient) ApiClient.retrofit.callFactory();
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, while replies arrive from the stand-in. */
    public static void await(BooleanSupplier done) {
        // Ten-second limit. The condition is tested right after each idle, so one already true
        // returns without sleeping. The 20 ms sleep lets the network threads progress between
        // idles.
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
        // Marks each NetworkInfo the ConnectivityManager reports as disconnected; networks added
        // after this call are left as they are.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Lays a view out on a 1080 x 1920 screen, so that lists bind their rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Waits until the list holds count rows, then lays it out so that they are bound. */
    public static RecyclerView shownRows(RecyclerView list, int count) {
        // The adapter may still be null while the load runs, hence the null check before counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layOut(list);
        return list;
    }

    public static String text(View parent, int id) {
        // Casts the found view, so the id must name a TextView inside parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, which must be of the expected class. */
    public static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity also removes the intent it returns, so a second call sees the
        // screen started after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static MyPersonalData data() {
        // A new MyPersonalData over the application on each call, so reads see whatever the app
        // has stored by then.
        return new MyPersonalData(RuntimeEnvironment.getApplication());
    }
}
