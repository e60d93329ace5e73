/*
 * Stores the full size of each proxy cache file in one SQLite table keyed by file_name, through a
 * shared helper that getInstance creates on demand. Writes replace any row with the same name, and
 * reads of an unknown name fall back to -11. The insert, read and delete methods are synchronized
 * on that helper.
 */
package cao.hs.pandamovie.proxy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cao.hs.pandamovie.application.MyApp;

/**
 * Full size of each proxy cache file, by file name. getFileSize gives -11 for a name with no
 * record, the value the proxy reads as "size still unknown".
 */
public class CacheFileInfoDao extends SQLiteOpenHelper {
    private static final String TABLE = "cache_file_info";
    private static CacheFileInfoDao instance;
    private final Context context;

    private CacheFileInfoDao(Context context) {
        super(context, "proxy_cache.db", null, 1);
        this.context = context;
    }

    public static synchronized CacheFileInfoDao getInstance() {
        // A new helper is built whenever MyApp.context has changed, so a replaced context is not
        // kept.
        if (instance == null || instance.context != MyApp.context) {
            instance = new CacheFileInfoDao(MyApp.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // file_name is the primary key, so each name has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (file_name TEXT PRIMARY KEY, file_size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertOrUpdate(String fileName, long fileSize) {
        ContentValues values = new ContentValues();
        values.put("file_name", fileName);
        values.put("file_size", fileSize);
        // CONFLICT_REPLACE overwrites the row of an existing name, so a second write for a.ts
        // leaves only the newer size.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized long getFileSize(String fileName) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"file_size"}, "file_name=?",
                new String[]{fileName}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -11;
        } finally {
            cursor.close();
        }
    }

    public synchronized void delete(String fileName) {
        getWritableDatabase().delete(TABLE, "file_name=?", new String[]{fileName});
    }

    /**
     * Counts rows with an SQLite count query without loading them; an empty table gives 0.
     */
    public static long getCount() {
        return DatabaseUtils.queryNumEntries(getInstance().getReadableDatabase(), TABLE);
    }
}
