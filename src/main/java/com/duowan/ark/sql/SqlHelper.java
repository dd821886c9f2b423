package com.duowan.ark.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.ark.util.KLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's object database: saves and deletes objects of ORMLite-annotated classes, making each
 * class's table on first use.
 */
public class SqlHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "SqlHelper";
    private static final String DATABASE_NAME = "ark.db";

    private static SqlHelper sInstance;

    private SqlHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    private static synchronized SqlHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SqlHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public static synchronized <T> boolean save(Context context, T data) {
        try {
            dao(context, data).createOrUpdate(data);
            return true;
        } catch (SQLException e) {
            KLog.errorThrowable(TAG, "save failed: " + data.getClass(), e);
            return false;
        }
    }

    public static synchronized <T> boolean delete(Context context, T data) {
        try {
            return dao(context, data).delete(data) > 0;
        } catch (SQLException e) {
            KLog.errorThrowable(TAG, "delete failed: " + data.getClass(), e);
            return false;
        }
    }

    private static <T> Dao<T, Object> dao(Context context, T data) throws SQLException {
        SqlHelper helper = getInstance(context);
        Class<T> clazz = (Class<T>) data.getClass();
        TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
        return helper.getDao(clazz);
    }
}
