package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The provider behind content://com.voicegateway.pozo.provider (ProviderUris.baseUri), on the
 * SchoolDatabaseHelper database. The path after the authority is, in this order:
 * <ul>
 * <li>a named query (a key of NAMED_QUERIES): its SQL runs with the selection arguments;</li>
 * <li>otherwise a table name or a whole SQL FROM expression (joins, aliases, sub-selects, even
 * with ? inside): it is used verbatim as the table of a plain SELECT, so the arguments bind in
 * text order, the FROM's before the selection's. The selection and sort order are passed on as
 * written, so a selection ending in "group by ..." and a sort order ending in "limit n" work.</li>
 * </ul>
 * insert (replacing a row of the same key, as bulkInsert does) returns baseUri/&lt;table&gt;/&lt;rowId&gt;;
 * bulkInsert, update and delete return the number of rows.
 */
public class SchoolContentProvider extends ContentProvider {

    /**
     * Named queries, sent as baseUri/&lt;Name&gt; (GetNoticeList, WallPost, EventByDate, ...): the
     * name maps to its SQL, whose ? placeholders take the caller's selection arguments in order.
     */
    static final Map<String, String> NAMED_QUERIES = new HashMap<>();

    static {
        NAMED_QUERIES.putAll(NamedQueries.SQL);
    }

    private SchoolDatabaseHelper helper;

    /**
     * The provider lives as long as the process, so its own helper is the one open database; the
     * constructor copies the bundled base database on a fresh install.
     */
    @Override
    public boolean onCreate() {
        helper = new SchoolDatabaseHelper(getContext());
        return true;
    }

    /**
     * The decoded path without its leading slash: a table name, a FROM expression or a named
     * query's name.
     */
    private static String source(Uri uri) {
        String path = uri.getPath();
        return path.startsWith("/") ? path.substring(1) : path;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = helper.getDatabase();
        String source = source(uri);
        String namedQuery = NAMED_QUERIES.get(source);
        Cursor cursor = namedQuery != null
                ? db.rawQuery(namedQuery, selectionArgs)
                : db.query(source, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ProviderUris.baseUri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = helper.getDatabase().insertWithOnConflict(source(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        changed();
        return Uri.withAppendedPath(uri, String.valueOf(rowId));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = helper.getDatabase();
        String table = source(uri);
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // a row the server sent again (changed) takes the place of the stored one
                if (db.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        changed();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getDatabase().update(source(uri), values, selection, selectionArgs);
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getDatabase().delete(source(uri), selection, selectionArgs);
        changed();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Every cursor watches baseUri, so lists loaded through a join or a named query reload after
     * any write.
     */
    private void changed() {
        getContext().getContentResolver().notifyChange(ProviderUris.baseUri, null);
    }
}
