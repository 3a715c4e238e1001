/*
 * Walks through taking a test end to end. PreTestActivity loads and caches a page of questions,
 * and QuestionActivity keeps one answer per question in the data store. Submitting opens
 * ResultActivity, which scores and posts the answers, and QuestionReviewActivity then shows each
 * answer against the right one and sends reports. The static helpers chain these screens the way
 * taps would, each building the next activity from the intent the previous one started. finishTest
 * and openReview build on startTest, so every later step reuses the same fixed answers.
 */
package com.quadetec.devvanisanskrit.question;

import static com.quadetec.devvanisanskrit.TestApp.text;
import static com.quadetec.devvanisanskrit.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.classes.LearningPathTest;
import com.quadetec.devvanisanskrit.content.ContentListActivity;
import com.quadetec.devvanisanskrit.services.MyBasicInfoService;
import com.quadetec.devvanisanskrit.subjects.SubjectsListActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestTakingTest {
    @Before
    public void setUp() {
        TestApp.reset();
        // The service fills the store with basic info, and the wait makes sure it is there before
        // any screen reads it. The stored email is what the score and report requests carry.
        Robolectric.buildService(MyBasicInfoService.class).create().startCommand(0, 1);
        TestApp.await(() -> TestApp.data().getBasicInfoList() != null);
        TestApp.data().saveString("email", "asha@example.org");
    }

    /** The intent PreTestClickListener builds for a test card of lesson 1's content. */
    static Intent preTestIntent(String lessonId, String quizId) {
        // quizid picks the page of questions: 0 is the first page, shown as Quiz 1, and 1 is the
        // second, shown as Quiz 2.
        return new Intent(RuntimeEnvironment.getApplication(), PreTestActivity.class)
                .putExtra("testttile", "Alphabet").putExtra("quizid", quizId).putExtra("testtqu", "12")
                .putExtra("subjectid", "1").putExtra("lessonid", lessonId).putExtra("mainclassid", "1");
    }

    static PreTestActivity openPreTest(Intent intent) {
        PreTestActivity preTest = Robolectric.buildActivity(PreTestActivity.class, intent).setup().get();
        // The button shows action_button_down while the questions load. Waiting for any other text
        // means loading has ended, whether the result is Start Test or Not available.
        TestApp.await(() -> !preTest.actionButton.getText().toString().equals(preTest.getString(R.string.action_button_down)));
        return preTest;
    }

    /** The pre-test of lesson 1's first page, then its start button. */
    static QuestionActivity startTest() {
        PreTestActivity preTest = openPreTest(preTestIntent("1", "0"));
        // The start button hands over to QuestionActivity through the intent that next() reads.
        // Idling the main looper afterwards lets the pager create its pages before the test
        // touches them.
        preTest.actionButton.performClick();
        QuestionActivity test = Robolectric.buildActivity(QuestionActivity.class, next(preTest, QuestionActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return test;
    }

    /** Shows question n (0-based) as a swipe would and returns its page. */
    static View page(ViewPager pager, int n) {
        // A ViewPager keeps neighbouring pages as children in no fixed order, so the page is found
        // by the question number it shows. Test pages show it in current_quest and review pages in
        // questionNumbTxt, which lets this helper serve both screens; for example, n = 2 matches
        // "Question: 3".
        pager.setCurrentItem(n, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView number = child.findViewById(R.id.current_quest);
            TextView reviewNumber = child.findViewById(R.id.questionNumbTxt);
            String shown = (number != null ? number : reviewNumber).getText().toString();
            if (shown.equals("Question: " + (n + 1))) {
                return child;
            }
        }
        throw new AssertionError("no page for question " + (n + 1));
    }

    static AlertDialog submit(QuestionActivity test) {
        // The menu handler is called directly with a RoboMenuItem, and the confirm dialog it opens
        // is picked up as the latest dialog.
        test.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button handlers can post work to the main looper, so it is idled before the caller
        // checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int backgroundRes(View view, int id) {
        // Backgrounds are compared by the resource id they were created from, because drawable
        // objects cannot be compared by value.
        return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Question 1 right (b), question 2 wrong (a), question 3 right (c), the rest unanswered. */
    static ResultActivity finishTest() {
        QuestionActivity test = startTest();
        page(test.viewPager, 0).findViewById(R.id.layoutb).performClick();
        page(test.viewPager, 1).findViewById(R.id.layouta).performClick();
        page(test.viewPager, 2).findViewById(R.id.layoutc).performClick();
        // The positive button confirms the submit; with three questions answered, the activity
        // goes on to ResultActivity, which is built from the started intent.
        click(submit(test), DialogInterface.BUTTON_POSITIVE);
        return Robolectric.buildActivity(ResultActivity.class, next(test, ResultActivity.class)).setup().get();
    }

    static QuestionReviewActivity openReview() {
        ResultActivity result = finishTest();
        // firstButton leads to the review of the test just finished.
        result.binding.firstButton.performClick();
        QuestionReviewActivity review = Robolectric.buildActivity(QuestionReviewActivity.class,
                next(result, QuestionReviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return review;
    }

    @Test
    public void preTestShowsTheTestAndCachesItsPageOfQuestions() {
        // The subject list for class 1 is cached before the pre-test opens, matching the state
        // reached by coming from that list.
        Robolectric.buildActivity(SubjectsListActivity.class, new Intent().putExtra("mainclassid", "1")).setup();
        TestApp.await(() -> TestApp.data().getSubjectsList("subjectlist_1_16") != null);

        PreTestActivity preTest = openPreTest(preTestIntent("1", "0"));
        assertTrue(preTest.actionButton.isEnabled());
        assertEquals("Start Test", preTest.actionButton.getText().toString());
        assertEquals("षष्ठी कक्षा संस्कृतम्", ((TextView) preTest.findViewById(R.id.class_level)).getText().toString());
        assertEquals("Quiz 1", preTest.headingView.getText().toString());
        assertEquals("Alphabet", preTest.titleView.getText().toString());
        assertEquals("Alphabet", preTest.getSupportActionBar().getTitle().toString());
        assertEquals("This test contains 10 random questions", preTest.infoView.getText().toString());
        // The first page holds 10 questions, the same number the info line states, and is stored
        // under questionlist1_0_16.
        assertEquals(10, TestApp.data().getQuestionsList("questionlist1_0_16").size());

        // The second page starts at question 11; its shared link opens the same page.
        preTest = openPreTest(preTestIntent("1", "1"));
        List<QuestionsModel> second = TestApp.data().getQuestionsList("questionlist1_1_16");
        assertEquals(2, second.size());
        // Question ids arrive Base64 encoded, so the id is decoded with MyPersonalData before the
        // comparison.
        assertEquals("11", MyPersonalData.decodeBase64(second.get(0).get_id()));
        // back_to_menu shares the test. The started intent wraps the share intent, and the share
        // text carries a link to this page.
        preTest.findViewById(R.id.back_to_menu).performClick();
        String shared = ((Intent) shadowOf(preTest).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Test Link: https://devvani.example.org/test/c1s1l1q1\n"));
        // Opening that link as a bare ACTION_VIEW intent, with no extras, must resolve to the same
        // lesson and page, shown as Quiz 2.
        PreTestActivity linked = openPreTest(new Intent(Intent.ACTION_VIEW, Uri.parse("https://devvani.example.org/test/c1s1l1q1")));
        assertEquals("Quiz 2", linked.headingView.getText().toString());
        assertEquals("1", linked.lessonId);

        // A leftover answer list is saved first, to show that starting the test clears it. The
        // start intent also passes the lesson, quiz and title on.
        TestApp.data().saveYourAnswer(new ArrayList<>(List.of("a")));
        preTest.actionButton.performClick();
        Intent start = next(preTest, QuestionActivity.class);
        assertEquals("1", start.getStringExtra("lessonid"));
        assertEquals("1", start.getStringExtra("quizid"));
        assertEquals("Alphabet", start.getStringExtra("testtitle"));
        assertNull(TestApp.data().getYourAnswerList());
    }

    @Test
    public void withoutQuestionsThePreTestSaysSoAndCannotStart() {
        // Lesson 4 gets no questions back, so its pre-test is shown in the unavailable state, with
        // a flat colour background on the button.
        PreTestActivity preTest = openPreTest(preTestIntent("4", "0"));
        Button start = preTest.actionButton;
        assertFalse(start.isEnabled());
        assertEquals("Not available", start.getText().toString());
        assertEquals(ContextCompat.getColor(preTest, R.color.unavailable_button), ((ColorDrawable) start.getBackground()).getColor());
        assertEquals("No questions available", preTest.headingView.getText().toString());
        assertEquals(View.GONE, preTest.infoView.getVisibility());
    }

    @Test
    public void anOptionIsPickedClearedAndKeptPerQuestionAcrossPages() {
        QuestionActivity test = startTest();
        assertEquals("Quiz 1 : Alphabet", test.getSupportActionBar().getTitle().toString());
        assertEquals(10, test.viewPager.getAdapter().getCount());
        View first = page(test.viewPager, 0);
        assertEquals("How many vowels (स्वराः) are usually taught first?", text(first, R.id.display_question));
        assertEquals("13", text(first, R.id.optionb));
        Button clear = first.findViewById(R.id.bottom_nav_button);
        assertEquals(View.GONE, clear.getVisibility());

        // Picking an option marks it green and shows the clear button, and picking another resets
        // the first to white. Clearing stores "0", the value for unanswered, and restores the
        // default option design.
        first.findViewById(R.id.layoutb).performClick();
        assertEquals(R.drawable.simple_border_green, backgroundRes(first, R.id.layoutb));
        assertEquals(View.VISIBLE, clear.getVisibility());
        first.findViewById(R.id.layouta).performClick();
        assertEquals(R.drawable.simple_border_white, backgroundRes(first, R.id.layoutb));
        assertEquals("a", TestApp.data().getYourAnswerList().get(0));
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(R.drawable.optiondesign0, backgroundRes(first, R.id.layouta));
        assertEquals("0", TestApp.data().getYourAnswerList().get(0));

        // Answers are kept by question index. Going back and changing question 1 after answering
        // question 2 leaves question 2's d in place, and every untouched question stays "0".
        page(test.viewPager, 1).findViewById(R.id.layoutd).performClick();
        page(test.viewPager, 0).findViewById(R.id.layoutc).performClick();
        assertEquals(List.of("c", "d", "0", "0", "0", "0", "0", "0", "0", "0"), TestApp.data().getYourAnswerList());
    }

    @Test
    public void submittingCountsTheAnsweredAndRefusesWhenNoneIs() {
        QuestionActivity test = startTest();
        AlertDialog dialog = submit(test);
        // With every answer still "0", the count is 0 and confirming only shows a toast; no result
        // screen starts.
        assertEquals("You have attempted 0 questions out of 10 questions", text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("You have not attempted any question.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(test).getNextStartedActivity());

        // Any non-zero answers, here on questions 1 and 5, are enough to submit. The end time is
        // saved in preferences at that moment.
        page(test.viewPager, 0).findViewById(R.id.layouta).performClick();
        page(test.viewPager, 4).findViewById(R.id.layoutd).performClick();
        dialog = submit(test);
        assertEquals("You have attempted 2 questions out of 10 questions", text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent result = next(test, ResultActivity.class);
        assertEquals("0", result.getStringExtra("quizid"));
        assertEquals("1", result.getStringExtra("lessonid"));
        assertFalse(TestApp.data().getPrefString("testendtime").isEmpty());
    }

    @Test
    public void leavingTheTestAsksFirst() {
        QuestionActivity test = startTest();
        // Back and the home button both ask before leaving. The negative button keeps the test
        // open and starts nothing.
        test.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(test.getString(R.string.test_exit_notice), text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(test.isFinishing());
        assertNull(shadowOf(test).getNextStartedActivity());

        test.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming returns to the lesson's content list with its lesson, subject and class ids,
        // and finishes the test.
        Intent content = next(test, ContentListActivity.class);
        assertEquals("1", content.getStringExtra("lessonid"));
        assertEquals("1", content.getStringExtra("subjectid"));
        assertEquals("1", content.getStringExtra("mainclassid"));
        assertTrue(test.isFinishing());
    }

    @Test
    public void resultShowsAndPostsTheScoreAndLeadsToReviewOrBack() {
        ResultActivity result = finishTest();
        View root = result.findViewById(android.R.id.content);
        // Worked from finishTest's picks: b, a and c on questions 1 to 3 give 2 correct, 1 wrong
        // and 7 unanswered, and 2 of 10 is 20 percent.
        assertEquals("Test Result 1", text(root, R.id.result_heading));
        assertEquals("10", text(root, R.id.total_question_text));
        assertEquals("2", text(root, R.id.correct_answer_no));
        assertEquals("1", text(root, R.id.wrong_answer_no));
        assertEquals("7", text(root, R.id.unanswered_no));
        assertEquals("20", text(root, R.id.percentage_num));
        assertEquals("You answered 2 of 10 questions correctly", text(root, R.id.result_summary));
        assertEquals(result.getResources().getStringArray(R.array.freud_messages)[0], text(root, R.id.ready));

        // The score is posted with testid set to the lesson id, quizid to the page, testscore to
        // the correct count, and answers to the whole list including its "0" entries.
        TestApp.await(() -> TestApp.SERVER.kept("scores").size() == 1);
        Map<String, String> score = TestApp.SERVER.kept("scores").get(0);
        assertEquals("asha@example.org", score.get("email"));
        assertEquals("1", score.get("testid"));
        assertEquals("0", score.get("quizid"));
        assertEquals("2", score.get("testscore"));
        assertEquals("[b, a, c, 0, 0, 0, 0, 0, 0, 0]", score.get("answers"));
        // The confirmation toast comes only after the post's reply is handled, hence the wait.
        TestApp.await(() -> "Test submitted.".equals(ShadowToast.getTextOfLatestToast()));

        result.binding.firstButton.performClick();
        Intent review = next(result, QuestionReviewActivity.class);
        assertEquals("Alphabet", review.getStringExtra("testtitle"));
        assertEquals("1", review.getStringExtra("lessonid"));
        assertEquals("0", review.getStringExtra("quizid"));
        // secondButton returns to the content list and finishes the result screen.
        result.binding.secondButton.performClick();
        assertEquals("1", next(result, ContentListActivity.class).getStringExtra("lessonid"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void reviewShowsEachAnswerBesideTheRightOne() {
        QuestionReviewActivity review = openReview();
        assertEquals(10, review.viewPager.getAdapter().getCount());
        // Question 1 was answered b, the right option, so b gets optiondesign00 and the card turns
        // green_main.
        View right = page(review.viewPager, 0);
        assertEquals("Correct", text(right, R.id.resultText));
        assertEquals(ContextCompat.getColor(review, R.color.green_main), ((CardView) right.findViewById(R.id.resultCard)).getCardBackgroundColor().getDefaultColor());
        assertEquals(R.drawable.optiondesign00, backgroundRes(right, R.id.queOptionBLayout));
        assertEquals("The first list has 13 vowels.", text(right, R.id.answerExplanation));

        // Question 2 was answered a while b is right, so the chosen a shows optiondesign and the
        // right b shows optiondesign00.
        View wrong = page(review.viewPager, 1);
        assertEquals("Wrong", text(wrong, R.id.resultText));
        assertEquals(R.drawable.optiondesign, backgroundRes(wrong, R.id.queOptionALayout));
        assertEquals(R.drawable.optiondesign00, backgroundRes(wrong, R.id.queOptionBLayout));

        // Question 4 holds "0", so it reads as not answered, on a light_RedColor card.
        View none = page(review.viewPager, 3);
        assertEquals("Not answered", text(none, R.id.resultText));
        assertEquals(ContextCompat.getColor(review, R.color.light_RedColor), ((CardView) none.findViewById(R.id.resultCard)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void aFailedRequestSaysNotAvailableUnlessTheQuestionsAreCached() {
        // Page 0 is opened once while the server is up, so its questions are cached. Once the
        // server is down, only that page can still start; page 1 was never cached and becomes
        // unavailable. The cached screen is checked after TestApp.repliesDelivered().
        openPreTest(preTestIntent("1", "0"));
        TestApp.serverDown();
        PreTestActivity cached = openPreTest(preTestIntent("1", "0"));
        PreTestActivity none = openPreTest(preTestIntent("1", "1"));
        assertFalse(none.actionButton.isEnabled());
        assertEquals("Not available", none.actionButton.getText().toString());
        TestApp.repliesDelivered();
        assertTrue(cached.actionButton.isEnabled());
        assertEquals("Start Test", cached.actionButton.getText().toString());
    }

    @Test
    public void reviewWithAnEmptyAnswersListShowsEveryQuestionUnanswered() {
        // Opening the pre-test caches the questions the review reads. An empty saved answer list
        // then has no entry for any question, and each page must still show Not answered.
        openPreTest(preTestIntent("1", "0"));
        TestApp.data().saveYourAnswer(new ArrayList<>());
        QuestionReviewActivity review = Robolectric.buildActivity(QuestionReviewActivity.class,
                new Intent().putExtra("lessonid", "1").putExtra("quizid", "0")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not answered", text(page(review.viewPager, 0), R.id.resultText));
    }

    /**
     * Fills the report dialog's text and presses OK. The dialog must close whether or not the text
     * is accepted.
     */
    static void report(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.d_e_editText)).setText(text);
        dialog.findViewById(R.id.d_e_btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theReportDialogSendsTheTypedTextAndRefusesATooShortOne() {
        QuestionReviewActivity review = openReview();
        TextView reportButton = page(review.viewPager, 1).findViewById(R.id.queReportBtn);
        reportButton.performClick();
        // Two characters are too short, so the dialog closes with only a toast and nothing is
        // sent, which the later count of one report confirms.
        report(ShadowDialog.getLatestDialog(), "ab");
        assertEquals(review.getString(R.string.report_too_short), ShadowToast.getTextOfLatestToast());

        reportButton.performClick();
        report(ShadowDialog.getLatestDialog(), "Option a is misprinted");
        // A report from review page 2 is sent with contype qu and report_num 2, that question's
        // number, along with the stored email and the typed detail.
        TestApp.await(() -> TestApp.SERVER.kept("reports").size() == 1);
        Map<String, String> sent = TestApp.SERVER.kept("reports").get(0);
        assertEquals("asha@example.org", sent.get("email"));
        assertEquals("qu", sent.get("contype"));
        assertEquals("2", sent.get("report_num"));
        assertEquals("Option a is misprinted", sent.get("detail"));
        // The button text changes to helpful_thanks only once the report's reply is handled.
        TestApp.await(() -> reportButton.getText().toString().equals(review.getString(R.string.helpful_thanks)));

        // The same dialog opens from the content list's menu item, where contype is l and
        // report_num is the lesson id 3.
        ContentListActivity content = Robolectric.buildActivity(ContentListActivity.class,
                new Intent().putExtra("lessonid", "3").putExtra("subjectid", "2").putExtra("mainclassid", "1")).setup().get();
        content.onOptionsItemSelected(new RoboMenuItem(R.id.syncbookmark_button));
        report(ShadowDialog.getLatestDialog(), "The sandhi video is missing");
        TestApp.await(() -> TestApp.SERVER.kept("reports").size() == 2);
        assertEquals("l", TestApp.SERVER.kept("reports").get(1).get("contype"));
        assertEquals("3", TestApp.SERVER.kept("reports").get(1).get("report_num"));
    }
}
