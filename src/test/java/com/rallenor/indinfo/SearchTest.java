/*
 * Tests the search screen against the local replacement server. A search from the form fetches
 * both sources page by page and lists the names, with repeated phones dropped. Back and Up return
 * to the form, empty input is refused, and adding contacts keeps only mobile numbers after asking
 * for the contacts permission. resultNames is the shared reader: it waits until the fetch has
 * ended, then binds each row in turn to read its name.
 */
package com.rallenor.indinfo;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.indinfo.data.Doc;
import com.rallenor.indinfo.helper.FetchCallback;
import com.rallenor.indinfo.helper.FetchHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestCase {
    // rows of the city picker: 0 locates, then the cities of stubs/data/cities.tsv
    private static final int GUANGZHOU = 3;
    /**
     * Row 5 is a city with no area code at the second source, so only the first source is asked.
     */
    private static final int LHASA = 5;

    @Before
    public void open() {
        openMain();
    }

    /** Waits for the fetch to end, then gives the names the result rows show, scrolling down the list. */
    private List<String> resultNames() {
        RecyclerView list = activity.findViewById(R.id.results);
        waitFor(() -> {
            // Each poll scrolls to the current last row so that later rows get bound. The wait
            // ends once the add-contact button or the empty view's text exists.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return activity.findViewById(R.id.add_contact) != null || activity.findViewById(R.id.description) != null;
        });
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // A copy is needed because the lambda below requires an effectively final value.
            int row = position;
            list.scrollToPosition(row);
            // A holder exists only after the scrolled-to row has been laid out, hence the wait.
            waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
            TextView name = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.name);
            // Only rows that carry a name view count, so other rows of the list add nothing.
            if (name != null)
                names.add(name.getText().toString());
        }
        return names;
    }

    private boolean formShows() {
        View keyword = activity.findViewById(R.id.keyword);
        // Presence alone is not enough: the form must also be visible for the checks after back
        // and Up.
        return keyword != null && keyword.isShown();
    }

    @Test
    public void searchListsBothSourcesPageByPageOnce() {
        search("餐厅", GUANGZHOU);
        assertTrue(activity.findViewById(R.id.results).isShown());
        List<String> names = resultNames();
        // 5 from the first source over 3 pages, 4 from the second over 2, two of them the same phones
        assertEquals(7, names.size());
        assertTrue(names.contains("北园酒家"));
        assertTrue(names.contains("莲香楼"));
        assertTrue(names.contains("银灯餐厅"));
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void cityWithoutSecondSourceAsksTheFirstOnly() {
        search("餐厅", LHASA);
        assertEquals(List.of("雪域餐厅"), resultNames());
    }

    @Test
    public void nothingFoundShowsTheEmptyView() {
        search("不存在", GUANGZHOU);
        assertEquals(List.of(), resultNames());
        // Here resultNames' wait ends on the empty view's description, not on the add-contact
        // button.
        assertEquals(string(R.string.no_post), ((TextView) activity.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void errorRepliesEndTheFetch() {
        // a city that the services don't know: each answers an error reply, with no data or result
        AtomicBoolean complete = new AtomicBoolean();
        // FetchHelper is driven directly, without the activity. Only onFetchComplete matters, so
        // the test passes once the error replies still end the fetch.
        new FetchHelper("火星", "999", "999", "餐厅").startFetch(new FetchCallback() {
            @Override
            public void onResultsFetched(List<Doc> result) {
            }

            @Override
            public void onFetchComplete() {
                complete.set(true);
            }
        });
        waitFor(complete::get);
    }

    @Test
    public void backAndUpReturnToTheForm() {
        search("餐厅", GUANGZHOU);
        activity.onBackPressed();
        waitFor(this::formShows);
        assertNull(ShadowToast.getLatestToast());
        // Searching again with the fields unchanged hides the form once more, so that Up can be
        // tested from the results.
        activity.findViewById(R.id.search).performClick();
        waitFor(() -> !formShows());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        waitFor(this::formShows);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0);
    }

    @Test
    public void emptyKeywordOrNoCityIsRefused() {
        // The keyword is checked before the city. A keyword alone still fails on the missing city,
        // and the form stays.
        activity.findViewById(R.id.search).performClick();
        assertEquals(string(R.string.empty_keyword), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.keyword)).setText("餐厅");
        activity.findViewById(R.id.search).performClick();
        assertEquals(string(R.string.no_city), ShadowToast.getTextOfLatestToast());
        assertTrue(formShows());
    }

    @Test
    public void addContactAddsTheMobileNumbers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        search("餐厅", GUANGZHOU);
        // Waits for the fetch to end, so that the add-contact button exists.
        resultNames();
        activity.findViewById(R.id.add_contact).performClick();
        int contacts = 0;
        // Counts only the operations aimed at RawContacts, one per contact; other operations in
        // the batch are not counted.
        for (ContentProviderOperation operation : shadowOf(activity.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY)) {
            if (operation.getUri().equals(ContactsContract.RawContacts.CONTENT_URI))
                contacts++;
        }
        // 点都德餐厅 (a line with a dash) and 莲香楼 (a bracketed area code) are left out
        assertEquals(5, contacts);
        assertEquals(string(R.string.contacts_added, 5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addContactDeniedAddsNone() {
        search("餐厅", GUANGZHOU);
        resultNames();
        activity.findViewById(R.id.add_contact).performClick();
        denyAskedPermissions();
        assertTrue(shadowOf(activity.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
        assertEquals(string(R.string.need_contacts_permission), ShadowToast.getTextOfLatestToast());
    }
}
