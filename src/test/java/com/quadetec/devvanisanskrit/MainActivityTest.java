/*
 * Robolectric tests that drive MainActivity through its sign-in gate, home cards, drawer menu,
 * back handling and update listener. Each test seeds stored data through TestApp.data() and the
 * default shared preferences, builds the activity with setup(), and reads the intents it started
 * from the Robolectric shadow, one at a time. The helpers signIn and next keep that seeding and
 * reading uniform across tests.
 */
package com.quadetec.devvanisanskrit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.install.InstallState;
import com.quadetec.devvanisanskrit.alerts.AlertListActivity;
import com.quadetec.devvanisanskrit.classes.ClassesActivity;
import com.quadetec.devvanisanskrit.importantlinks.LinksListActivity;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import com.quadetec.devvanisanskrit.pdfs.PDFsListActivity;
import com.quadetec.devvanisanskrit.signin.GoogleSignInActivity;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.signin.RegisterActivity_1a;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs before every test, so each one begins from the state TestApp.reset sets up.
     */
    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Stores an email and a one-element signindata JSON array holding the username and occtype
     * "Student"; the username is spliced in unescaped, so it must contain no double quote. commit
     * writes synchronously, so the activity built next reads it.
     */
    static void signIn(String email, String username) {
        TestApp.data().saveString("email", email);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("signindata", "[{\"username\":\"" + username + "\",\"occtype\":\"Student\"}]").commit();
    }

    /**
     * Pops the next started intent and returns its target class name; an intent without a
     * component yields its toString and no intent yields "null", so assertEquals fails with a
     * readable value instead of throwing.
     */
    static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
    }

    /**
     * The welcome line uses the username and emailText shows occtype, both from signindata; no
     * screen starts for a signed-in user, and the topic flag becomes "alerts16".
     */
    @Test
    public void signedInUserGetsHomeWithWelcomeAndTheCardsOpenTheirScreens() {
        signIn("asha@example.org", "Asha");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Welcome Asha", ((TextView) nav.getHeaderView(0).findViewById(R.id.name_nav)).getText().toString());
        assertEquals("Student", main.emailText.getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("alerts16", TestApp.data().getPrefString("fcmtopic"));

        // cards and screens are index-aligned: entry i of one must open entry i of the other, so
        // both arrays change together.
        int[] cards = {R.id.smileTwoCard, R.id.sandeshTwoCard, R.id.infoTwoCard, R.id.eventsTwoCard, R.id.contentsTwoCard, R.id.webVersionTwoCard};
        Class<?>[] screens = {ClassesActivity.class, FAQActivity.class, PDFsListActivity.class, PagesListActivity.class, StatsActivity.class, LinksListActivity.class};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
        main.goalerts(null);
        assertEquals(AlertListActivity.class.getName(), next(main));
        main.goprofile(null);
        assertEquals(ProfileActivity.class.getName(), next(main));
        main.goapps(null);
        assertEquals("market://search?q=pub:example_publisher", shadowOf(main).getNextStartedActivity().getDataString());
        main.shareapp(null);
        // shareapp starts a chooser, so the store link is read from the intent it wraps.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.quadetec.devvanisanskrit"));
    }

    /**
     * An email without signindata sends the user to registration; with preferences cleared, so no
     * email at all, the activity sends the user to Google sign-in.
     */
    @Test
    public void gateSendsAnEmailWithoutUsernameToRegistrationAndNothingToSignIn() {
        TestApp.data().saveString("email", "new@example.org");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(RegisterActivity_1a.class.getName(), next(main));

        TestApp.data().clearPrefs();
        // A fresh activity instance is built so next reads its own start queue, not the first
        // one's.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GoogleSignInActivity.class.getName(), next(main));
    }

    /**
     * A topic flag that is already set is left as it is, so the subscription step is not repeated.
     */
    @Test
    public void topicsAreSubscribedOnce() {
        signIn("asha@example.org", "Asha");
        TestApp.data().saveString("fcmtopic", "done");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("done", TestApp.data().getPrefString("fcmtopic"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        signIn("asha@example.org", "Asha");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Devvani SanskritDV.16.0", nav.getMenu().findItem(R.id.about_app_nav).getTitle().toString());
        // items and screens are index-aligned, like the home cards above.
        int[] items = {R.id.home, R.id.filter_list, R.id.monthly_notes, R.id.quick_notes, R.id.notes_title, R.id.view_stats, R.id.web_version};
        Class<?>[] screens = {AboutActivity.class, FAQActivity.class, LinksListActivity.class, ContactActivity.class, PagesListActivity.class, StatsActivity.class, PDFsListActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), next(main));
        }
        nav.getMenu().performIdentifierAction(R.id.my_contents, 0);
        assertEquals("sandesh", shadowOf(main).getNextStartedActivity().getStringExtra("typevalue"));
        nav.getMenu().performIdentifierAction(R.id.privacy, 0);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@devvani.example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        nav.getMenu().performIdentifierAction(R.id.rate_app, 0);
        assertEquals("market://details?id=com.quadetec.devvanisanskrit", shadowOf(main).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.mobile_app, 0);
        assertEquals(main.getString(R.string.android_more_apps_url), shadowOf(main).getNextStartedActivity().getDataString());

        // exit_app clears faqsdata_16 but keeps the email, while action_exit also clears the email
        // and shows a toast; both start SplashActivity.
        TestApp.data().saveString("faqsdata_16", "[]");
        nav.getMenu().performIdentifierAction(R.id.exit_app, 0);
        assertEquals(SplashActivity.class.getName(), next(main));
        assertEquals("", TestApp.data().getPrefString("faqsdata_16"));
        assertEquals("asha@example.org", TestApp.data().getPrefString("email"));

        nav.getMenu().performIdentifierAction(R.id.action_exit, 0);
        assertEquals(SplashActivity.class.getName(), next(main));
        assertEquals("", TestApp.data().getPrefString("email"));
        assertEquals("User Sign out!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first press only warns; after idling two seconds the window has passed, so the second
     * press warns again, and the third, with no time passing, finishes the activity.
     */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        signIn("asha@example.org", "Asha");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckFailsWithoutPlayAndADownloadedUpdateOffersRestart() {
        signIn("asha@example.org", "Asha");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a log under the tag MIK update, showing the update check has run, before
        // driving the listener by hand.
        TestApp.await(() -> !ShadowLog.getLogsForTag("MIK update").isEmpty());

        // The InstallState built here leads the listener to show a Snackbar whose action reads
        // Restart; the looper is idled so that posted UI work runs before the view lookup.
        main.updateListener.onStateUpdate(InstallState.a(11, 0, 0, 0, main.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        TextView action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        assertEquals("Restart", action.getText().toString());
        // Clicking Restart clears the stored email.
        action.performClick();
        assertEquals("", TestApp.data().getPrefString("email"));
    }
}
