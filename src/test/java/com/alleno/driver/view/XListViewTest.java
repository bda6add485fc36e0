/*
 * Builds an XListView with an empty adapter and page size 10, and turns load-more on. It then
 * clicks the footer after each of two setXListState calls, counting onLoadMore calls in loads.
 */
package com.alleno.driver.view;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Paging: a full page leaves "load more" on, a page shorter than the page size turns it off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    /**
     * JUnit makes a new test instance for each test, so the count starts at 0.
     */
    private int loads;

    @Test
    public void shortPageStopsLoadingMore() {
        XListView list = new XListView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new ArrayList<>()));
        list.setPageSize(10);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // The footer is taken as the adapter's last view, because the list's adapter adds it after
        // the empty list.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

        // A state of 10 equals the page size, so load-more stays on and the click loads once.
        list.setXListState(10);
        footer.performClick();
        assertEquals(1, loads);

        // The first load is ended before state 15 is set. The following click no longer calls
        // onLoadMore, so loads stays at 1.
        list.stopLoadMore();
        list.setXListState(15);
        footer.performClick();
        assertEquals(1, loads);
    }
}
