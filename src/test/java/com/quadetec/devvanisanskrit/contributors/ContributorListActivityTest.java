/*
 * Tests the contributor list screen. It is fetched from the fake server, cached, and shown one row
 * per contributor with a name, the counts of questions and videos, and a photo requested through
 * Glide. A count of zero is left out of the row's text. An error reply leaves both the shown list
 * and the cached list as they were.
 */
package com.quadetec.devvanisanskrit.contributors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContributorListActivityTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static RecyclerView shownRows(ContributorListActivity activity, int count) {
        return TestApp.shownRows(activity.recyclerView, count);
    }

    /**
     * Reads the text of one TextView in the row at the given adapter position. The row must
     * already be shown.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAndCachesContributorsWithNameCountsAndPhoto() {
        ContributorListActivity activity = Robolectric.buildActivity(ContributorListActivity.class).setup().get();
        RecyclerView rv = shownRows(activity, 2);
        assertEquals("Contributors", activity.getSupportActionBar().getTitle().toString());
        // Both contributors are also cached.
        assertEquals(2, TestApp.data().getContributorsList().size());

        assertEquals("Pandit Shastri", text(rv, 0, R.id.title));
        assertEquals("12 Questions | 2 Videos", text(rv, 0, R.id.subtitle));
        // Glide stores its request on the target view under glide_custom_view_target_tag. The
        // request's string form contains the photo URL.
        Object photoRequest = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(photoRequest), String.valueOf(photoRequest).contains("https://example.org/img/shastri.png"));
    }

    @Test
    public void aCountOfNoneIsLeftOut() throws Exception {
        // Posting and then publishing a video as another user makes a third contributor who has
        // videos but no questions.
        String asha = MyPersonalData.encodeBase64("asha@example.org");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.addVideodata(asha, MyPersonalData.encodeBase64("Vowel song"), MyPersonalData.encodeBase64("https://youtu.be/ashaVowels1"),
                MyPersonalData.encodeBase64("1"), MyPersonalData.encodeBase64("0")).execute();
        api.delVideo(TestApp.SERVER.kept("videos").get(0).get("_id"), asha, "2").execute();

        ContributorListActivity activity = Robolectric.buildActivity(ContributorListActivity.class).setup().get();
        RecyclerView rv = shownRows(activity, 3);
        assertEquals("Asha Verma", text(rv, 2, R.id.title));
        // With no questions, only the video count is shown.
        assertEquals("1 Videos", text(rv, 2, R.id.subtitle));
    }

    @Test
    public void anErrorReplyKeepsTheCachedList() {
        shownRows(Robolectric.buildActivity(ContributorListActivity.class).setup().get(), 2);
        // Every later reply is a 500 with an empty body.
        TestApp.serverAnswers(500, "");
        ContributorListActivity again = Robolectric.buildActivity(ContributorListActivity.class).setup().get();
        // The screen looks the same either way, so the test waits until contributorsData holds a
        // value, meaning the failed load has answered.
        TestApp.await(() -> again.viewModel.contributorsData.isInitialized());
        assertEquals(2, again.recyclerView.getAdapter().getItemCount());
        // The cached list is kept, not cleared, on the error.
        assertEquals(2, TestApp.data().getContributorsList().size());
    }
}
