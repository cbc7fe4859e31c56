package unnamed;

import android.support.v4.widget.AutoScrollHelper;
import android.support.v4.widget.ListViewCompat;
import android.widget.ListView;

public class ListViewScrollHelper extends AutoScrollHelper {
    public final ListView listView;

    public ListViewScrollHelper(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public void scrollTargetBy(int x, int y) {
        // Only the vertical delta is applied; x is ignored.
        ListViewCompat.scrollListBy(listView, y);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        // List scrolling never reports over-scroll.
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        final int itemCount = listView.getCount();
        if (itemCount == 0) {
            // Cannot scroll vertically if there are no items
            return false;
        }

        final int listChildCount = listView.getChildCount();
        final int firstPosition = listView.getFirstVisiblePosition();
        // One past the last visible adapter position: first 10 with 5 children gives 15.
        final int lastPosition = firstPosition + listChildCount;

        // Down is possible if items lie below or the last child ends past the bottom edge. Up is
        // possible if items lie above or the first child starts above the top. Zero gives false.
        if (direction > 0) {
            // Are we already at the bottom? If so we can't scroll anymore
            return lastPosition < itemCount ||
                    listView.getChildAt(listChildCount - 1).getBottom() > listView.getHeight();
        } else if (direction < 0) {
            // Already at the top? If so we can't scroll anymore
            return firstPosition > 0 ||
                    listView.getChildAt(0).getTop() < 0;
        }
        return false;
    }

}
