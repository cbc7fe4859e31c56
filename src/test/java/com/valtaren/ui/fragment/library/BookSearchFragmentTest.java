package com.valtaren.ui.fragment.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.valtaren.OptionsDetialActivity;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import unnamed.UserSession;

/**
 * The book search as the book-search button opens it (OptionsDetialActivity "SearchBook"): a title
 * word finds the school's books page by page (GetItemDetailsForIssue, ten a page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookSearchFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void student() {
        server = StubServer.start();
        UserSession session = UserSession.getInstance(app);
        session.setStudentId(1001);
        session.setDatabaseId("101");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void aTitleWordFindsBooksAcrossPages() {
        // the student's branch, as the master-data sync stores it
        android.content.ContentValues student = new android.content.ContentValues();
        student.put("StudentServer_ID", "1001");
        student.put("Student_BranchID", 11);
        app.getContentResolver().insert(unnamed.ProviderUris.students, student);

        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "SearchBook");
        OptionsDetialActivity screen = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        idle();
        ((SearchView) screen.findViewById(R.id.book_search_edittext)).setQuery("tales", true);
        idle();
        TextView count = screen.findViewById(R.id.book_search_count_tv);
        assertEquals("10/11", count.getText().toString());

        // the user drags to the end of the list (scrollBy lays the rows out at once; scrollToPosition
        // would wait for a frame the paused looper never runs): the scroll listener asks for the next page
        RecyclerView list = screen.findViewById(R.id.book_search_recyclerview);
        list.scrollBy(0, 100000);
        try {
            java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            state.setAccessible(true);
            state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
        assertEquals("11/11", count.getText().toString());
    }

    /** A new word asked while the next page of the last one is on its way lists only its own books. */
    @Test
    public void aNewSearchIsNotMixedWithThePreviousSearchsLatePage() {
        android.content.ContentValues student = new android.content.ContentValues();
        student.put("StudentServer_ID", "1001");
        student.put("Student_BranchID", 11);
        app.getContentResolver().insert(unnamed.ProviderUris.students, student);

        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "SearchBook");
        OptionsDetialActivity screen = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        idle();
        SearchView search = screen.findViewById(R.id.book_search_edittext);
        search.setQuery("tales", true);
        idle();
        BookSearchFragment fragment = (BookSearchFragment) screen.getSupportFragmentManager().getFragments().get(0);
        fragment.loadNextPage();
        search.setQuery("narayan", true);
        idle();
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.book_search_count_tv)).getText().toString());
    }
}
