/*
 * Opens a prebuilt SQLite file shipped in the app's assets, copying it into the app's databases
 * directory the first time it is opened, and reads per-day quote rows from tbOrientacoes. The five
 * get methods run the same query by day and month. They differ only in the column that supplies
 * the text: 1, 4, 5, 7 and 6 for the base, EN, ES, IT and KO methods. onCreate and onUpgrade are
 * empty, so nothing is created or migrated here. ctx is static, is set by each constructor call,
 * and is used by the copy and path methods.
 */
package com.quameren.nmrkbrasil;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class SqlLiteDbHelper extends SQLiteOpenHelper {

    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final String DATABASE_NAME = "NMRKFULLQUOTES.db3";
    private static final int DATABASE_VERSION = 1;

    /**
     * Shared by every instance and replaced by each new one; the copy and path methods need at
     * least one constructor call first.
     */
    static Context ctx=null;

    public SqlLiteDbHelper(Context context) {

        super(context, DATABASE_NAME, null , DATABASE_VERSION);
        ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Calendar months start at 0, hence the +1: 5 March gives dia=5 and mes=3. Each row becomes an
     * Orientacao built from column 0 and column 1. The database is closed after reading, so each
     * call opens it again.
     */
    public ArrayList<Orientacao> getDetails(Calendar c){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Orientacao> details = new ArrayList<Orientacao>();
        int iDia = c.get(Calendar.DATE);
        int iMes = c.get(Calendar.MONTH) + 1;
        String select = "SELECT * FROM tbOrientacoes where dia= " + iDia + " and mes= " + iMes + ";";
        Cursor cursor = db.rawQuery(select, null);
        if(cursor!=null){
            while(cursor.moveToNext()){
                Orientacao orientacao = new Orientacao(cursor.getInt(0),cursor.getString(1));
                details.add(orientacao);
            }
            cursor.close();
            db.close();
        }
        return details;
    }
    /**
     * Same query as getDetails, taking the text from column 4.
     */
    public ArrayList<Orientacao> getDetailsEN(Calendar c){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Orientacao> details = new ArrayList<Orientacao>();
        int iDia = c.get(Calendar.DATE);
        int iMes = c.get(Calendar.MONTH) + 1;
        String select = "SELECT * FROM tbOrientacoes where dia= " + iDia + " and mes= " + iMes + ";";
        Cursor cursor = db.rawQuery(select, null);
        if(cursor!=null){
            while(cursor.moveToNext()){
                Orientacao orientacao = new Orientacao(cursor.getInt(0),cursor.getString(4));
                details.add(orientacao);
            }
            cursor.close();
            db.close();
        }
        return details;
    }

    /**
     * Same query, taking the text from column 5.
     */
    public ArrayList<Orientacao> getDetailsES(Calendar c){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Orientacao> details = new ArrayList<Orientacao>();
        int iDia = c.get(Calendar.DATE);
        int iMes = c.get(Calendar.MONTH) + 1;
        String select = "SELECT * FROM tbOrientacoes where dia= " + iDia + " and mes= " + iMes + ";";
        Cursor cursor = db.rawQuery(select, null);
        if(cursor!=null){
            while(cursor.moveToNext()){
                Orientacao orientacao = new Orientacao(cursor.getInt(0),cursor.getString(5));
                details.add(orientacao);
            }
            cursor.close();
            db.close();
        }
        return details;
    }

    /**
     * Same query, taking the text from column 7.
     */
    public ArrayList<Orientacao> getDetailsIT(Calendar c){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Orientacao> details = new ArrayList<Orientacao>();
        int iDia = c.get(Calendar.DATE);
        int iMes = c.get(Calendar.MONTH) + 1;
        String select = "SELECT * FROM tbOrientacoes where dia= " + iDia + " and mes= " + iMes + ";";
        Cursor cursor = db.rawQuery(select, null);
        if(cursor!=null){
            while(cursor.moveToNext()){
                Orientacao orientacao = new Orientacao(cursor.getInt(0),cursor.getString(7));
                details.add(orientacao);
            }
            cursor.close();
            db.close();
        }
        return details;
    }

    /**
     * Same query, taking the text from column 6.
     */
    public ArrayList<Orientacao> getDetailsKO(Calendar c){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Orientacao> details = new ArrayList<Orientacao>();
        int iDia = c.get(Calendar.DATE);
        int iMes = c.get(Calendar.MONTH) + 1;
        String select = "SELECT * FROM tbOrientacoes where dia= " + iDia + " and mes= " + iMes + ";";
        Cursor cursor = db.rawQuery(select, null);
        if(cursor!=null){
            while(cursor.moveToNext()){
                Orientacao orientacao = new Orientacao(cursor.getInt(0),cursor.getString(6));
                details.add(orientacao);
            }
            cursor.close();
            db.close();
        }
        return details;
    }

    /**
     * Streams the asset to the databases path in 1024-byte chunks, overwriting any file already
     * there. mkdir creates only the last directory level. The finally block closes both streams
     * whether or not the copy succeeds.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
        String outFileName = getDatabasePath();
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists())
            f.mkdir();

        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            while((length = myInput.read(buffer))>0){
                myOutput.write(buffer,0,length);
            }
            myOutput.flush();
        } finally {
            if (myOutput != null)
                myOutput.close();
            myInput.close();
        }
    }

    /**
     * Builds the target path from the app's data directory, for example dataDir + "/databases/" +
     * "NMRKFULLQUOTES.db3".
     */
    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }
    /**
     * Copies only when no file exists, so a changed asset is not picked up once a copy is in
     * place. A failed copy is deleted and surfaces as a RuntimeException.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File f = ctx.getDatabasePath(DATABASE_NAME);
        String myPath = f.getPath();
        if (!f.exists()) {
            try {
                CopyDataBaseFromAsset();

                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // A part-written copy must not pass for the database on the next open.
                new File(getDatabasePath()).delete();
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // NO_LOCALIZED_COLLATORS opens the file without locale collation setup; the caller owns
        // the returned handle and must close it.
        SQLiteDatabase db= SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.NO_LOCALIZED_COLLATORS|SQLiteDatabase.CREATE_IF_NECESSARY);
        return db;
    }


}
