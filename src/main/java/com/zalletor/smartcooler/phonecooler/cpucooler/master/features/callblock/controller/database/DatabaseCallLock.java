/*
 * Keeps locked phone numbers in a SQLite table, at schema version 1, whose rows hold an id, a name
 * and a phone number. addCallLock reads the whole table first and inserts only when no row has the
 * same phone number. deleteCallLock removes every row whose number matches. Each method opens the
 * database and closes it before returning, so no connection is held between calls.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.CallLock;

import java.util.ArrayList;

public class DatabaseCallLock extends SQLiteOpenHelper {
    private static final String DATANAME ="calllock.db";
    private static final String TABLE ="calllock";

    private static final String NAME ="name";
    private static final String PHONENUMBER ="phone_number";
    private static final String ID ="id";

    public DatabaseCallLock(Context context){
        super(context,DATANAME,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The id is declared first and auto-increments, which fixes the column order (id, name,
        // phone_number) that getListCallLock reads by index.
        String sql = "create table " + TABLE +"("+ ID+" integer primary key autoincrement, "+NAME+" text,"+PHONENUMBER+" text)";
        sqLiteDatabase.execSQL(sql);
    }

    public void addCallLock(CallLock callLock){
        //add vao database
        boolean  isSame = false;
        // The duplicate check loads every stored row, so each add costs a full table read.
        ArrayList<CallLock> list = getListCallLock();
        for(int i = 0 ; i< list.size(); i++)
        {
            if(list.get(i).getPhoneNumber().equals(callLock.getPhoneNumber())){
                isSame = true;
                break;
            }

        }
        if(!isSame){
            SQLiteDatabase db = getWritableDatabase();
            // The values are bound to placeholders, so a name containing quotes cannot break the
            // statement.
            String sql = "insert into "+TABLE+"("+NAME+","+PHONENUMBER+") values (?,?)";
            db.execSQL(sql, new Object[]{callLock.getName(), callLock.getPhoneNumber()});
            db.close();
            Log.d("database_calllock","add: "+callLock.getPhoneNumber());
        }



    }
    public ArrayList<CallLock> getListCallLock(){

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<CallLock> arrayList = new ArrayList<>();
        String sql = "select * from "+ TABLE;
        Cursor c = db.rawQuery(sql,null);
        if(c.moveToFirst()){
            do {
               CallLock callLock = new CallLock();
                // Columns are read by position 0, 1 and 2, matching the order that "select *"
                // returns for the table created in onCreate.
                callLock.setIdDatabase(c.getInt(0));
                callLock.setName(c.getString(1));
                callLock.setPhoneNumber(c.getString(2));
                arrayList.add(callLock);
            }while (c.moveToNext());

        }
        c.close();
        db.close();
        Log.d("database_calllock","get list call lock");
        return arrayList;
    }

    public void deleteCallLock (CallLock callLock){
        SQLiteDatabase db = getWritableDatabase();
        String sql = "delete from "+TABLE + " where "+PHONENUMBER+" = ?";
        db.execSQL(sql, new Object[]{callLock.getPhoneNumber()});
        db.close();
        Log.d("database_calllock","delete");
    }
    /**
     * On a version change, the table is dropped and rebuilt, so every stored number is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE);
        // Create tables again
        onCreate(sqLiteDatabase);
    }
}
