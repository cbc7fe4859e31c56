package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs after the server has accepted a login and before LoginActivity stores it: clears what an
 * earlier login left in the database (parent, students and their synced data), so the new parent
 * row is inserted afresh, then tells the callback.
 */
public class PostLoginTask extends AsyncTask<Void, Void, Void> {

    public final Context context;
    public final DataCallback listener;

    public PostLoginTask(final Context context, final DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Void... params) {
        new DatabaseHelper(context).clearAll();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        listener.onResult(null);
    }
}
