/*
 * Robolectric tests of two-step registration. RegisterActivity_1a collects user type, name,
 * gender, class and mobile number. For a student it passes these on to RegisterActivity_2b as
 * string extras. For a visitor (type position 4) it registers at once. Step 2 adds district,
 * block, school type and school and sends the registration. Tests read back the record the test
 * server kept for the stored email and then check that the home screen greets the user. The
 * validation tests tap the button again with one more field filled each time and read the newest
 * snackbar.
 */
package com.quadetec.devvanisanskrit.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.services.MyBasicInfoService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() {
        // The email is stored last because reset comes first and the registration is kept under
        // this email.
        TestApp.reset();
        cacheBasicInfo();
        TestApp.data().saveString("email", "neha@example.org");
    }

    /** What the splash and sign-in screens do: MyBasicInfoService caches "basicdata_16". */
    static void cacheBasicInfo() {
        // startCommand(0, 1) runs the service once, with flags 0 and start id 1; the list appears
        // only after the service's fetch completes, so the test polls for it.
        Robolectric.buildService(MyBasicInfoService.class).create().startCommand(0, 1);
        TestApp.await(() -> TestApp.data().getBasicInfoList() != null);
    }

    /** The text of the newest snackbar on the screen. */
    static String snackbar(Activity activity) {
        // Idling first lets a snackbar that has just been shown attach to the window before the
        // view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        // collect walks children depth-first in index order, so the last match is the snackbar
        // added most recently; the result is null when none is showing.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    /** Taps the button and returns the snackbar it shows, then lets that snackbar go before the next tap. */
    private static String messageOnTap(Activity activity, View button) {
        button.performClick();
        String message = snackbar(activity);
        // Three seconds of main-looper time let the snackbar's display time run out, so it is gone
        // before the next tap and the next lookup finds only the new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return message;
    }

    private static void collect(View view, List<TextView> found) {
        // Snackbar text is found by the material library's snackbar_text id, and every ViewGroup
        // is searched through all its children.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    static void choose(Spinner spinner, int position) {
        // setSelection delivers the selection listener through the main looper, so idling runs the
        // screen's reaction, such as filling a dependent spinner. The assertion fails if the
        // position does not exist.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, spinner.getSelectedItemPosition());
    }

    static RegisterActivity_1a fillStep1(int userType) {
        RegisterActivity_1a step1 = Robolectric.buildActivity(RegisterActivity_1a.class).setup().get();
        choose(step1.userTypeSpinner, userType);
        step1.nameET.setText("Neha Gupta");
        ((RadioButton) step1.genderGroup.getChildAt(1)).performClick();
        step1.mobileET.setText("9000000009");
        return step1;
    }

    static Map<String, String> awaitKept(String email) {
        // Polls the test server's kept users because the registration is sent asynchronously.
        TestApp.await(() -> SignInTest.keptUser(email) != null);
        return SignInTest.keptUser(email);
    }

    /** The home gate lets a registered user in and greets them by name. */
    static void assertWelcomedHome(String name) {
        // nameText must read "Welcome " plus the name, and all started screens are then drained to
        // make sure the home gate did not send a registered user back to step 1.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Welcome " + name, home.nameText.getText().toString());
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            assertNotEquals(RegisterActivity_1a.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void studentGoesOnToStep2WithTheFormValues() {
        RegisterActivity_1a step1 = fillStep1(1);
        assertEquals("Welcome! Tell us who you are to start learning.", step1.headerTV.getText().toString());
        assertEquals(View.VISIBLE, step1.userTypeLayout.getVisibility());
        // Class position 2 is sent as classid "7", as asserted below, so the extra is not the
        // spinner position.
        choose(step1.classSpinner, 2);
        step1.saveData.performClick();

        Intent step2 = SignInTest.started(RegisterActivity_2b.class);
        assertEquals("1", step2.getStringExtra("usertype"));
        assertEquals("Neha Gupta", step2.getStringExtra("username"));
        assertEquals("2", step2.getStringExtra("gender"));
        assertEquals("7", step2.getStringExtra("classid"));
        assertEquals("9000000009", step2.getStringExtra("phonenumber"));
        // Moving on to step 2 sends nothing to the server yet.
        assertTrue(TestApp.SERVER.kept("users").isEmpty());
    }

    @Test
    public void step1ShowsTheMessageOfEachMissingField() {
        // Each tap fills one more field, so the messages must appear in this order: user type,
        // name, gender, class, mobile.
        RegisterActivity_1a step1 = Robolectric.buildActivity(RegisterActivity_1a.class).setup().get();
        View save = step1.saveData;
        assertEquals(step1.getString(R.string.mustselectusertype), messageOnTap(step1, save));
        choose(step1.userTypeSpinner, 1);
        assertEquals(step1.getString(R.string.enter_name), messageOnTap(step1, save));
        step1.nameET.setText("Neha Gupta");
        assertEquals(step1.getString(R.string.enter_gender), messageOnTap(step1, save));
        ((RadioButton) step1.genderGroup.getChildAt(0)).performClick();
        assertEquals(step1.getString(R.string.select_student_class), messageOnTap(step1, save));
        choose(step1.classSpinner, 1);
        assertEquals(step1.getString(R.string.enter_mobile), messageOnTap(step1, save));
        assertTrue(TestApp.SERVER.kept("users").isEmpty());
    }

    @Test
    public void visitorRegistersAtOnceAndIsLetIn() {
        RegisterActivity_1a step1 = fillStep1(4);
        // Choosing the visitor type hides userTypeLayout, which the student test finds visible,
        // and saving registers straight away with schoolid "-".
        assertEquals(View.GONE, step1.userTypeLayout.getVisibility());
        step1.saveData.performClick();

        Map<String, String> user = awaitKept("neha@example.org");
        assertEquals("4", user.get("occtype"));
        assertEquals("2", user.get("gender"));
        assertEquals("-", user.get("schoolid"));
        TestApp.await(() -> TestApp.data().getUserInfoAddList("signindata") != null);
        assertEquals("Visitor", TestApp.data().getUserInfoAddList("signindata").get(0).getOcctype());
        assertWelcomedHome("Neha Gupta");
    }

    @Test
    public void failedRegistrationHidesTheSpinnerAndCanBeSentAgain() {
        RegisterActivity_1a step1 = fillStep1(4);
        // With the server down, the spinner shows while the request is in flight and must hide
        // again once it fails.
        TestApp.serverDown();
        step1.saveData.performClick();
        assertEquals(View.VISIBLE, step1.progressBar.getVisibility());
        TestApp.await(() -> step1.progressBar.getVisibility() == View.GONE);

        // Resetting brings the server back, and the same filled form is sent again to show that a
        // failure does not block a second try.
        TestApp.reset();
        step1.saveData.performClick();
        assertEquals("4", awaitKept("neha@example.org").get("occtype"));
    }

    static Intent step2Intent() {
        // These extras match what step 1 sends for type "2" (shown as "Teacher" on the profile)
        // with no class, "-".
        return new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_2b.class).putExtra("usertype", "2")
                .putExtra("username", "Neha Gupta").putExtra("gender", "2").putExtra("classid", "-")
                .putExtra("phonenumber", "9000000009");
    }

    @Test
    public void step2RegistersInTheChosenSchool() {
        RegisterActivity_2b step2 = Robolectric.buildActivity(RegisterActivity_2b.class, step2Intent()).setup().get();
        // Worked choice: district position 1 fills the block spinner with 3 entries, and school
        // type 3 leaves 2 in the school spinner. The chosen positions are kept as districtid "1",
        // blockid "2" and schoolid "3", which shows the school id is not its position.
        choose(step2.districtSpinner, 1);
        assertEquals(3, step2.blockSpinner.getCount());
        choose(step2.blockSpinner, 2);
        choose(step2.schoolTypeSpinner, 3);
        assertEquals(2, step2.schoolSpinner.getCount());
        choose(step2.schoolSpinner, 1);
        step2.submitButton.performClick();

        Map<String, String> user = awaitKept("neha@example.org");
        assertEquals("2", user.get("occtype"));
        assertEquals("1", user.get("districtid"));
        assertEquals("2", user.get("blockid"));
        assertEquals("3", user.get("schoolid"));
        TestApp.await(() -> TestApp.data().getUserInfoAddList("signindata") != null);
        assertEquals("Govt Higher Secondary School Kheri",
                TestApp.data().getUserInfoAddList("signindata").get(0).getSchool());
        assertWelcomedHome("Neha Gupta");
        // The new user's profile must show the district, block and school names for the ids
        // chosen.
        ProfileTest.assertProfileShows("Neha Gupta", "Teacher", "Rampur", "Kheri", "Govt Higher Secondary School Kheri");
    }

    @Test
    public void step2ChecksEachChoice() {
        RegisterActivity_2b step2 = Robolectric.buildActivity(RegisterActivity_2b.class, step2Intent()).setup().get();
        View submit = step2.submitButton;
        // Submit checks district, block, school type and school in that order, each tap adding one
        // choice.
        assertEquals(step2.getString(R.string.select_district), messageOnTap(step2, submit));
        choose(step2.districtSpinner, 1);
        assertEquals(step2.getString(R.string.select_block), messageOnTap(step2, submit));
        choose(step2.blockSpinner, 1);
        assertEquals(step2.getString(R.string.select_school), messageOnTap(step2, submit));
        choose(step2.schoolTypeSpinner, 1);
        // With a school type chosen but no school, the message is select_school_string rather than
        // select_school.
        assertEquals(step2.getString(R.string.select_school_string), messageOnTap(step2, submit));
        assertTrue(TestApp.SERVER.kept("users").isEmpty());
    }

    @Test
    public void withoutCachedBasicInfoStep1FetchesClassesAndStep2WaitsForTheService() {
        // Removing the cache makes both steps run without the basic info that sign-in would
        // normally leave.
        TestApp.data().removePref("basicdata_16");
        RegisterActivity_1a step1 = Robolectric.buildActivity(RegisterActivity_1a.class).setup().get();
        // Step 1 fetches the classes itself, so the test waits until the class spinner holds 4
        // entries.
        TestApp.await(() -> step1.classSpinner.getCount() == 4);
        assertEquals(View.GONE, step1.progressBar.getVisibility());

        RegisterActivity_2b step2 = Robolectric.buildActivity(RegisterActivity_2b.class, step2Intent()).setup().get();
        // Step 2 hides its form, shows progress, and starts MyBasicInfoService instead.
        // Robolectric records started services without running them, so the test runs that service
        // by hand with the started intent.
        assertEquals(View.GONE, step2.formLayout.getVisibility());
        assertEquals(View.VISIBLE, step2.progressBar.getVisibility());
        Intent service = shadowOf(step2).getNextStartedService();
        assertEquals(MyBasicInfoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MyBasicInfoService.class, service).create().startCommand(0, 1);
        // The form comes back only once the service has filled the cache, and then the district
        // spinner holds 4 entries.
        TestApp.await(() -> step2.formLayout.getVisibility() == View.VISIBLE);
        assertEquals(4, step2.districtSpinner.getCount());
    }

    @Test
    public void editingPrefillsBothStepsFromTheSignInData() {
        // Signing in as a registered user fills the "signindata" cache, which both steps read to
        // prefill their fields.
        SignInTest.signIn(Activity.RESULT_OK, SignInTest.googleResult("asha@example.org", "Asha Verma"));
        TestApp.await(() -> TestApp.data().getPrefString("email").equals("asha@example.org"));

        RegisterActivity_1a step1 = Robolectric.buildActivity(RegisterActivity_1a.class).setup().get();
        assertEquals("Student", step1.userTypeSpinner.getSelectedItem());
        assertEquals("6", step1.classSpinner.getSelectedItem());
        assertEquals(R.id.maleSelection, step1.genderGroup.getCheckedRadioButtonId());
        assertEquals("Asha Verma", step1.nameET.getText().toString());
        assertEquals("9000000001", step1.mobileET.getText().toString());
        step1.nameET.setText("Asha Rani Verma");
        step1.saveData.performClick();

        Intent next = SignInTest.started(RegisterActivity_2b.class);
        RegisterActivity_2b step2 = Robolectric.buildActivity(RegisterActivity_2b.class, next).setup().get();
        // Idling lets the posted selections cascade from district to block to school type to
        // school before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rampur", step2.districtSpinner.getSelectedItem());
        assertEquals("Rampur Nagar", step2.blockSpinner.getSelectedItem());
        assertEquals("Primary School", step2.schoolTypeSpinner.getSelectedItem());
        assertEquals("Govt Primary School Rampur", step2.schoolSpinner.getSelectedItem());
        step2.submitButton.performClick();
        // The record already exists from sign-in, so awaitKept would return at once; the test
        // waits instead until the kept username has changed.
        TestApp.await(() -> SignInTest.keptUser("asha@example.org").get("username").equals("Asha Rani Verma"));
        Map<String, String> asha = SignInTest.keptUser("asha@example.org");
        assertEquals("6", asha.get("classnum"));
        assertEquals("1", asha.get("schoolid"));
    }
}
