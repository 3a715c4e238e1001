/*
 * Covers AddedQuListActivity, the list of questions added under the saved email. It checks how
 * rows show a question's state, editing through AddContentActivity, deleting behind a
 * confirmation, and what shows when the load fails or returns nothing. Questions are put on SERVER
 * first through postQuestion, which calls the API synchronously, and their state is changed with
 * delOpenForum. The screen is then built, and shownRows waits for the expected row count and lays
 * the list out so rows are bound. The list is cached under addedqulist_16, which the failed-load
 * test relies on.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import static com.quadetec.devvanisanskrit.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.addcontent.AddContentActivity;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddedQuListActivityTest {
    private static final String MEENA = "meena@example.org";

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.data().saveString("email", MEENA);
    }

    /**
     * The API takes every field Base64-encoded.
     */
    private static String b(String s) {
        return MyPersonalData.encodeBase64(s);
    }

    /** Meena posts a question to lesson 3 as the add-content form does; returns its id. */
    private static String postQuestion(String question, String answer, String explanation) throws IOException {
        // Sends the fields in the add-content form's order with fixed options and lesson 3;
        // execute returns only after SERVER has answered the post.
        ApiClient.getClient().create(ApiInterface.class).addQuestiondata(b(MEENA), b(question), b("अ"), b("आ"), b("इ"), b("ई"),
                b(answer), b(explanation), b("3"), b("0")).execute();
        List<Map<String, String>> kept = TestApp.SERVER.kept("questions");
        // The newest record is last in SERVER's list, so its _id is the one just posted.
        return kept.get(kept.size() - 1).get("_id");
    }

    private static RecyclerView shownRows(AddedQuListActivity activity, int count) {
        return TestApp.shownRows(activity.recyclerView, count);
    }

    @Test
    public void listsMyQuestionAndEditsIt() throws IOException {
        String id = postQuestion("दीर्घः स्वरः कः?", "b", "आ is long.");
        AddedQuListActivity activity = Robolectric.buildActivity(AddedQuListActivity.class).setup().get();
        View row = shownRows(activity, 1).findViewHolderForAdapterPosition(0).itemView;
        // The load also wrote the cache under addedqulist_16.
        assertEquals(1, TestApp.data().getQuestionsList("addedqulist_16").size());
        assertEquals("Qu.1", text(row, R.id.qu_number));
        assertEquals("दीर्घः स्वरः कः?", text(row, R.id.qu_subtitle));
        // The answer b marks the second option in the colorSky text color.
        assertEquals(activity.getColor(R.color.colorSky), ((TextView) row.findViewById(R.id.option2_row)).getCurrentTextColor());
        assertEquals("आ is long.", text(row, R.id.quiz_explanation));
        // Lesson 3 is shown by its class, subject and lesson names as SERVER knows them, and a
        // newly posted question is under review.
        assertEquals("षष्ठी कक्षा / व्याकरणम् / सन्धिः (Joining sounds)", text(row, R.id.details_row));
        assertEquals("Under review", text(row, R.id.status_row));

        row.findViewById(R.id.edit_qu_button).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddContentActivity.class.getName(), edit.getComponent().getClassName());
        // activityid tells the form it was opened from this list, which is where its third button
        // later returns.
        assertEquals("addedqulist", edit.getStringExtra("activityid"));
        assertEquals("3", edit.getStringExtra("lessonid"));

        AddContentActivity form = Robolectric.buildActivity(AddContentActivity.class, edit).setup().get();
        assertEquals(View.VISIBLE, form.typeTwoLayout.getVisibility());
        assertEquals("दीर्घः स्वरः कः?", form.questionEdit.getText().toString());
        // The stored answer b comes back checked as the second radio.
        assertEquals(R.id.secondRadio, form.answerGroup.getCheckedRadioButtonId());
        form.questionEdit.setText("कः दीर्घः स्वरः?");
        form.submitButton.performClick();
        TestApp.await(() -> form.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        Map<String, String> kept = TestApp.SERVER.kept("questions").get(0);
        // Saving an edit changes the existing record in place, so its _id is the one first posted.
        assertEquals(id, kept.get("_id"));
        assertEquals("कः दीर्घः स्वरः?", kept.get("question"));

        form.thirdButton.performClick();
        assertEquals(AddedQuListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRow() throws IOException {
        postQuestion("Which is a vowel?", "a", "");
        AddedQuListActivity activity = Robolectric.buildActivity(AddedQuListActivity.class).setup().get();
        RecyclerView rv = shownRows(activity, 1);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // An empty explanation hides its row.
        assertEquals(View.GONE, row.findViewById(R.id.quiz_explanation).getVisibility());

        row.findViewById(R.id.delete_qu_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling sends nothing, so the record keeps status 2.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("2", TestApp.SERVER.kept("questions").get(0).get("status"));

        // Confirming sends the delete, which SERVER keeps as status 0, and removes the row.
        row.findViewById(R.id.delete_qu_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestApp.SERVER.kept("questions").get(0).get("status"));
    }

    @Test
    public void liveAndRejectedQuestionsShowTheirStateAndRejectedOnesCannotBeChanged() throws IOException {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // delOpenForum sets the status of the question with the given id; here 3 is expected to
        // show Live now and 1 Rejected.
        api.delOpenForum(postQuestion("First?", "c", "0"), b(MEENA), "3").execute();
        api.delOpenForum(postQuestion("Second?", "d", "0"), b(MEENA), "1").execute();
        AddedQuListActivity activity = Robolectric.buildActivity(AddedQuListActivity.class).setup().get();
        RecyclerView rv = shownRows(activity, 2);

        // Rows run newest first but are numbered from the oldest, so the second question is Qu.2
        // at position 0; a rejected row hides both buttons.
        View rejected = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Second?", text(rejected, R.id.qu_subtitle));
        assertEquals("Qu.2", text(rejected, R.id.qu_number));
        assertEquals("Rejected", text(rejected, R.id.status_row));
        assertEquals(View.GONE, rejected.findViewById(R.id.edit_qu_button).getVisibility());
        assertEquals(View.GONE, rejected.findViewById(R.id.delete_qu_button).getVisibility());

        View live = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Live now", text(live, R.id.status_row));
        assertEquals(View.VISIBLE, live.findViewById(R.id.edit_qu_button).getVisibility());
    }

    @Test
    public void aRowReusedAfterARejectedQuestionCanBeChangedAgain() throws IOException {
        postQuestion("First?", "a", "0");
        ApiClient.getClient().create(ApiInterface.class).delOpenForum(postQuestion("Second?", "b", "0"), b(MEENA), "1").execute();
        RecyclerView rv = shownRows(Robolectric.buildActivity(AddedQuListActivity.class).setup().get(), 2);
        AddedQuAdapter adapter = (AddedQuAdapter) rv.getAdapter();
        // One holder is bound first to the rejected row and then to the one under review, as a
        // reused row would be; the second bind must show the status and buttons again.
        AddedQuAdapter.PageViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Under review", holder.statusView.getText().toString());
        assertEquals(View.VISIBLE, holder.editButton.getVisibility());
        assertEquals(View.VISIBLE, holder.deleteButton.getVisibility());
    }

    @Test
    public void aFailedLoadWithNothingCachedShowsTheEmptyNote() {
        // With the server down and nothing cached, the failure still ends loading and shows the
        // empty note.
        TestApp.serverDown();
        AddedQuListActivity activity = Robolectric.buildActivity(AddedQuListActivity.class).setup().get();
        TestApp.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void aCachedListStaysOnAFailedLoadAndGoesWhenTheServerHasNone() throws IOException {
        postQuestion("Which is a vowel?", "a", "");
        // Loading once while online fills the cache.
        shownRows(Robolectric.buildActivity(AddedQuListActivity.class).setup().get(), 1);
        TestApp.serverDown();
        AddedQuListActivity offline = Robolectric.buildActivity(AddedQuListActivity.class).setup().get();
        boolean[] answered = {false};
        // The observer marks when the view model has answered the failed load, so the checks below
        // do not run before it.
        offline.viewModel.questions.observeForever(list -> answered[0] = true);
        TestApp.await(() -> answered[0]);
        assertEquals(View.GONE, offline.emptyView.getVisibility());
        assertEquals(1, offline.recyclerView.getAdapter().getItemCount());

        // reset empties SERVER and undoes serverDown, so this load succeeds with no questions and
        // must drop the cached rows.
        TestApp.reset();
        AddedQuListActivity emptied = Robolectric.buildActivity(AddedQuListActivity.class).setup().get();
        TestApp.await(() -> emptied.emptyView.getVisibility() == View.VISIBLE);
        assertNull(emptied.recyclerView.getAdapter());
    }

    @Test
    public void nothingAddedShowsTheEmptyNote() {
        AddedQuListActivity activity = Robolectric.buildActivity(AddedQuListActivity.class).setup().get();
        TestApp.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("You have not added anything yet", activity.emptyView.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // With nothing added, no adapter is set and no cache is written.
        assertNull(activity.recyclerView.getAdapter());
        assertNull(TestApp.data().getQuestionsList("addedqulist_16"));
    }
}
