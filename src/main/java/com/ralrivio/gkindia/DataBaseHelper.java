package com.ralrivio.gkindia;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in assets as DB_NAME, copied to the app database path on
 * first use; onCreate and onUpgrade stay empty because the schema comes from that file.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
 
   private static String DB_PATH;
    private static String DB_NAME = "gk1.db";
private SQLiteDatabase myDataBase; 
 
    private final Context myContext;
    

    public DataBaseHelper(Context context) {
 
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
        // DB_PATH is static, so each new instance overwrites it; both the existence check and the
        // copy use it.
        DB_PATH=myContext.getDatabasePath(DB_NAME).getPath();
        Log.e("DATABASE Path",DB_PATH);
    }	
 public boolean createDataBase() throws IOException{
    	 
    	boolean dbExist = checkDataBase();
    if(dbExist)
    {
	//do nothing - database already exist
 
    }else{
 
     	//By calling this method and empty database will be created into the default system path
           //of your application so we are gonna be able to overwrite that database with our database.
        	this.getReadableDatabase();
        	// Closed before the copy, so no open connection or journal of the empty file is left
        	// to hide the copied tables.
        	this.close();
 
        	try {
 
    			copyDataBase();
 
    		} catch (IOException e) {
 
        		// An IOException from the copy is rethrown as Error, which callers catching
        		// Exception do not catch.
        		throw new Error("Error copying database");
 
        	}
    	}
    // True only when the file was already there; false means it was just copied.
    return dbExist;
 
    }

    
    
    private boolean checkDataBase(){
    	 
    	SQLiteDatabase checkDB = null;
 
    	try{
    		
    		// Any SQLiteException, including a file that exists but will not open, counts as
    		// absent, and the asset is then copied over it.
    		checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    		
    	}catch(SQLiteException e){
    		
    		//database does't exist yet.
 
    	}
 
    	if(checkDB != null){
 
    		checkDB.close();
 
    	}
 
    	return checkDB != null;
    }
 
    
    
    private void copyDataBase() throws IOException{
    	 
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);
 
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(DB_PATH);
 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	
    	try {
    	// Copies in 1 KB chunks until read returns -1 at end of stream.
    	while ((length = myInput.read(buffer))>0){
    		
    		myOutput.write(buffer, 0, length);
 
    	}
 
    	//Close the streams
    	myOutput.flush();
    	} finally {
    	myOutput.close();
    	myInput.close();
    	}
 
    }
 
    /**
     * CREATE_IF_NECESSARY turns an absent file into an empty database here, so createDataBase must
     * run first or the queries below find no TEST table.
     */
    public void openDataBase() throws SQLException{
    	 
    	//Open the database
        	 myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE|SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	 
        }
    
    
	@Override
	public synchronized void close() {
		// Closes the connection openDataBase opened as well as the helper's own.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}
 
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
 

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor showData(String cat)
	{
		return myDataBase.rawQuery("SELECT * FROM TEST  WHERE CATEGORY=? ", new String[]{String.valueOf(cat)});
	}
 
	public Cursor showDataRandom()
	{
		// New random order on every call, at most 200 rows.
		return myDataBase.rawQuery("SELECT * FROM TEST  ORDER BY RANDOM() LIMIT 200", null);
	}

	
	public Cursor catagorydata()
	{
		// One row per distinct category, sorted by name.
		return myDataBase.rawQuery("select category from test group by category order by category",null);
	}
}
