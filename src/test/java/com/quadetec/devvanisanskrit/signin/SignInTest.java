/*
 * Robolectric tests of the Google sign-in screen and what follows it: Firebase sign-in, the server
 * sign-in call, and the choice of the next screen. googleResult builds the intent that Google's
 * sign-in screen hands back, and signIn taps the button and delivers that intent. Tests then wait
 * for the stored email and check the Firebase user, the server's kept record and the screen
 * started. A known email goes home, an unknown one goes to registration, and failures return to
 * sign-in. started, awaitStarted, keptUser and setOnline are shared with the other sign-in tests.
 */
package com.quadetec.devvanisanskrit.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseAuth;
import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Base64;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        TestApp.reset();
        // Signing out keeps a Firebase user from an earlier test out of the current one.
        FirebaseAuth.getInstance().signOut();
    }

    static Intent googleResult(String email, String name) {
        // The email and name are placed unescaped into the claims JSON, so they must not contain
        // quotes or backslashes.
        return googleResult(email, name, "{\"email\":\"" + email + "\",\"name\":\"" + name + "\"}");
    }

    /**
     * What play-services-auth's sign-in screen returns: Auth.GoogleSignInApi reads the account
     * from the extra "googleSignInAccount". The account is made from its parcel, with an ID token
     * that is a JWT carrying the claims.
     */
    static Intent googleResult(String email, String name, String claims) {
        // The token is three dot-joined parts; the header and claims are encoded with the URL-safe
        // alphabet and no padding, and the third part is a fixed string.
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        String idToken = url.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + url.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
        Parcel p = Parcel.obtain();
        // The account is written as a safe parcel: a header, then fields by id, with email at 4
        // and name at 5. Field 8 gets the current time in seconds plus 3600, an hour ahead, and
        // field 10 an empty Scope list.
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 1, 3);
        SafeParcelWriter.writeString(p, 2, "1093", false);
        SafeParcelWriter.writeString(p, 3, idToken, false);
        SafeParcelWriter.writeString(p, 4, email, false);
        SafeParcelWriter.writeString(p, 5, name, false);
        SafeParcelWriter.writeLong(p, 8, System.currentTimeMillis() / 1000 + 3600);
        SafeParcelWriter.writeString(p, 9, "1093", false);
        SafeParcelWriter.writeTypedList(p, 10, new ArrayList<Scope>(), false);
        SafeParcelWriter.finishObjectHeader(p, header);
        // The parcel is rewound so CREATOR reads from the start, and recycled once the account has
        // been read.
        p.setDataPosition(0);
        GoogleSignInAccount account = GoogleSignInAccount.CREATOR.createFromParcel(p);
        p.recycle();
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** Taps the sign-in button and hands back what Google's sign-in screen returned. */
    static GoogleSignInActivity signIn(int resultCode, Intent result) {
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.signinbtn)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertFalse(GoogleSignInActivity.signInButton.isEnabled());
        // The screen started for result is matched with the given code and data through
        // receiveResult, which calls the activity's result handler.
        Intent googleScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(googleScreen, resultCode, result);
        return activity;
    }

    /** The next screen started of this class; screens started before it are passed over. */
    public static Intent started(Class<?> screen) {
        Intent next;
        // Each started intent is removed from the application's queue as it is read, so later
        // calls see only screens started after the match. The method throws when none matches.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    /** Waits until a screen of this class is started; screens started before it are passed over. */
    static void awaitStarted(Class<?> screen) {
        // Same search as started, but polled: an empty queue returns false, and the next poll sees
        // screens started later. Intents read along the way are consumed.
        TestApp.await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return true;
            }
            return false;
        });
    }

    static Map<String, String> keptUser(String email) {
        // Returns the first kept user whose "email" matches, or null when none does.
        for (Map<String, String> u : TestApp.SERVER.kept("users")) {
            if (u.get("email").equals(email)) return u;
        }
        return null;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets Robolectric's default-network flag; the assertion confirms that
        // hasNetworkConnection reads that flag.
        shadowOf(cm).setDefaultNetworkActive(online);
        assertEquals(online, TestApp.data().hasNetworkConnection());
    }

    @Test
    public void registeredUserSignsInAndGoesHome() {
        signIn(Activity.RESULT_OK, googleResult("asha@example.org", "Asha Verma"));
        // The email preference is written only after the server answer is handled, which marks the
        // end of the sign-in.
        TestApp.await(() -> !TestApp.data().getPrefString("email").isEmpty());

        assertEquals("asha@example.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Asha Verma", keptUser("asha@example.org").get("name"));
        assertEquals("Asha Verma", TestApp.data().getUserInfoAddList("signindata").get(0).getUsername());
        started(MainActivity.class);
    }

    @Test
    public void newUserSignsInAndGoesToRegistration() {
        signIn(Activity.RESULT_OK, googleResult("kiran@example.org", "Kiran Rao"));
        TestApp.await(() -> !TestApp.data().getPrefString("email").isEmpty());

        assertEquals("Kiran Rao", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Kiran Rao", keptUser("kiran@example.org").get("name"));
        assertEquals("kiran@example.org", TestApp.data().getPrefString("email"));
        started(RegisterActivity_1a.class);
    }

    @Test
    public void failedSignInsLetTheUserTryAgain() {
        // A cancelled result comes as a status under "googleSignInStatus" with RESULT_CANCELED;
        // the screen must toast, hide progress and enable the button again.
        Intent cancelled = new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        GoogleSignInActivity activity = signIn(Activity.RESULT_CANCELED, cancelled);
        assertEquals("Google Sign In Failed. Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(GoogleSignInActivity.signInButton.isEnabled());

        // Claims without an email make the Firebase step fail with "Authentication failed.", and
        // nothing reaches the server.
        activity = signIn(Activity.RESULT_OK, googleResult("nobody@example.org", "Nobody", "{\"name\":\"Nobody\"}"));
        TestApp.await(() -> "Authentication failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(GoogleSignInActivity.signInButton.isEnabled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(TestApp.SERVER.kept("users").isEmpty());
    }

    @Test
    public void repliesWithoutUserRecordsRouteWithoutCrashing() {
        // An answer holding only a result entry sends the user back to sign-in without storing the
        // email. Adding an entry with an empty usersdata array routes to registration instead, and
        // stores the email.
        TestApp.serverAnswers(200, "[{\"result\":\"new\"}]");
        signIn(Activity.RESULT_OK, googleResult("kiran@example.org", "Kiran Rao"));
        awaitStarted(GoogleSignInActivity.class);
        assertEquals("", TestApp.data().getPrefString("email"));

        TestApp.serverAnswers(200, "[{\"result\":\"new\"},{\"result\":\"a\",\"usersdata\":[]}]");
        signIn(Activity.RESULT_OK, googleResult("kiran@example.org", "Kiran Rao"));
        awaitStarted(RegisterActivity_1a.class);
        assertEquals("kiran@example.org", TestApp.data().getPrefString("email"));
    }

    @Test
    public void failedSignInRequestReturnsToSignIn() {
        TestApp.serverDown();
        signIn(Activity.RESULT_OK, googleResult("asha@example.org", "Asha Verma"));
        awaitStarted(GoogleSignInActivity.class);
        assertEquals("", TestApp.data().getPrefString("email"));

        // SignInCallback is driven directly against the downed server. observeForever needs no
        // lifecycle owner and collects each posted value, so a failed request must post exactly
        // one null.
        SignInViewModel model = new SignInViewModel();
        model.resultLiveData = new MutableLiveData<>();
        List<List<ResultSignInModel>> answers = new ArrayList<>();
        model.resultLiveData.observeForever(answers::add);
        ApiClient.getClient().create(ApiInterface.class).dosignin("Asha Verma", "asha@example.org", "", "", "16", "")
                .enqueue(new SignInCallback(model));
        TestApp.await(() -> answers.size() == 1);
        assertNull(answers.get(0));
    }

    @Test
    public void offlineRefreshEnablesSignInOnceOnline() {
        setOnline(false);
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        // Offline, the button is not clickable and a snackbar shows nointernetmsg; Refresh checks
        // again once back online.
        assertFalse(GoogleSignInActivity.signInButton.isClickable());
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.nointernetmsg), message.getText().toString());

        setOnline(true);
        TextView refresh = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Refresh", refresh.getText().toString());
        refresh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GoogleSignInActivity.signInButton.isClickable());
    }

    @Test
    public void storedEmailSkipsSignIn() {
        TestApp.data().saveString("email", "asha@example.org");
        // With an email already stored, the screen finishes at once and starts the home screen.
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        started(MainActivity.class);
    }
}
