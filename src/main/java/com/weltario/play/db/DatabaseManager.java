/*
 * Holds one process-wide writable SQLite database and hands out one TableDao per model class,
 * cached by the class's simple name. init must run before getInstance returns anything but null,
 * and later init calls are ignored.
 */
package com.weltario.play.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltario.play.db.dao.TableDao;

import java.util.HashMap;

public class DatabaseManager {
	private SQLiteDatabase database;

	private HashMap<String, TableDao> daoMap;

	private Context context;

	private SQLiteOpenHelper dbHelper;

	private static DatabaseManager instance;

	private DatabaseManager(Context context, SQLiteOpenHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		// Opened once here, so the helper's create or upgrade step runs when init first succeeds.
		this.database = dbHelper.getWritableDatabase();
		daoMap = new HashMap<String, TableDao>();
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	public static void init(Context context, SQLiteOpenHelper dbHelper) {
		if (null == instance) {
			instance = new DatabaseManager(context, dbHelper);
		}
	}

	/**
	 * A DAO is created on the first request for a simple class name and reused for every later
	 * request with that name.
	 */
	public <T> TableDao<T> getDao(Class<T> modelClazz) {
		TableDao<T> dao;
		if (daoMap.containsKey(modelClazz.getSimpleName())) {
			dao = (TableDao<T>) daoMap.get(modelClazz.getSimpleName());
		} else {
			dao = new TableDao<T>(context, modelClazz, database);
			daoMap.put(modelClazz.getSimpleName(), dao);
		}

		return dao;
	}
}
