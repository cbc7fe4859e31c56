package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * Loads the parent survey cards (GetSurveyList) from the local database in the background and counts the unread ones.
 */
public class SurveyLoadTask extends QuizDataTask {

    public SurveyLoadTask(Context context, DataCallback callback) {
        super(context, callback);
    }

    @Override
    protected Cursor query(DatabaseHelper helper, String... params) {
        return helper.getSurveyList(params[0], params[1]);
    }
}
