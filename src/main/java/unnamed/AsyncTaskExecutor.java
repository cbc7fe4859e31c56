/*
 * Starts an AsyncTask on the shared thread pool so tasks can run in parallel on Honeycomb and
 * later, and uses plain execute on older releases.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public class AsyncTaskExecutor {
	public static <P, T extends AsyncTask<P, ?, ?>> void execute (T task) {
		execute(task, (P[]) null);
	}
	
	@SafeVarargs
    @SuppressLint("NewApi")
	public static <P, T extends AsyncTask<P, ?, ?>> void execute(T task, P... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (P[]) params);
		} else {
			task.execute((P[]) params);
		}
	}
}
