/*
 * Keeps an in-memory list of level states, one per entry in levelResources, backed by a SQLite
 * table of level numbers and status names. initLevels must run first: it fills the list with
 * RESTRICTED placeholders, inserts rows the table lacks, overwrites the placeholders with stored
 * statuses, opens the next level and records progress in shared preferences. setLevelStatus
 * repeats the save, unlock and record steps after each change. Page lookups turn a page and slot
 * into a list index, with pageSize entries per page. Each database helper opens its own connection
 * and closes it before returning.
 */
package com.lorvovia.finaldestinationfree.level;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.DatabaseHelper;
import com.lorvovia.finaldestinationfree.main.Main;

import java.util.ArrayList;
import java.util.List;

/*
 * Purpose: SQLite data model
 */
public class LevelStatusManager {

	/**
	 * Level scripts in level order; the array length sets how many LevelState entries and table
	 * rows initLevels creates.
	 */
	public static int[] levelResources = {
			R.raw.level_0001
			, R.raw.level_0002
			, R.raw.level_0003
			, R.raw.level_0004
			, R.raw.level_0005
			, R.raw.level_0006
			, R.raw.level_0007
			, R.raw.level_0008
			, R.raw.level_0009
			, R.raw.level_0010
			, R.raw.level_0011
			, R.raw.level_0012
			, R.raw.level_0013
			, R.raw.level_0014
			, R.raw.level_0015
			, R.raw.level_0016
			, R.raw.level_0017
			, R.raw.level_0018
			, R.raw.level_0019
			, R.raw.level_0020
			, R.raw.level_0021
			, R.raw.level_0022
			, R.raw.level_0023
			, R.raw.level_0024
			, R.raw.level_0025
			, R.raw.level_0026
			, R.raw.level_0027
			, R.raw.level_0028
			, R.raw.level_0029
			, R.raw.level_0030
			, R.raw.level_0031
			, R.raw.level_0032
			, R.raw.level_0033
			, R.raw.level_0034
			, R.raw.level_0035
			, R.raw.level_0036
			, R.raw.level_0037
			, R.raw.level_0038
			, R.raw.level_0039
			, R.raw.level_0040
	};
	
	private SQLiteDatabase database ;
	private DatabaseHelper helper ;
	/**
	 * Entries are LevelState, stored at index = level number - 1.
	 */
	private ArrayList levels ;
	private final String tableName = "levelstatus" ;
	private SharedPreferences preferences ;
	/**
	 * Levels per selection page; with 40 resources this gives pages 0 and 1.
	 */
	private int pageSize = 20 ;
	private LevelEmptyListener listener = null ; 
	
	public LevelStatusManager(Context context){
		helper = new DatabaseHelper(context , tableName , null , 1 ) ;
		helper.setSchema( new LevelTableSchema(this) ) ;
		levels = new ArrayList() ;
		preferences = context.getSharedPreferences(
				"Final Destination Casual Preference" ,
				Context.MODE_PRIVATE
		) ;
	}

	/**
	 * Returns the row count of the status table, or 0 if reading the cursor throws.
	 */
	private int countStoredLevels(){
		int levelCount = 0 ;
		database = helper.getReadableDatabase() ;
		Cursor cursor = database.rawQuery("SELECT * FROM " + tableName , null ) ;
		try {
			levelCount = cursor.getCount() ;
		}catch(Exception e){
			
		}
		cursor.close() ;
		database.close() ;
		return levelCount ;
	}
	
	/*
	 * Method : loadLevels()
	 * Purpose: Read saved level statuses from the database into the level list
	 */
	private void loadLevels(){
		database = helper.getReadableDatabase() ;
		Cursor cursor = database.rawQuery("SELECT * FROM " + tableName , null ) ;
		try {
			// Each row replaces the placeholder at index level - 1, so the list must already hold
			// an entry for every stored level; a row out of range throws, and the catch ends
			// loading at that row.
			while( cursor.moveToNext() ){
				int tempLevel = cursor.getInt( cursor.getColumnIndex("level") ) ;
				String tempStatus = cursor.getString( cursor.getColumnIndex("status") ) ;
				// The stored text must equal an enum name exactly; a row that matches none keeps
				// its RESTRICTED placeholder.
				for( LevelStatus levelStatus : LevelStatus.values() ){
					if( levelStatus.toString().equals(tempStatus) )
						levels.set(
								tempLevel - 1 ,
								new LevelState( 
										Integer.toString(tempLevel) ,
										levelStatus
								)
						) ;
				}
			}
		}catch(Exception e){
			
		}
		cursor.close() ;
		database.close() ;
	}
	
	private void insertLevel( LevelState level ){
		database = helper.getWritableDatabase() ;
		// The label is written as the numeric level key and the status as its enum name, the form
		// that loadLevels matches.
		database.execSQL(
				"INSERT INTO " + tableName + " (level, status)" +
				" VALUES(" + level.getLabel() + ",'" + level.getStatus().toString() + "')"
		) ;
		database.close() ;
	}
	
	private void updateLevel( LevelState level ){
		database = helper.getWritableDatabase() ;
		// Finds the row by using the label as the level number; only the status column changes.
		database.execSQL(
				"UPDATE " + tableName + " set status ='" +
				level.getStatus().toString() +
				"' WHERE level = " + level.getLabel()
		);
		database.close() ;
	}
	
	/**
	 * Walks levels in order and stops at the first WIP, leaving it as the open level, or turns the
	 * first RESTRICTED into WIP and saves it; PASSED, DEBUG and UNKNOWN are skipped. Example:
	 * PASSED, PASSED, RESTRICTED becomes PASSED, PASSED, WIP, and if every level is PASSED nothing
	 * changes.
	 */
	private void unlockNextLevel(){
		for( Object element : levels ){
			LevelState level = (LevelState) element ;
			if( level.getStatus() == LevelStatus.RESTRICTED ){
				level.setStatus(LevelStatus.WIP) ;
				updateLevel( level ) ;
				break ;
			}
			else if( level.getStatus() == LevelStatus.WIP ){
				break ;
			}
		}		
	}
	
	/**
	 * Stores under CASUAL_PASSED_LEVEL the 0-based index of the first RESTRICTED or WIP level,
	 * which equals the number of levels before it; with levels 1 to 3 PASSED and level 4 WIP it
	 * stores 3. If no such level exists nothing is written and the old value stays.
	 */
	private void saveCasualPassedLevel(){
		try {
			int index = 0 ;
			for( Object object : levels ){
				LevelState level = (LevelState) object ;
				if( level.getStatus() == LevelStatus.RESTRICTED ){
					SharedPreferences.Editor editor = preferences.edit() ;
					editor.putInt("CASUAL_PASSED_LEVEL" , index ) ;
					editor.commit() ;
					break ;
				}
				else if( level.getStatus() == LevelStatus.WIP ){
					SharedPreferences.Editor editor = preferences.edit() ;
					editor.putInt("CASUAL_PASSED_LEVEL" , index ) ;
					editor.commit() ;
					break ;
				}
				index++ ;
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * When Main.debugEnabled is set, every level is DEBUG and the database is neither read nor
	 * written.
	 */
	public void initLevels(){
		levels.clear() ;
		if( Main.debugEnabled ){
			for( Integer i = 1 ; i <= levelResources.length; i++ ) 
				levels.add( 
						new LevelState( 
								i.toString() ,
								LevelStatus.DEBUG
						)
				) ;
		}
		else {
			int levelCount = countStoredLevels() ;
			if( levelCount == 0 ){
				// Fires before any row is inserted, so the listener sees an empty table;
				// setListener must be called before initLevels for this to reach anyone.
				if( listener != null ) listener.onLevelsEmpty() ;
			}
			// The placeholders must exist before loadLevels runs, because it replaces entries by
			// index.
			for( Integer i = 1 ; i <= levelResources.length; i++ ){
				LevelState newLevel = new LevelState( 
						i.toString() ,
						LevelStatus.RESTRICTED
				) ;
				levels.add( newLevel ) ;
				// Only level numbers above the stored count are inserted, so a first run adds
				// every level and later runs add only new ones; inserting a number again would
				// collide with the level primary key.
				if( i > levelCount ) insertLevel( newLevel ) ;
			}
			// Stored statuses must be loaded before unlockNextLevel decides which level to open.
			loadLevels() ;									
			unlockNextLevel() ;
			saveCasualPassedLevel() ;
		}
	}
	
	public LevelStatus getLevelStatusAt( int pageIndex , int levelIndex ){
		// Example: page 1, slot 3 gives 20 * 1 + 3 = 23, the 24th level.
		int actualLevelIndex = pageSize * pageIndex + levelIndex ;
		return ((LevelState) levels.get(actualLevelIndex)).getStatus() ;
	}
	
	public LevelStatus getLevelStatus( int levelIndex ){
		// levelIndex is 0-based; an index outside the list throws.
		return ((LevelState) levels.get(levelIndex)).getStatus() ;
	}
	
	public List getPageLevels( int pageIndex ){
		int lastElement = pageIndex * pageSize + pageSize ;
		if( lastElement > levels.size() ) lastElement = levels.size() ;
		// Returns a view of the shared list, not a copy, with its end clamped to the list size;
		// with 40 levels page 1 covers indexes 20 to 39, page 2 is empty, and any later page
		// throws because its start passes the clamped end.
		return levels.subList( pageIndex * pageSize , lastElement ) ;		
	}
	
	/**
	 * Page of the first WIP level, or 0 if no level is WIP; a first WIP at index 25 gives 25 / 20
	 * = 1.
	 */
	public int getCurrentPage(){
		int currentPageIndex = 0 ;
		for( int i = 0 ; i < levels.size() ; i++ ){
			if( 
					((LevelState) levels.get(i)).getStatus().equals(LevelStatus.WIP)
			){
				currentPageIndex = i / pageSize ;
				break ;
			}
		}
		return currentPageIndex ;
	}
	
	public int getLevelIndex( int pageIndex , int levelIndex  ){
		return pageSize * pageIndex + levelIndex ;
	}
	
	/**
	 * levelIndex is 0-based. When Main.debugEnabled is set the call does nothing, so DEBUG
	 * statuses are never saved.
	 */
	public void setLevelStatus( int levelIndex , LevelStatus newStatus ){
		if( !Main.debugEnabled ){
			LevelState level = (LevelState) levels.get(levelIndex) ;
			level.setStatus(newStatus) ;
			updateLevel( level ) ;
			// Passing the open level leaves no WIP before the next RESTRICTED one, so that level
			// is opened and the progress preference is rewritten.
			unlockNextLevel() ;
			saveCasualPassedLevel() ;			
		}
	}

	public void setListener(LevelEmptyListener listener) {
		this.listener = listener;
	}
}
