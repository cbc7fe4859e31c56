package com.valtaren.ui.fragment.gallery;

import static com.valtaren.ui.fragment.Screens.textView;
import static com.valtaren.ui.fragment.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtaren.GalleryDetailActivity;
import com.valtaren.MainActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.ui.fragment.SyncedStudent;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** The gallery tab (tab 3) of the main screen after the first sync of student 1001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // both album cards (about 330dp each) laid out at once
public class GalleryFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private GalleryFragment gallery;

    @Before
    public void galleryTab() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(3);
        waitFor("the gallery tab", () -> main.pagerAdapter.galleryFragment != null
                && main.pagerAdapter.galleryFragment.isResumed());
        gallery = main.pagerAdapter.galleryFragment;
        waitFor("the albums", () -> gallery.recyclerView.getChildCount() == 2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The album row showing that title. */
    private View row(String title) {
        for (int i = 0; i < gallery.recyclerView.getChildCount(); i++) {
            View row = gallery.recyclerView.getChildAt(i);
            if (textView(row, title) != null) {
                return row;
            }
        }
        throw new AssertionError("no album " + title);
    }

    @Test
    public void theAlbumsFromTheSyncAreListedWithTheirCounts() {
        assertNotNull(textView(row("Sports day"), "2 photos"));
        assertNotNull(textView(row("Science fair"), "1 photo"));
        TextView likes = row("Sports day").findViewById(R.id.gallery_like_count_textview);
        assertEquals("2", likes.getText().toString());
    }

    @Test
    public void aLikeRaisesTheAlbumsCountOnTheServerAndOnScreen() throws Exception {
        // Nobody has liked the science fair yet.
        row("Science fair").findViewById(R.id.gallery_like_imageview).performClick();

        waitFor("the like's answer", () -> "1".contentEquals(((TextView) row("Science fair")
                .findViewById(R.id.gallery_like_count_textview)).getText()));
        List<JsonObject> counts = server.store().where("MasterLikeComments",
                r -> r.get("GalleryMasterID").getAsInt() == 2);
        assertEquals(1, counts.get(0).get("TotalLikes").getAsInt());
        List<JsonObject> likes = server.store().where("GalleryMasterLikes",
                r -> r.get("GalleryMasterID").getAsInt() == 2);
        assertEquals(1001, likes.get(0).get("StudentMasterID").getAsInt());

        // the next sync brings the like back from the server: the album's likes list shows it once
        SyncedStudent.sync(app);
        LikeCommentListFragment likers = opened(row("Science fair").findViewById(R.id.gallery_like_count_textview));
        waitFor("the album's likes", () -> likers.adapter.getItemCount() > 0);
        assertEquals(1, likers.adapter.getItemCount());
    }

    /** The likes or comments list that a click on the album's icon opens. */
    private LikeCommentListFragment opened(View icon) {
        icon.performClick();
        Intent opened = shadowOf(gallery.getActivity()).getNextStartedActivity();
        return (LikeCommentListFragment) Robolectric.buildActivity(GalleryDetailActivity.class, opened).setup().get().currentFragment;
    }

    /** The album's comments, opened from its comment icon as the tab does. */
    private LikeCommentListFragment comments() throws Exception {
        LikeCommentListFragment list = opened(row("Sports day").findViewById(R.id.gallery_comment_imageview));
        waitFor("the album's comments", () -> textView(list.recyclerView, "Great day!") != null);
        return list;
    }

    private int serverComments() {
        return server.store().where("GalleryMasterComments", r -> r.get("GalleryMasterID").getAsInt() == 1).size();
    }

    @Test
    public void aPostedCommentAppearsInTheList() throws Exception {
        LikeCommentListFragment list = comments();
        list.commentInput.setText("Lovely photos");
        list.getView().findViewById(R.id.like_comment_send_button).performClick();

        waitFor("the new comment", () -> textView(list.recyclerView, "Lovely photos") != null);
        assertEquals(1, server.store().where("GalleryMasterComments",
                r -> "Lovely photos".equals(r.get("Comment").getAsString())).size());

        // the next sync brings the comment back from the server: the list shows each comment once
        int shown = list.adapter.getItemCount();
        SyncedStudent.sync(app);
        assertEquals(shown, comments().adapter.getItemCount());
    }

    @Test
    public void anEmptyCommentSendsNothing() throws Exception {
        LikeCommentListFragment list = comments();
        int before = serverComments();
        list.commentInput.setText("   ");
        list.getView().findViewById(R.id.like_comment_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(list.commentInput.getError());
        assertEquals(before, serverComments());
    }

    @Test
    public void likingAnImageInTheSliderRaisesItsCountOnTheServerAndOnScreen() throws Exception {
        // The album card opens the album in the details host; its only image opens the slider.
        row("Science fair").performClick();
        Intent album = shadowOf(gallery.getActivity()).getNextStartedActivity();
        assertEquals("Gallery", album.getStringExtra("CardType"));
        WallDetailsActivity details = Robolectric.buildActivity(WallDetailsActivity.class, album).setup().get();
        RecyclerView grid = details.findViewById(R.id.galley_detail_recyclerview);
        waitFor("the album's image", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.gallery_imageview).performClick();
        Intent slider = shadowOf(details).getNextStartedActivity();
        GalleryDetailActivity host = Robolectric.buildActivity(GalleryDetailActivity.class, slider).setup().get();
        TextView likes = host.findViewById(R.id.slider_like_count_textview);
        waitFor("the image's likes", () -> "1 Likes".contentEquals(likes.getText()));

        // Meera liked it already; Rohan's like makes two.
        host.findViewById(R.id.slider_like_imageview).performClick();
        waitFor("the like's answer", () -> "2 Likes".contentEquals(likes.getText()));
        assertEquals(1, server.store().where("GalleryDetailLikes", r -> r.get("GalleryDetailID").getAsInt() == 3
                && r.get("StudentMasterID").getAsInt() == 1001).size());
        assertEquals(2, server.store().where("DetailLikeComments", r -> r.get("GalleryDetailID").getAsInt() == 3)
                .get(0).get("TotalLikes").getAsInt());
    }
}
