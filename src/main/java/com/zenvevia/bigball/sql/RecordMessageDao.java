/*
 * Singleton data-access object for the record_message table, built on the shared SQLiteHelper. The
 * constructor opens writable and readable handles once and keeps them for the instance's lifetime.
 * Reads map each row into a MessageBean, and writes run parameterized SQL. Write methods are
 * synchronized on the instance, and reads are not.
 */
package com.zenvevia.bigball.sql;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvevia.bigball.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning that getColumnIndex may return -1. Every column read below exists in
 * the record_message schema that SQLiteHelper creates.
 */
@SuppressLint("Range")
public class RecordMessageDao {

    private static RecordMessageDao homeDAO;
    private final SQLiteDatabase dbWrite;
    private final SQLiteDatabase dbRead;

    private RecordMessageDao() {

        SQLiteOpenHelper helper = SQLiteHelper.getInstance();
        dbWrite = helper.getWritableDatabase();
        dbRead = helper.getReadableDatabase();
    }


    /**
     * The first call builds the DAO, which opens the database through SQLiteHelper and may trigger
     * its onCreate or onUpgrade.
     */
    public static RecordMessageDao getInstance() {
        if (homeDAO == null) {
            homeDAO = new RecordMessageDao();
        }
        return homeDAO;
    }

    /**
     * Deletes by id only, so a bean still holding the default id 0 matches no row, since SQLite
     * autoincrement ids start at 1.
     */
    public synchronized void deleteBeen(MessageBean messageBean) {
        dbWrite.execSQL("delete from " + SQLiteHelper.TabNameRecordMessage + " where id = ?", new Object[]{messageBean.getId()});
    }


    /**
     * Same row mapping as getMessageList, filtered to rows with isChecked=1, and an empty list
     * when none match. Integer columns become booleans by comparing with 1.
     */
    public List<MessageBean> getCheckMessageList() {
        List<MessageBean> result = new ArrayList<>();
        String sql = "select * from " + SQLiteHelper.TabNameRecordMessage + " where isChecked=1";
        Cursor cursor = dbRead.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            MessageBean msg = new MessageBean();
            msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
            msg.setMessage(cursor.getString(cursor.getColumnIndex("fontdata")));
            msg.setCheck(cursor.getInt(cursor.getColumnIndex("isChecked")) == 1);
            msg.setFix(cursor.getInt(cursor.getColumnIndex("isFix")) == 1);

            result.add(msg);
        }
        cursor.close();

        return result;
    }

    public List<MessageBean> getMessageList() {
        List<MessageBean> result = new ArrayList<>();
        Cursor cursor = dbRead.rawQuery("select * from " + SQLiteHelper.TabNameRecordMessage, null);
        while (cursor.moveToNext()) {
            MessageBean msg = new MessageBean();
            msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
            msg.setMessage(cursor.getString(cursor.getColumnIndex("fontdata")));
            msg.setCheck(cursor.getInt(cursor.getColumnIndex("isChecked")) == 1);
            msg.setFix(cursor.getInt(cursor.getColumnIndex("isFix")) == 1);

            result.add(msg);
        }
        cursor.close();

        return result;
    }

    /**
     * 添加数据
     */
    public synchronized void insertData( MessageBean msg) {
        // The id is left out so SQLite assigns it, and booleans are stored as 1 or 0 to match the
        // comparisons in the read methods.
        dbWrite.execSQL("insert into " + SQLiteHelper.TabNameRecordMessage + " (fontdata,isChecked,isFix) values(?,?,?)", new Object[]{msg.getMessage(),msg.isCheck()?1:0,msg.isFix()?1:0});
    }


    /**
     * 数据更改
     */
    public synchronized void updateData( MessageBean msg) {
        // Updates only the text and checked state for the bean's id, leaving the stored isFix
        // value unchanged.
        dbWrite.execSQL("update " + SQLiteHelper.TabNameRecordMessage + " set fontdata=?,isChecked=? where id=?", new Object[]{msg.getMessage(),msg.isCheck()?1:0,msg.getId()});
    }


}
