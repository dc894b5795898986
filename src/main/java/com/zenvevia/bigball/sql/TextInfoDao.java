/*
 * Singleton data-access object for the text_info table, sharing SQLiteHelper's database. It opens
 * writable and readable handles once in its constructor and reads rows as strings or EditDataBean
 * objects. Writes use parameterized SQL under the instance lock, and reads are not synchronized.
 * New rows get only their text, so their isChecked column starts as NULL.
 */
package com.zenvevia.bigball.sql;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvevia.bigball.bean.EditDataBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Range")
public class TextInfoDao{

    private static TextInfoDao homeDAO;
    private final SQLiteDatabase dbWrite;
    private final SQLiteDatabase dbRead;

    private TextInfoDao() {

        SQLiteOpenHelper helper = SQLiteHelper.getInstance();
        dbWrite = helper.getWritableDatabase();
        dbRead = helper.getReadableDatabase();
    }

    public static TextInfoDao getInstance() {
        if (homeDAO == null) {
            homeDAO = new TextInfoDao();
        }
        return homeDAO;
    }

    public synchronized void deleteBeen(int id) {
        dbWrite.execSQL("delete from " + SQLiteHelper.TabNameTextInfo + " where id = ?", new Object[]{id});
    }


    /**
     * Returns the text for the id, or an empty string when no row matches. The loop keeps the last
     * row read, but id is the primary key, so at most one row exists.
     */
    public String getData(int id) {
        String result = "";
        String sql = "select * from " + SQLiteHelper.TabNameTextInfo + " where id=?";
        Cursor cursor = dbRead.rawQuery(sql, new String[]{String.valueOf(id)});
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex("fontdata"));
        }
        cursor.close();
        return result;
    }

    /**
     * Collects the texts of rows with isChecked=1. Rows from insertTextData hold NULL there and
     * stay out until updateDataState sets 1.
     */
    public ArrayList<String> getSendList() {
        ArrayList<String> result = new ArrayList<>();
        String sql = "select * from " + SQLiteHelper.TabNameTextInfo + " where isChecked=1";
        Cursor cursor = dbRead.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            result.add(cursor.getString(cursor.getColumnIndex("fontdata")));
        }
        cursor.close();
        return result;
    }

    /**
     * Maps every row to an EditDataBean in query order, and an empty table gives an empty list.
     */
    public List<EditDataBean> getTextList() {
        List<EditDataBean> result = new ArrayList<>();
        Cursor cursor = dbRead.rawQuery("select * from " + SQLiteHelper.TabNameTextInfo, null);
        while (cursor.moveToNext()) {
            EditDataBean msg = new EditDataBean();
            msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
            msg.setMsg(cursor.getString(cursor.getColumnIndex("fontdata")));
            msg.setChecked(cursor.getInt(cursor.getColumnIndex("isChecked")));
            result.add(msg);
        }
        cursor.close();

        return result;
    }

    /**
     * 添加数据
     */
    public synchronized void insertTextData(String text) {
        // Only fontdata is written; the id comes from autoincrement and isChecked is left unset.
        dbWrite.execSQL("insert into " + SQLiteHelper.TabNameTextInfo + "(fontdata) values(?)", new Object[]{text});
    }


    /**
     * 数据更改
     */
    public synchronized void updateData(String text, EditDataBean editDataBean) {
        // Replaces only the stored text of the bean's row, and the bean's own msg field is left
        // unchanged.
        dbWrite.execSQL("update " + SQLiteHelper.TabNameTextInfo + " set fontdata=?where id=?", new Object[]{text, editDataBean.getId()});
    }

    /**
     * 数据更改
     */
    public synchronized void updateDataState(int state, EditDataBean editDataBean) {
        // Stores the given state as-is, and getSendList picks the row only when the state is 1.
        dbWrite.execSQL("update " + SQLiteHelper.TabNameTextInfo + " set isChecked=? where id=?", new Object[]{state, editDataBean.getId()});
    }


}
