package unnamed;

import com.valtaren.WallDetailsActivity;

/**
 * The "Yes" action of the detail screen's mark-all-read confirmation: marks every post of the
 * fragment it shows as read.
 */
public class MarkAllReadListener implements ActionCallback {

    public final WallDetailsActivity activity;

    public MarkAllReadListener(WallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentFragment.markAllRead();
    }
}
