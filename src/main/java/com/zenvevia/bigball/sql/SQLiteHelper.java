/*
 * Singleton SQLiteOpenHelper for the app database, which holds a text table and a record-message
 * table. On first creation both tables are made and the record table is seeded with four fixed
 * messages from string resources. On a version upgrade both tables are dropped, recreated and
 * reseeded, so previously stored rows are lost. getInstance builds the helper with MyApplication's
 * context.
 */
package com.zenvevia.bigball.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvevia.bigball.base.MyApplication;
import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.henessytools2.R;

import utils.CommonUtil;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes existing databases run onUpgrade, which wipes and reseeds both
     * tables.
     */
    private static final int VERSION = 2;
    private static final String SQL_CREATE_TEXT_INFO = "create table " + SQLiteHelper.TabNameTextInfo + "(id integer primary key autoincrement,fontdata text,isChecked integer)";
    private static final String SQL_CREATE_RECORD_MESSAGE = "create table " + SQLiteHelper.TabNameRecordMessage + "(id integer primary key autoincrement,fontdata text,isChecked integer,isFix integer)";
    private static final String SQL_DROP_TEXT_INFO = "drop table if exists " + SQLiteHelper.TabNameTextInfo;
    private static final String SQL_DROP_RECORD_MESSAGE = "drop table if exists " + SQLiteHelper.TabNameRecordMessage;
    private static SQLiteHelper sqLiteHelper;
    private static final String DB_NAME = "ZENVEVIA_BALL_DB.db";
    public static final String TabNameTextInfo = "text_info";
    public static final String TabNameRecordMessage = "record_message";
    private Context context;

    private SQLiteHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }


    /**
     * Writes through the db handed to onCreate or onUpgrade, because the helper is still opening
     * that database at that point.
     */
    private void defRecordMessage(SQLiteDatabase db) {

        insertData(db, new MessageBean(context.getString(R.string.re_messages_fix1), true));
        insertData(db, new MessageBean(context.getString(R.string.re_messages_fix2), true));
        insertData(db, new MessageBean(context.getString(R.string.re_messages_fix3), true));
        insertData(db, new MessageBean(context.getString(R.string.re_messages_fix4), true));

    }


    public static SQLiteHelper getInstance() {
        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(MyApplication.context);
        }
        return sqLiteHelper;
    }

    /**
     * Same insert as RecordMessageDao.insertData, but on a caller-supplied handle; SQLite assigns
     * the id.
     */
    public synchronized void insertData(SQLiteDatabase db, MessageBean msg) {
        db.execSQL("insert into " + SQLiteHelper.TabNameRecordMessage + "(fontdata,isChecked,isFix) values(?,?,?)", new Object[]{msg.getMessage(),msg.isCheck()?1:0,msg.isFix()?1:0});
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        CommonUtil.logInfo("SQLiteHelper ======> onCreate()");
        db.execSQL(SQL_CREATE_TEXT_INFO);
        db.execSQL(SQL_CREATE_RECORD_MESSAGE);
        defRecordMessage(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CommonUtil.logInfo("SQLiteHelper ======> onUpgrade()");
        // Any real upgrade passes this check, because SQLiteOpenHelper routes a version decrease
        // to onDowngrade instead.
        if (oldVersion < newVersion) {

            db.execSQL(SQL_DROP_TEXT_INFO);
            db.execSQL(SQL_CREATE_TEXT_INFO);

            db.execSQL(SQL_DROP_RECORD_MESSAGE);
            db.execSQL(SQL_CREATE_RECORD_MESSAGE);
            defRecordMessage(db);
        }
    }
}
