/*
 * Robolectric tests for the screen that lists the videos the signed-in user has added. Each test
 * first posts videos through the same ApiInterface calls the add-content form makes, against the
 * fake server behind TestApp. It then builds AddedVideoListActivity and checks the rows, which
 * buttons each status shows, and which screen each tap starts. Tests that depend on a reply poll
 * with TestApp.await. Rows are read through TestApp.shownRows with the number of rows expected.
 */
package com.quadetec.devvanisanskrit.addcontent.addedvideos;

import static com.quadetec.devvanisanskrit.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.quadetec.devvanisanskrit.content.VideoFullActivityP;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddedVideoListActivityTest {
    /**
     * Email of the test user. setUp saves it and postVideo sends it Base64-encoded as the poster,
     * so the list built for this user contains those videos.
     */
    private static final String MEENA = "meena@example.org";

    @Before
    public void setUp() {
        // Starts every test with no videos on the server and nothing cached, as
        // nothingAddedShowsTheEmptyNote relies on.
        TestApp.reset();
        // Must come before any activity is built, because the list is fetched for the email saved
        // here.
        TestApp.data().saveString("email", MEENA);
    }

    /**
     * Every field these API calls take is Base64-encoded with MyPersonalData.encodeBase64, as the
     * form sends it.
     */
    private static String b(String s) {
        return MyPersonalData.encodeBase64(s);
    }

    /** Meena posts a video to lesson 1 as the add-content form does; a reviewer may then publish it (status "2"). */
    private static void postVideo(boolean published) throws IOException {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The lesson id "1" here is what the edit intent later carries as "lessonid", and what the
        // row's details text names as the lesson.
        api.addVideodata(b(MEENA), b("Vowels sung"), b("https://youtu.be/meenaVowel1"), b("1"), b("0")).execute();
        if (published) {
            // Publishes the first kept video. This is the one just posted only while it is the
            // first post of the test, which is why aRowReusedAfterAWaitingVideoCanBeChangedAgain
            // posts the published video before the waiting one.
            api.delVideo(TestApp.SERVER.kept("videos").get(0).get("_id"), b(MEENA), "2").execute();
        }
    }

    private static View firstRow(AddedVideoListActivity activity) {
        // Waits for exactly one shown row and returns the view at position 0.
        return TestApp.shownRows(activity.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void listsMyWaitingVideoAndPlaysIt() throws IOException {
        postVideo(false);
        AddedVideoListActivity activity = Robolectric.buildActivity(AddedVideoListActivity.class).setup().get();
        View row = firstRow(activity);
        // The one video is also kept in the local cache, not only shown.
        assertEquals(1, TestApp.data().getAddedVideoList().size());
        assertEquals("Video 1", text(row, R.id.tv_index));
        assertEquals("Vowels sung", text(row, R.id.tv_note));
        // Compared with today's date because the video was posted during the test.
        assertEquals(LocalDate.now().toString(), text(row, R.id.tv_date));
        assertEquals("षष्ठी कक्षा / संस्कृतम् / वर्णमाला (The alphabet)", text(row, R.id.tv_details));
        assertEquals("Waiting for review", text(row, R.id.tv_status));
        // A video still waiting for review offers neither edit nor delete.
        assertEquals(View.GONE, row.findViewById(R.id.btnMenu).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnDelete).getVisibility());

        // Tapping the row container opens the player and passes the video link as "vidid".
        row.findViewById(R.id.container).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullActivityP.class.getName(), play.getComponent().getClassName());
        assertEquals("https://youtu.be/meenaVowel1", play.getStringExtra("vidid"));
    }

    @Test
    public void editsAPublishedVideo() throws IOException {
        postVideo(true);
        AddedVideoListActivity activity = Robolectric.buildActivity(AddedVideoListActivity.class).setup().get();
        View row = firstRow(activity);
        assertEquals("Published", text(row, R.id.tv_status));

        // On a published row the menu button opens the add-content form in edit mode, named by
        // "editvideo", for the video's lesson.
        row.findViewById(R.id.btnMenu).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddContentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("editvideo", edit.getStringExtra("activityid"));
        assertEquals("1", edit.getStringExtra("lessonid"));

        // Building the form from that very intent shows the intent carries enough for the form to
        // prefill the link.
        AddContentActivity form = Robolectric.buildActivity(AddContentActivity.class, edit).setup().get();
        assertEquals(View.VISIBLE, form.typeOneLayout.getVisibility());
        assertEquals("https://youtu.be/meenaVowel1", form.videoLinkEdit.getText().toString());
        form.videoTitleEdit.setText("The vowels, sung");
        form.submitButton.performClick();
        // Submitting is asynchronous, so the test waits for the form's empty layout before
        // checking the toast and the server record.
        TestApp.await(() -> form.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        Map<String, String> kept = TestApp.SERVER.kept("videos").get(0);
        assertEquals("The vowels, sung", kept.get("videotitle"));

        // The form's third button leads back to this list.
        form.thirdButton.performClick();
        assertEquals(AddedVideoListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRow() throws IOException {
        postVideo(true);
        AddedVideoListActivity activity = Robolectric.buildActivity(AddedVideoListActivity.class).setup().get();
        View row = firstRow(activity);

        row.findViewById(R.id.btnDelete).performClick();
        // Delete first asks for confirmation in an AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the positive button sends the delete. The row is gone once the adapter reports zero
        // items.
        TestApp.await(() -> activity.recyclerView.getAdapter().getItemCount() == 0);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // The server keeps the record and sets its status to "0" instead of removing it.
        assertEquals("0", TestApp.SERVER.kept("videos").get(0).get("status"));
    }

    @Test
    public void aRowReusedAfterAWaitingVideoCanBeChangedAgain() throws IOException {
        postVideo(true);
        postVideo(false);
        // Position 0 holds the waiting video and position 1 the published one.
        RecyclerView rv = TestApp.shownRows(Robolectric.buildActivity(AddedVideoListActivity.class).setup().get().recyclerView, 2);
        AddedVideoAdapter adapter = (AddedVideoAdapter) rv.getAdapter();
        // Binds one hand-made holder twice to mimic recycling. The second bind must set the status
        // text and make both buttons VISIBLE again, instead of leaving them GONE from the waiting
        // row.
        AddedVideoAdapter.PageViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Published", holder.statusView.getText().toString());
        assertEquals(View.VISIBLE, holder.menuButton.getVisibility());
        assertEquals(View.VISIBLE, holder.deleteButton.getVisibility());
    }

    @Test
    public void aFailedLoadWithNothingCachedShowsTheEmptyNote() {
        // With the server down and nothing cached, the empty note appears and the progress bar is
        // hidden.
        TestApp.serverDown();
        AddedVideoListActivity activity = Robolectric.buildActivity(AddedVideoListActivity.class).setup().get();
        TestApp.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void aCachedListStaysOnAFailedLoadAndGoesWhenTheServerHasNone() throws IOException {
        postVideo(true);
        // This first run caches the published video.
        firstRow(Robolectric.buildActivity(AddedVideoListActivity.class).setup().get());
        TestApp.serverDown();
        AddedVideoListActivity offline = Robolectric.buildActivity(AddedVideoListActivity.class).setup().get();
        boolean[] answered = {false};
        // The screen looks the same before and after the failed load, so the test waits on
        // viewModel.videos to know the load has answered.
        offline.viewModel.videos.observeForever(list -> answered[0] = true);
        TestApp.await(() -> answered[0]);
        assertEquals(View.GONE, offline.emptyView.getVisibility());
        // The cached row is still shown after the failure.
        assertEquals(1, offline.recyclerView.getAdapter().getItemCount());

        // Empties the server, so the next load succeeds with no videos. That leaves the adapter
        // unset and shows the empty note.
        TestApp.reset();
        AddedVideoListActivity emptied = Robolectric.buildActivity(AddedVideoListActivity.class).setup().get();
        TestApp.await(() -> emptied.emptyView.getVisibility() == View.VISIBLE);
        assertNull(emptied.recyclerView.getAdapter());
    }

    @Test
    public void nothingAddedShowsTheEmptyNote() {
        AddedVideoListActivity activity = Robolectric.buildActivity(AddedVideoListActivity.class).setup().get();
        TestApp.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("The list is empty", activity.emptyView.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // When the list is empty, no adapter is ever set.
        assertNull(activity.recyclerView.getAdapter());
    }
}
