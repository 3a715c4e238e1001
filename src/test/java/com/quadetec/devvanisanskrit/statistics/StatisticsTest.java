package com.quadetec.devvanisanskrit.statistics;

import static com.quadetec.devvanisanskrit.signin.ProfileTest.menuItem;
import static com.quadetec.devvanisanskrit.signin.SignInTest.setOnline;
import static com.quadetec.devvanisanskrit.signin.SignInTest.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.contributors.ContributorListActivity;
import com.quadetec.devvanisanskrit.leaderboard.ToppersListActivity;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.statistics.block_list.BlockStatListActivity;
import com.quadetec.devvanisanskrit.statistics.district_list.DistrcitListActivity;
import com.quadetec.devvanisanskrit.statistics.sambhag_list.SambhagListActivity;
import com.quadetec.devvanisanskrit.statistics.school_list.SchoolStatListActivity;
import com.quadetec.devvanisanskrit.statistics.topdistrcits.TopDistrcitListActivity;
import com.quadetec.devvanisanskrit.statistics.topschools.TopSchoolStatListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The counts come from the stand-in's seed users (Asha and Ravi in Rampur, Meena in Devgarh). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** "1" as the server sends ids: Base64. */
    static final String ID1 = "MQ==", ID2 = "Mg==";

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Waits for the screen's list to show n rows, then lays it out. */
    public static RecyclerView rows(RecyclerView list, int n) {
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        assertEquals(View.VISIBLE, list.getVisibility());
        TestApp.layOut(list);
        return list;
    }

    public static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    static void tap(RecyclerView list, int row, int id) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void statsScreenShowsTheTotalsAndItsTilesOpenTheScreens() {
        StatsActivity stats = open(StatsActivity.class, intent(StatsActivity.class));
        TestApp.await(() -> TestApp.data().getStatsList() != null);
        assertEquals("3", stats.usersText.getText().toString());
        assertEquals("4", stats.testsText.getText().toString());
        assertEquals("3", stats.videosText.getText().toString());
        assertEquals("15", stats.questionsText.getText().toString());
        assertEquals(View.GONE, stats.progressBar.getVisibility());

        int[] tiles = {R.id.sambhag, R.id.topdistrict, R.id.topschools, R.id.contributors, R.id.toppers};
        Class<?>[] screens = {SambhagListActivity.class, TopDistrcitListActivity.class,
                TopSchoolStatListActivity.class, ContributorListActivity.class, ToppersListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            stats.findViewById(tiles[i]).performClick();
            started(screens[i]);
        }
    }

    @Test
    public void offlineStatsShowTheNoticeOrTheCachedTotals() {
        setOnline(false);
        StatsActivity first = open(StatsActivity.class, intent(StatsActivity.class));
        assertEquals(View.VISIBLE, first.noInternetLayout.getVisibility());
        assertEquals(View.GONE, first.contentLayout.getVisibility());

        TestApp.await(() -> TestApp.data().getStatsList() != null);
        StatsActivity again = open(StatsActivity.class, intent(StatsActivity.class));
        assertEquals(View.GONE, again.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, again.contentLayout.getVisibility());
        assertEquals("3", again.usersText.getText().toString());
    }

    @Test
    public void divisionsListTheirUsersAndOpenTheirDistricts() {
        SambhagListActivity screen = open(SambhagListActivity.class, intent(SambhagListActivity.class));
        RecyclerView list = rows(screen.recyclerView, 2);
        assertEquals("Uttar Sambhag", text(list, 0, R.id.prd_title));
        assertEquals("2", text(list, 0, R.id.prd_body));
        assertEquals("Dakshin Sambhag", text(list, 1, R.id.prd_title));
        assertEquals("1", text(list, 1, R.id.prd_body));
        assertEquals(2, TestApp.data().getSambhagList().size());

        tap(list, 0, R.id.prd_card);
        Intent districts = started(DistrcitListActivity.class);
        assertEquals(ID1, districts.getStringExtra("sambhagid"));
        assertEquals("Uttar Sambhag", districts.getStringExtra("sambhagname"));
    }

    @Test
    public void districtsOfADivisionOpenTheirBlocks() {
        DistrcitListActivity screen = open(DistrcitListActivity.class, intent(DistrcitListActivity.class)
                .putExtra("sambhagid", ID1).putExtra("sambhagname", "Uttar Sambhag"));
        assertEquals("Uttar Sambhag", screen.getSupportActionBar().getTitle());
        RecyclerView list = rows(screen.recyclerView, 2);
        assertEquals("Rampur", text(list, 0, R.id.titleId));
        assertEquals("2", text(list, 0, R.id.sub_title));
        assertEquals("Sitapur", text(list, 1, R.id.titleId));
        assertEquals("0", text(list, 1, R.id.sub_title));
        assertEquals(2, TestApp.data().getDistrictsList("distrcitstats" + ID1 + "_16").size());

        tap(list, 0, R.id.cardIt);
        Intent blocks = started(BlockStatListActivity.class);
        assertEquals(ID1, blocks.getStringExtra("districtid"));
        assertEquals("Rampur", blocks.getStringExtra("districtname"));
        assertEquals(ID1, blocks.getStringExtra("sambhagid"));
        assertEquals("Uttar Sambhag", blocks.getStringExtra("sambhagname"));
    }

    static Intent blocksOfRampur() {
        return intent(BlockStatListActivity.class).putExtra("districtid", ID1).putExtra("districtname", "Rampur")
                .putExtra("sambhagid", ID1).putExtra("sambhagname", "Uttar Sambhag");
    }

    @Test
    public void blocksOfADistrictOpenTheirSchools() {
        BlockStatListActivity screen = open(BlockStatListActivity.class, blocksOfRampur());
        assertEquals("Rampur (Uttar Sambhag)", screen.getSupportActionBar().getTitle());
        RecyclerView list = rows(screen.recyclerView, 2);
        assertEquals("Rampur Nagar", text(list, 0, R.id.titleId));
        assertEquals("Kheri", text(list, 1, R.id.titleId));
        assertEquals("1", text(list, 1, R.id.sub_title));
        assertEquals(2, TestApp.data().getBlocksList("blocksstats" + ID1 + "_" + ID1 + "_16").size());

        tap(list, 1, R.id.cardIt);
        Intent schools = started(SchoolStatListActivity.class);
        assertEquals(ID2, schools.getStringExtra("blockid"));
        assertEquals("Kheri", schools.getStringExtra("blockname"));
        assertEquals(ID1, schools.getStringExtra("districtid"));
        assertEquals("Rampur", schools.getStringExtra("districtname"));
        assertEquals(ID1, schools.getStringExtra("sambhagid"));
        assertEquals("Uttar Sambhag", schools.getStringExtra("sambhagname"));
    }

    @Test
    public void schoolsOfABlockShowTheirMembers() {
        SchoolStatListActivity screen = open(SchoolStatListActivity.class, blocksOfRampur()
                .setClass(RuntimeEnvironment.getApplication(), SchoolStatListActivity.class)
                .putExtra("blockid", ID1).putExtra("blockname", "Rampur Nagar"));
        assertEquals("Rampur Nagar : Rampur (Uttar Sambhag)", screen.getSupportActionBar().getTitle());
        RecyclerView list = rows(screen.recyclerView, 2);
        assertEquals("#1", text(list, 0, R.id.sambhag_stat_index));
        assertEquals("Govt Primary School Rampur", text(list, 0, R.id.prd_title));
        assertEquals("1 members", text(list, 0, R.id.prd_body));
        assertEquals("0 members", text(list, 1, R.id.prd_body));
        assertEquals(2, TestApp.data().getSchoolsList("schoolstats" + ID1 + "_" + ID1 + "_" + ID1 + "_16").size());
    }

    @Test
    public void topDistrictsAndTopSchoolsRankThoseWithUsers() {
        TopDistrcitListActivity districts = open(TopDistrcitListActivity.class, intent(TopDistrcitListActivity.class));
        RecyclerView list = rows(districts.recyclerView, 2);
        assertEquals("Rampur", text(list, 0, R.id.prd_title));
        assertEquals("2", text(list, 0, R.id.prd_body));
        assertEquals("Devgarh", text(list, 1, R.id.prd_title));
        assertEquals(2, TestApp.data().getDistrictsList("topdisstats16").size());

        TopSchoolStatListActivity schools = open(TopSchoolStatListActivity.class, intent(TopSchoolStatListActivity.class));
        list = rows(schools.recyclerView, 3);
        assertEquals("#1", text(list, 0, R.id.rankID));
        assertEquals("Govt Primary School Rampur", text(list, 0, R.id.nameID));
        assertEquals("1 users", text(list, 0, R.id.detailsID));
        assertEquals("Govt Higher Secondary School Devgarh", text(list, 2, R.id.nameID));
        assertEquals(3, TestApp.data().getSchoolsList("schoolhigstats_16").size());
    }

    @Test
    public void serverErrorsKeepTheCachedDivisionsAndTopDistricts() {
        rows(open(SambhagListActivity.class, intent(SambhagListActivity.class)).recyclerView, 2);
        rows(open(TopDistrcitListActivity.class, intent(TopDistrcitListActivity.class)).recyclerView, 2);

        TestApp.serverAnswers(500, "");
        SambhagListActivity divisions = open(SambhagListActivity.class, intent(SambhagListActivity.class));
        TopDistrcitListActivity districts = open(TopDistrcitListActivity.class, intent(TopDistrcitListActivity.class));
        TestApp.await(() -> divisions.viewModel.sambhags.isInitialized() && districts.viewModel.districtStats.isInitialized());
        assertEquals("Uttar Sambhag", text(rows(divisions.recyclerView, 2), 0, R.id.prd_title));
        assertEquals("Rampur", text(rows(districts.recyclerView, 2), 0, R.id.prd_title));
        assertEquals(2, TestApp.data().getSambhagList().size());
        assertEquals(2, TestApp.data().getDistrictsList("topdisstats16").size());
    }

    @Test
    public void everyStatisticsScreenMenuOpensTheProfile() {
        Activity[] screens = {open(StatsActivity.class, intent(StatsActivity.class)),
                open(SambhagListActivity.class, intent(SambhagListActivity.class)),
                open(DistrcitListActivity.class, intent(DistrcitListActivity.class)),
                open(BlockStatListActivity.class, blocksOfRampur()),
                open(SchoolStatListActivity.class, intent(SchoolStatListActivity.class)),
                open(TopDistrcitListActivity.class, intent(TopDistrcitListActivity.class)),
                open(TopSchoolStatListActivity.class, intent(TopSchoolStatListActivity.class))};
        int[] toolbars = {R.id.toolbar, R.id.toolbar, R.id.toolbar, R.id.toolbar, R.id.toolbar, R.id.toolbar,
                R.id.toolbar_top_school_stat};
        int[] items = {R.id.profile, R.id.profile, R.id.action_profile, R.id.action_profile, R.id.action_profile,
                R.id.profile, R.id.menu_my_profile};
        for (int i = 0; i < screens.length; i++) {
            screens[i].onOptionsItemSelected(menuItem(screens[i], toolbars[i], items[i]));
            started(ProfileActivity.class);
        }
    }
}
