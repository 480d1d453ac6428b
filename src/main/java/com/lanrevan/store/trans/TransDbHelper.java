package com.lanrevan.store.trans;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of TransactionStore: table transRecord.
 */
public class TransDbHelper extends SQLiteOpenHelper {

	public TransDbHelper(Context context) {
		super(context, "lanrevan_trans.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE transRecord (id INTEGER PRIMARY KEY AUTOINCREMENT, transactionId TEXT, desc TEXT,"
				+ " productId TEXT, promotinId TEXT, imsi TEXT, imei TEXT, timestamp TEXT, sdkVersion TEXT,"
				+ " romVersion INTEGER, payType TEXT, uploadflag TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
