/*
 * Checks the toppers screen, which has a month spinner in the toolbar and a ranked list for each
 * month, each filled from its own endpoint. It also checks how late replies and server errors are
 * handled. serve() replaces ApiClient.retrofit with a client that routes every request through a
 * given interceptor and counts calls started and replies handled on the main thread. answered()
 * waits on those two counters, and failing() builds an interceptor that answers one path with a
 * bare status. TestApp.reset() in setUp undoes the swap, so each test starts with the normal
 * client.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import static com.quadetec.devvanisanskrit.statistics.StatisticsTest.rows;
import static com.quadetec.devvanisanskrit.statistics.StatisticsTest.text;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.signin.ProfileTest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toppers come from the stand-in's seed scores of October and November 2026. */
@RunWith(RobolectricTestRunner.class)
public class ToppersTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Calls made and replies handed to the main thread since the last serve. */
    static final AtomicInteger calls = new AtomicInteger(), replies = new AtomicInteger();

    /** Sends every call through the interceptor to the stand-in; reset() undoes it. */
    static void serve(Interceptor interceptor) {
        // Both counters restart, so answered(n) counts only the calls made through the client
        // built here.
        calls.set(0);
        replies.set(0);
        // Retrofit callbacks are posted to the main looper, and replies is bumped only after the
        // callback has run. This way replies trails calls until the activity has actually handled
        // each reply.
        Handler main = new Handler(Looper.getMainLooper());
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(TestApp.SERVER.url())
                .client(new OkHttpClient.Builder().addInterceptor(interceptor).eventListener(new EventListener() {
                    @Override
                    public void callStart(Call call) {
                        // callStart fires for every call started, including those the interceptor
                        // answers itself, so failed requests are counted too.
                        calls.incrementAndGet();
                    }
                }).build())
                .callbackExecutor(reply -> main.post(() -> { reply.run(); replies.incrementAndGet(); }))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Runs the main looper until at least n calls are made and each has had its reply handled. */
    static void answered(int n) {
        // Requiring calls >= n first stops the wait from passing at 0 == 0 before any request
        // exists. The equality then demands that every started call has had its callback run. For
        // example, answered(3) with calls 3 and replies 2 keeps looping.
        TestApp.await(() -> calls.get() >= n && replies.get() == calls.get());
    }

    /** Answers the named API with the HTTP status and an empty body; the others as usual. */
    static void failing(String api, int status) {
        // The match is by path suffix, so failing("toppers_api.php", 500) leaves the month list
        // request alone. Every toppers request then gets a 500 with an empty body without reaching
        // the server.
        serve(chain -> !chain.request().url().encodedPath().endsWith(api) ? chain.proceed(chain.request())
                : new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(status).message("status " + status).body(ResponseBody.create(null, "")).build());
    }

    static Spinner months(ToppersListActivity screen) {
        // The spinner is the toolbar item's action view, and its adapter appears only once the
        // month list arrives, hence the wait.
        Spinner months = (Spinner) ProfileTest.menuItem(screen, R.id.toolbar, R.id.spinner_menu_item).getActionView();
        TestApp.await(() -> months.getAdapter() != null);
        return months;
    }

    @Test
    public void monthsFillTheSpinnerAndEachMonthShowsItsToppers() {
        ToppersListActivity screen = Robolectric.buildActivity(ToppersListActivity.class).setup().get();
        Spinner months = months(screen);
        // The newer month is listed first and is selected on launch, which is why the first rows
        // checked below belong to it.
        assertEquals(2, months.getCount());
        assertEquals("November 2026", months.getItemAtPosition(0));
        assertEquals("October 2026", months.getItemAtPosition(1));

        RecyclerView list = rows(screen.recyclerView, 2);
        assertEquals("Asha Verma", text(list, 0, R.id.title));
        assertEquals("Govt Primary School Rampur", text(list, 0, R.id.subtitle));
        assertEquals("10", text(list, 0, R.id.score));
        assertEquals("Rank #1", text(list, 0, R.id.rank));
        assertEquals("Ravi Kumar", text(list, 1, R.id.title));
        assertEquals("6", text(list, 1, R.id.score));
        // The rows just shown are also stored under toppers_16; the error test below relies on
        // that stored copy.
        assertEquals(2, TestApp.data().getToppersList("toppers_16").size());

        // The current adapter is kept so the wait can see the swap, because choosing another month
        // installs a new adapter instead of changing the old one's rows.
        RecyclerView.Adapter november = list.getAdapter();
        months.setSelection(1);
        TestApp.await(() -> list.getAdapter() != november);
        rows(list, 2);
        assertEquals("Ravi Kumar", text(list, 0, R.id.title));
        assertEquals("9", text(list, 0, R.id.score));
        assertEquals("Asha Verma", text(list, 1, R.id.title));
    }

    @Test
    public void aLateReplyForAnEarlierMonthDoesNotReplaceTheChosenMonth() {
        // The latch signals that the request whose URL contains November has reached the
        // interceptor. The semaphore then holds that request on its OkHttp thread, so its reply
        // can only arrive after the other month's.
        CountDownLatch asked = new CountDownLatch(1);
        Semaphore november = new Semaphore(0);
        serve(chain -> {
            if (chain.request().url().toString().contains("November")) {
                asked.countDown();
                november.acquireUninterruptibly();
            }
            return chain.proceed(chain.request());
        });
        try {
            ToppersListActivity screen = Robolectric.buildActivity(ToppersListActivity.class).setup().get();
            Spinner months = months(screen);
            // The selection is made only after the held request has started, which fixes the
            // order: first month pending, second month requested and answered.
            TestApp.await(() -> asked.getCount() == 0);
            months.setSelection(1);
            RecyclerView list = rows(screen.recyclerView, 2);
            assertEquals("9", text(list, 0, R.id.score));

            // Releasing lets the held reply through. Three calls are the month list plus one
            // toppers request per month, and after all three are handled the chosen month's rows
            // must still be shown.
            november.release();
            answered(3);
            assertEquals("Ravi Kumar", text(rows(list, 2), 0, R.id.title));
            assertEquals("9", text(list, 0, R.id.score));
        } finally {
            // Released again in finally, so a failing assertion never leaves an OkHttp thread
            // blocked; an extra permit does no harm.
            november.release();
        }
    }

    @Test
    public void serverErrorsKeepTheStoredToppersAndStopTheProgressBar() {
        ToppersListActivity screen = Robolectric.buildActivity(ToppersListActivity.class).setup().get();
        // This successful launch fills the store under toppers_16, which gives the failing launch
        // something to fall back on.
        rows(screen.recyclerView, 2);

        failing("toppers_api.php", 500);
        screen = Robolectric.buildActivity(ToppersListActivity.class).setup().get();
        months(screen);
        // Two calls: the month list, which still succeeds, and the toppers request answered with
        // 500.
        answered(2);
        assertEquals("Asha Verma", text(rows(screen.recyclerView, 2), 0, R.id.title));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(2, TestApp.data().getToppersList("toppers_16").size());

        failing("toppers_month_api.php", 500);
        ToppersListActivity noMonths = Robolectric.buildActivity(ToppersListActivity.class).setup().get();
        // Only the menu item is looked up, because months() would wait for a spinner adapter.
        // answered(1) expects just the single failed month list call.
        ProfileTest.menuItem(noMonths, R.id.toolbar, R.id.spinner_menu_item);
        answered(1);
        assertEquals(View.GONE, noMonths.progressBar.getVisibility());
    }
}
