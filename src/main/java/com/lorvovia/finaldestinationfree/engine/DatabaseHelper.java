/*
 * SQLiteOpenHelper that runs the one create statement from a SchemaProvider when the database is
 * first created; upgrades change nothing.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private SchemaProvider schema = null;

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public void setSchema(SchemaProvider schema) {
		this.schema = schema;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// setSchema must be called before the database is first opened, or onCreate creates no
		// tables.
		if (schema != null) {
			db.execSQL(schema.getCreateSql());
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
