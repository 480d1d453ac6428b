/*
 * Opens the NutsGame.db SQLite database at schema version 1 and passes the SDK, user, pay and
 * Facebook config bean classes to DatabaseTables.createTable. Creation and upgrade run the same
 * four calls, so an upgrade drops nothing itself and depends on how createTable treats tables that
 * already exist.
 */
package com.weltario.play.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.bean.PayConfig;
import com.weltario.play.bean.SDKConfig;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.db.table.DatabaseTables;

public class NutsDatabaseHelper extends SQLiteOpenHelper {

	public NutsDatabaseHelper(Context context) {
		super(context, "NutsGame.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseTables.createTable(db, SDKConfig.class);
		DatabaseTables.createTable(db, UserConfig.class);
		DatabaseTables.createTable(db, PayConfig.class);
		DatabaseTables.createTable(db, FacebookConfig.class);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DatabaseTables.createTable(db, SDKConfig.class);
		DatabaseTables.createTable(db, UserConfig.class);
		DatabaseTables.createTable(db, PayConfig.class);
		DatabaseTables.createTable(db, FacebookConfig.class);
	}

}
