package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * Loads the library cards, issued items and penalty receipts (GetLibraryList) from the local database in the background and counts the unread ones.
 */
public class LibraryPostsTask extends QuizDataTask {

    public LibraryPostsTask(Context context, DataCallback callback) {
        super(context, callback);
    }

    @Override
    protected Cursor query(DatabaseHelper helper, String... params) {
        return helper.getLibraryList(params[0], params[1]);
    }
}
