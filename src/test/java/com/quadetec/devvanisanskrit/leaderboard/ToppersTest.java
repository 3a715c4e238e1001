package com.quadetec.devvanisanskrit.leaderboard;

import static com.quadetec.devvanisanskrit.statistics.StatisticsTest.rows;
import static com.quadetec.devvanisanskrit.statistics.StatisticsTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.signin.ProfileTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toppers come from the stand-in's seed scores of October and November 2026. */
@RunWith(RobolectricTestRunner.class)
public class ToppersTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void monthsFillTheSpinnerAndEachMonthShowsItsToppers() {
        ToppersListActivity screen = Robolectric.buildActivity(ToppersListActivity.class).setup().get();
        Spinner months = (Spinner) ProfileTest.menuItem(screen, R.id.toolbar, R.id.spinner_menu_item).getActionView();
        TestApp.await(() -> months.getAdapter() != null);
        assertEquals(2, months.getCount());
        assertEquals("November 2026", months.getItemAtPosition(0));
        assertEquals("October 2026", months.getItemAtPosition(1));

        RecyclerView list = rows(screen.recyclerView, 2);
        assertEquals("Asha Verma", text(list, 0, R.id.title));
        assertEquals("Govt Primary School Rampur", text(list, 0, R.id.subtitle));
        assertEquals("10", text(list, 0, R.id.score));
        assertEquals("Rank #1", text(list, 0, R.id.rank));
        assertEquals("Ravi Kumar", text(list, 1, R.id.title));
        assertEquals("6", text(list, 1, R.id.score));
        assertEquals(2, TestApp.data().getToppersList("toppers_16").size());

        RecyclerView.Adapter november = list.getAdapter();
        months.setSelection(1);
        TestApp.await(() -> list.getAdapter() != november);
        rows(list, 2);
        assertEquals("Ravi Kumar", text(list, 0, R.id.title));
        assertEquals("9", text(list, 0, R.id.score));
        assertEquals("Asha Verma", text(list, 1, R.id.title));
    }
}
