/*
 * Drives AddContentActivity's form: choosing the video or question type, filling fields, tapping
 * save, and checking the Snackbar messages, the toasts and the records SERVER keeps. Each test
 * starts from reset with an email saved, and every post carries that email. openForLesson supplies
 * the extras the form needs to name its lesson. messageOnSave lets each Snackbar time out, so the
 * message it reads always belongs to the latest save.
 */
package com.quadetec.devvanisanskrit.addcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.content.ContentListActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddContentTest {
    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.data().saveString("email", "meena@example.org");
    }

    /** The screen as ContentListActivity's "add content" menu item opens it. */
    private static AddContentActivity openForLesson(String lessonId) {
        // The subject, class and lesson ids arrive as string extras; the lesson id ends up in the
        // saved record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContentActivity.class)
                .putExtra("subjectid", "1").putExtra("mainclassid", "1").putExtra("lessonid", lessonId);
        return Robolectric.buildActivity(AddContentActivity.class, intent).setup().get();
    }

    /** Taps save and returns the Snackbar message it shows, then lets the Snackbar go. */
    private static String messageOnSave(AddContentActivity activity) {
        activity.submitButton.performClick();
        // Half a second lets the Snackbar appear; the further three seconds let it time out, since
        // the shared SnackbarManager would otherwise hold the next one behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView shown = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        String message = shown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return message;
    }

    private static void fillQuestion(AddContentActivity activity, String... fields) {
        // Fields fill these views in order, and views beyond the given fields keep their earlier
        // text; the growing calls in the missing-field test build the form up one field at a time.
        TextView[] views = {activity.questionEdit, activity.optAEdit, activity.optBEdit, activity.optCEdit, activity.optDEdit};
        for (int i = 0; i < fields.length; i++) {
            views[i].setText(fields[i]);
        }
    }

    @Test
    public void addsANewVideoToTheLesson() {
        AddContentActivity activity = openForLesson("1");
        activity.findViewById(R.id.typeOneMcqRadio).performClick();
        assertEquals(View.VISIBLE, activity.typeOneLayout.getVisibility());
        activity.videoTitleEdit.setText("Vowels sung");
        activity.videoLinkEdit.setText("https://youtu.be/meenaVowel1");
        activity.submitButton.performClick();

        // Success shows as the empty layout becoming visible; the record in SERVER holds plain
        // text, although posts carry Base64 as postQuestion in AddedQuListActivityTest shows.
        TestApp.await(() -> activity.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        Map<String, String> video = TestApp.SERVER.kept("videos").get(0);
        assertEquals("meena@example.org", video.get("email"));
        assertEquals("Vowels sung", video.get("videotitle"));
        assertEquals("https://youtu.be/meenaVowel1", video.get("link"));
        assertEquals("1", video.get("lessonid"));
    }

    @Test
    public void addsANewQuestionToTheLesson() {
        AddContentActivity activity = openForLesson("3");
        activity.findViewById(R.id.typeTwoMcqRadio).performClick();
        assertEquals(View.VISIBLE, activity.typeTwoLayout.getVisibility());
        fillQuestion(activity, "गुरु + उपदेशः = ?", "गुरूपदेशः", "गुरोपदेशः", "गुरपदेशः", "गुरुपदेशः");
        // The first answer radio is saved as the answer a.
        activity.findViewById(R.id.firstRadio).performClick();
        activity.explanationEdit.setText("उ + उ = ऊ");
        activity.submitButton.performClick();

        TestApp.await(() -> activity.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        Map<String, String> question = TestApp.SERVER.kept("questions").get(0);
        assertEquals("meena@example.org", question.get("email"));
        assertEquals("गुरु + उपदेशः = ?", question.get("question"));
        assertEquals("a", question.get("ans"));
        assertEquals("उ + उ = ऊ", question.get("explanation"));
        assertEquals("3", question.get("lessonid"));

        // After adding, the third button returns to the lesson's content list with the same
        // lessonid.
        activity.thirdButton.performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("3", back.getStringExtra("lessonid"));
    }

    @Test
    public void eachMissingFieldIsNamedAndNothingIsSent() {
        AddContentActivity activity = openForLesson("1");
        // Checks run in this order: content type first, then the link for videos, then the
        // question, options A to D and the chosen answer; each save stops at the first gap.
        assertEquals("Select the type of content", messageOnSave(activity));

        activity.findViewById(R.id.typeOneMcqRadio).performClick();
        activity.videoTitleEdit.setText("A title only");
        assertEquals("Enter the video link", messageOnSave(activity));

        // Switching to the question type while a video title is filled moves the checks on to the
        // question fields.
        activity.findViewById(R.id.typeTwoMcqRadio).performClick();
        assertEquals("Enter the question", messageOnSave(activity));
        fillQuestion(activity, "Q");
        assertEquals("Enter option A", messageOnSave(activity));
        fillQuestion(activity, "Q", "A");
        assertEquals("Enter option B", messageOnSave(activity));
        fillQuestion(activity, "Q", "A", "B");
        assertEquals("Enter option C", messageOnSave(activity));
        fillQuestion(activity, "Q", "A", "B", "C");
        assertEquals("Enter option D", messageOnSave(activity));
        fillQuestion(activity, "Q", "A", "B", "C", "D");
        assertEquals("Please choose the correct answer", messageOnSave(activity));

        // No failed save reaches SERVER, and the form stays shown throughout.
        assertTrue(TestApp.SERVER.kept("videos").isEmpty());
        assertTrue(TestApp.SERVER.kept("questions").isEmpty());
        assertEquals(View.VISIBLE, activity.addedLayout.getVisibility());
    }

    @Test
    public void withoutNetworkOnlyTheNoNetMessageShows() {
        AddContentActivity activity = openForLesson("1");
        // With the default network inactive, the activity's own check reports no connection, and
        // the save shows only that message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        assertFalse(activity.personalData.isNetworkConnected());
        assertEquals("No internet connection", messageOnSave(activity));
    }

    @Test
    public void aRefusedSaveKeepsTheFormAndSaysSo() {
        // Built without any extras, so the post has no lesson id; the refusal is reported twice,
        // as an Error toast and as a Snackbar, and the form is left filled.
        AddContentActivity activity = Robolectric.buildActivity(AddContentActivity.class).setup().get();
        activity.findViewById(R.id.typeOneMcqRadio).performClick();
        activity.videoLinkEdit.setText("https://youtu.be/noLesson001");
        activity.submitButton.performClick();

        TestApp.await(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        TextView shown = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Error while adding the content", shown.getText().toString());
        assertEquals(View.VISIBLE, activity.addedLayout.getVisibility());
        // The progress bar must end hidden after the refusal.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(TestApp.SERVER.kept("videos").isEmpty());
    }
}
