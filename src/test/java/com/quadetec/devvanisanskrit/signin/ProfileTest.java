/*
 * Robolectric tests of the profile screen, which loads the signed-in user's record, shows it, and
 * offers buttons and a toolbar menu. The stored "email" preference decides which user the test
 * server answers for. Every test waits for the progress bar to hide before reading the labels,
 * because the answer arrives asynchronously. assertProfileShows and menuItem are also called from
 * other test classes, and SignInTest.started checks which screen each tap opened.
 */
package com.quadetec.devvanisanskrit.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.SplashActivity;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.addcontent.addedqu.AddedQuListActivity;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // The order matters: reset clears the test app first, signing out drops any Firebase user
        // left by an earlier test, and the basic info is cached last so the reset cannot wipe it.
        TestApp.reset();
        FirebaseAuth.getInstance().signOut();
        RegistrationTest.cacheBasicInfo();
    }

    /** Opens the profile of the signed-in user and checks what profile_api gave and the cache kept. */
    static ProfileActivity assertProfileShows(String name, String type, String district, String block, String school) {
        // setup() takes the activity through create, start and resume, which sends the profile
        // request; the bar's return to GONE marks the answer as handled.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestApp.await(() -> profile.progressBar.getVisibility() == View.GONE);
        assertEquals(name, profile.nameTV.getText().toString());
        assertEquals(type, profile.userTypeTV.getText().toString());
        assertEquals(district, profile.districtTV.getText().toString());
        assertEquals(block, profile.blockTV.getText().toString());
        assertEquals(school, profile.schoolTV.getText().toString());
        // The email label is compared with the stored preference rather than with a fixed value,
        // so it matches whichever user the test stored.
        assertEquals(TestApp.data().getPrefString("email"), profile.emailTV.getText().toString());
        // The cached "profiledata" list keeps the username Base64-encoded, so it is decoded before
        // being compared with the shown name.
        assertEquals(name, MyPersonalData.decodeBase64(
                TestApp.data().getUserInfoAddList("profiledata").get(0).getUsername()));
        return profile;
    }

    /** An item of the screen's menu, as its toolbar shows it. */
    public static MenuItem menuItem(Activity activity, int toolbar, int id) {
        // Idling the main looper lets posted work run, such as filling the toolbar's menu, before
        // the menu is searched; the assertion fails the test if the id is not on that menu.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(id);
        assertNotNull(item);
        return item;
    }

    @Test
    public void profileShowsTheUserAndItsButtonsOpenTheirScreens() {
        TestApp.data().saveString("email", "meena@example.org");
        ProfileActivity profile = assertProfileShows("Meena Sharma", "Teacher", "Devgarh", "Devgarh Central",
                "Govt Higher Secondary School Devgarh");
        // This user's answer shows "-" for class, and the contributor section stays visible; the
        // student test below expects it GONE.
        assertEquals("-", profile.classTV.getText().toString());
        assertEquals(View.VISIBLE, profile.detailsLayout.getVisibility());

        // Each click is checked with started, which consumes started screens up to the match, so
        // the next check sees only what the next click opened.
        profile.editBtn.performClick();
        SignInTest.started(RegisterActivity_1a.class);
        profile.addedQuestionsBtn.performClick();
        SignInTest.started(AddedQuListActivity.class);
        profile.addedVideosBtn.performClick();
        SignInTest.started(AddedVideoListActivity.class);
    }

    @Test
    public void studentProfileHidesTheContributorSection() {
        TestApp.data().saveString("email", "asha@example.org");
        ProfileActivity profile = assertProfileShows("Asha Verma", "Student", "Rampur", "Rampur Nagar",
                "Govt Primary School Rampur");
        assertEquals("6", profile.classTV.getText().toString());
        assertEquals("10", profile.descriptionTV.getText().toString());
        assertEquals(View.GONE, profile.detailsLayout.getVisibility());
    }

    @Test
    public void anEmptyAnswerSendsTheUserToSignIn() {
        // The server knows no user for this email, and the screen answers that by starting the
        // sign-in screen; the test polls because the answer is asynchronous.
        TestApp.data().saveString("email", "unknown@example.org");
        Robolectric.buildActivity(ProfileActivity.class).setup();
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SignInTest.started(GoogleSignInActivity.class);
    }

    @Test
    public void offlineRetryLoadsTheProfile() {
        TestApp.data().saveString("email", "meena@example.org");
        // Going offline before the screen is built makes its first load show the "Check Internet
        // Connection!" snackbar and leaves the progress bar visible.
        SignInTest.setOnline(false);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Check Internet Connection!", RegistrationTest.snackbar(profile));
        assertEquals(View.VISIBLE, profile.progressBar.getVisibility());

        // The test comes back online before pressing Retry, so the retried load reaches the server
        // and fills the labels.
        SignInTest.setOnline(true);
        TextView retry = profile.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Retry", retry.getText().toString());
        retry.performClick();
        TestApp.await(() -> profile.progressBar.getVisibility() == View.GONE);
        assertEquals("Meena Sharma", profile.nameTV.getText().toString());
    }

    @Test
    public void menuOpensProfileSharesTheAppAndSignsOut() {
        SignInTest.signIn(Activity.RESULT_OK, SignInTest.googleResult("meena@example.org", "Meena Sharma"));
        // A real sign-in stores the email only after the server answers, so the test waits for a
        // non-empty preference before opening the profile.
        TestApp.await(() -> !TestApp.data().getPrefString("email").isEmpty());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        profile.onOptionsItemSelected(menuItem(profile, R.id.toolbar, R.id.action_myprofile009));
        SignInTest.started(ProfileActivity.class);

        profile.onOptionsItemSelected(menuItem(profile, R.id.toolbar, R.id.action_share009));
        // Share starts a chooser that wraps an ACTION_SEND intent; its text must end with the
        // store address built from this app's package name.
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + profile.getPackageName()));

        // Sign-out must clear both the Firebase user and the stored email, show a toast, and start
        // the splash screen.
        profile.onOptionsItemSelected(menuItem(profile, R.id.toolbar, R.id.action_logout009));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", TestApp.data().getPrefString("email"));
        assertEquals("User Sign out!", ShadowToast.getTextOfLatestToast());
        SignInTest.started(SplashActivity.class);
    }
}
