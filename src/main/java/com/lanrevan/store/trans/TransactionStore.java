/*
 * Persists payment transaction records in a local SQLite table and reads back the ones still
 * waiting for upload. saveRecord inserts a row flagged "1" along with product, promotion, device
 * and platform details. getPendingRecords turns every row with that flag into a TransRecord.
 * deleteRecord removes one row by transaction id. The constructor opens one writable database
 * handle that all three methods share, and each method closes it once its work succeeds.
 */
package com.lanrevan.store.trans;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.TransRecord;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionStore {
    private static String tableName = "transRecord";
    private TransDbHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;

    public TransactionStore(Context context) {
        this.dbHelper = new TransDbHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
        this.context = context;
    }

    public List getPendingRecords() {
        ArrayList records = new ArrayList();
        // Selects only rows whose uploadflag holds "1", which is the value saveRecord writes on
        // every insert.
        Cursor cursor = this.database.query(tableName, null, "uploadflag=?", new String[]{"1"},
                null, null, null);

        while (cursor.moveToNext()) {
            TransRecord record = new TransRecord();
            record.transactionId = cursor.getString(cursor.getColumnIndex("transactionId"));
            record.desc = cursor.getString(cursor.getColumnIndex("desc"));
            record.productId = cursor.getString(cursor.getColumnIndex("productId"));
            // The column is spelled "promotinId" both here and in saveRecord, so the two spellings
            // must stay matched.
            record.promotionId = cursor.getString(cursor.getColumnIndex("promotinId"));
            record.imsi = cursor.getString(cursor.getColumnIndex("imsi"));
            record.imei = cursor.getString(cursor.getColumnIndex("imei"));
            record.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            record.sdkVersion = cursor.getString(cursor.getColumnIndex("sdkVersion"));
            record.payType = cursor.getString(cursor.getColumnIndex("payType"));
            record.uploadFlag = cursor.getString(cursor.getColumnIndex("uploadflag"));
            // Read as an int because saveRecord stores the platform SDK level as an Integer.
            record.romVersion = cursor.getInt(cursor.getColumnIndex("romVersion"));
            records.add(record);
        }

        cursor.close();
        this.database.close();
        // Returns null rather than an empty list when no pending rows exist, so callers must check
        // for null.
        return records != null && records.size() > 0 ? records : null;
    }

    public boolean deleteRecord(String transactionId) {
        int deleted = this.database.delete(tableName, "transactionId=?", new String[]{transactionId});
        this.database.close();
        // True only if at least one row matched, so an unknown id gives false.
        return deleted != 0;
    }

    public boolean saveRecord(String transactionId, String desc, String imsi, String timestamp, int payType) {
        ContentValues values = new ContentValues();
        values.put("transactionId", transactionId);
        values.put("desc", desc);
        // Product and promotion ids are read from PayInitializer's static state at save time, so
        // that state must be set before saving.
        values.put("productId", Integer.valueOf(PayInitializer.getProductId()));
        values.put("promotinId", PayInitializer.getPromotionId());
        values.put("imsi", imsi);
        values.put("imei", LanreVanUtils.getDeviceId(this.context));
        values.put("timestamp", timestamp);
        values.put("sdkVersion", Integer.valueOf(100038002));
        values.put("romVersion", Integer.valueOf(LanreVanUtils.getSdkVersion()));
        values.put("payType", Integer.valueOf(payType));
        // Each new record starts flagged "1", which keeps it visible to getPendingRecords until it
        // is deleted.
        values.put("uploadflag", "1");
        // insert returns -1 on failure, in which case false is returned without logging.
        if (this.database.insert(tableName, null, values) == -1L) {
            return false;
        } else {
            Logger.debug("create a trans");
            this.database.close();
            return true;
        }
    }
}
