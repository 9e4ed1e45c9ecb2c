package com.lorvovia.finaldestinationfree.challenge;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class for saving scores from challenge mode.
 * Controls and operates on SQLiteDatabase to save the scores.
 */
public class ChallengeScores {

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private SharedPreferences preferences;
	private final String tableName = "challengescore";
	/**
	 * In-memory copy of every saved score; topScores sorts it in place.
	 */
	private ArrayList scores;
	
	/**
	 * An integer array of Challenge files' resource IDs.
	 * 12 groups of 10 challenges each.
	 */
	public static int[][] challengeResIds = {
		{R.raw.challenge_0001,
		R.raw.challenge_0002,
		R.raw.challenge_0003,
		R.raw.challenge_0004,
		R.raw.challenge_0005,
		R.raw.challenge_0006,
		R.raw.challenge_0007,
		R.raw.challenge_0008,
		R.raw.challenge_0009,
		R.raw.challenge_0010},
		{R.raw.challenge_0011,
		R.raw.challenge_0012,
		R.raw.challenge_0013,
		R.raw.challenge_0014,
		R.raw.challenge_0015,
		R.raw.challenge_0016,
		R.raw.challenge_0017,
		R.raw.challenge_0018,
		R.raw.challenge_0019,
		R.raw.challenge_0020},
		{R.raw.challenge_0021,
		R.raw.challenge_0022,
		R.raw.challenge_0023,
		R.raw.challenge_0024,
		R.raw.challenge_0025,
		R.raw.challenge_0026,
		R.raw.challenge_0027,
		R.raw.challenge_0028,
		R.raw.challenge_0029,
		R.raw.challenge_0030},
		{R.raw.challenge_0031,
		R.raw.challenge_0032,
		R.raw.challenge_0033,
		R.raw.challenge_0034,
		R.raw.challenge_0035,
		R.raw.challenge_0036,
		R.raw.challenge_0037,
		R.raw.challenge_0038,
		R.raw.challenge_0039,
		R.raw.challenge_0040},
		{R.raw.challenge_0041,
		R.raw.challenge_0042,
		R.raw.challenge_0043,
		R.raw.challenge_0044,
		R.raw.challenge_0045,
		R.raw.challenge_0046,
		R.raw.challenge_0047,
		R.raw.challenge_0048,
		R.raw.challenge_0049,
		R.raw.challenge_0050},
		{R.raw.challenge_0051,
		R.raw.challenge_0052,
		R.raw.challenge_0053,
		R.raw.challenge_0054,
		R.raw.challenge_0055,
		R.raw.challenge_0056,
		R.raw.challenge_0057,
		R.raw.challenge_0058,
		R.raw.challenge_0059,
		R.raw.challenge_0060},
		{R.raw.challenge_0061,
		R.raw.challenge_0062,
		R.raw.challenge_0063,
		R.raw.challenge_0064,
		R.raw.challenge_0065,
		R.raw.challenge_0066,
		R.raw.challenge_0067,
		R.raw.challenge_0068,
		R.raw.challenge_0069,
		R.raw.challenge_0070},
		{R.raw.challenge_0071,
		R.raw.challenge_0072,
		R.raw.challenge_0073,
		R.raw.challenge_0074,
		R.raw.challenge_0075,
		R.raw.challenge_0076,
		R.raw.challenge_0077,
		R.raw.challenge_0078,
		R.raw.challenge_0079,
		R.raw.challenge_0080},
		{R.raw.challenge_0081,
		R.raw.challenge_0082,
		R.raw.challenge_0083,
		R.raw.challenge_0084,
		R.raw.challenge_0085,
		R.raw.challenge_0086,
		R.raw.challenge_0087,
		R.raw.challenge_0088,
		R.raw.challenge_0089,
		R.raw.challenge_0090},
		{R.raw.challenge_0091,
		R.raw.challenge_0092,
		R.raw.challenge_0093,
		R.raw.challenge_0094,
		R.raw.challenge_0095,
		R.raw.challenge_0096,
		R.raw.challenge_0097,
		R.raw.challenge_0098,
		R.raw.challenge_0099,
		R.raw.challenge_0100},
		{R.raw.challenge_0101,
		R.raw.challenge_0102,
		R.raw.challenge_0103,
		R.raw.challenge_0104,
		R.raw.challenge_0105,
		R.raw.challenge_0106,
		R.raw.challenge_0107,
		R.raw.challenge_0108,
		R.raw.challenge_0109,
		R.raw.challenge_0110},
		{R.raw.challenge_0111,
		R.raw.challenge_0112,
		R.raw.challenge_0113,
		R.raw.challenge_0114,
		R.raw.challenge_0115,
		R.raw.challenge_0116,
		R.raw.challenge_0117,
		R.raw.challenge_0118,
		R.raw.challenge_0119,
		R.raw.challenge_0120}
	};
	
	/**
	 * Constructor of ChallengeScores.
	 * @param context Application context.
	 */
	public ChallengeScores(Context context) {
		// The schema is set before the first database access below.
		dbHelper = new DatabaseHelper(context, tableName, null, 1);
		dbHelper.setSchema(new ChallengeScoreSchema(this));
		scores = new ArrayList();
		// An empty table skips the full load.
		if(countScores() != 0)
			loadScores();
		// preferences must be assigned before saveTopScores, which writes through it.
		preferences = context.getSharedPreferences("Final Destination Challenge Preference", Context.MODE_PRIVATE);
		// Rewrites the stored top records at startup, as an empty string when there are no scores.
		saveTopScores();
	}
	
	/**
	 * Saves top 3 challenge scores from highest to lowest.
	 * Puts the scores into SharedPreferences in String format.
	 */
	private void saveTopScores() {
		// Errors are swallowed, so a failed write leaves the previous preference value in place.
		try {
			// gets top 3 scores
			List top3 = topScores(3);
			// prepare to save
			String records = "";
			// convert top 3 scores from integer to string format
			for(int i = 0; i < top3.size(); i++) {
				// Scores are separated by single spaces with no trailing space, e.g. [900, 750,
				// 600] gives "900 750 600".
				if((i+1) < top3.size())
					records += ((Integer)top3.get(i)).toString() + " ";
				else
					records += ((Integer)top3.get(i)).toString();
			}
			// save top 3 scores into shared preferences
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("CHALLENGE_TOP_RECORDS", records);
			// commit writes to storage before returning.
			editor.commit();
		}
		catch(Exception e) { }
	}
	
	/**
	 * Loads challenge scores from table 'challengescore' into an ArrayList.
	 */
	private void loadScores() {
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("SELECT * FROM " + tableName, null);
		scores.clear();
		try {
			// A read error ends the loop and keeps the scores read so far.
			while(c.moveToNext()) {
				int index = c.getColumnIndex("score");
				Integer data = c.getInt(index);
				scores.add(data);
			}
		}
		catch(Exception e) { }
		c.close();
		database.close();
	}
	
	/**
	 * Inserts a score into 'challengescore' table.
	 * @param score Integer score.
	 */
	private void insertScore(Integer score) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("INSERT INTO " + tableName + " (score) VALUES(" + score.toString() + ")");
		database.close();
	}
	
	/**
	 * Counts the number of scores from table 'challengescore'.
	 * @return Number of scores.
	 */
	private int countScores() {
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("SELECT * FROM " + tableName, null);
		int count = 0;
		try {
			// A failure counts as 0, so the constructor then skips loading.
			count = c.getCount();
		}
		catch(Exception e) { }
		c.close();
		database.close();
		return count;
	}
	
	//////////////////////////////////////////////////////////

	/**
	 * Gets the top n high scores from challenge table.
	 * @param n Number of high scores to get.
	 * @return List of top n high scores.
	 */
	public List topScores(int n) {
		// When n is 0 or less, or there are no scores, the whole stored list is returned without
		// sorting.
		List top = scores;
		if(n > 0 && scores.size() != 0) {
			// n is clamped to the list size, e.g. n = 3 with 2 scores returns both.
			int size = (n > scores.size()) ? scores.size() : n;
			// Sorting in place reorders the stored list itself, highest first.
			Collections.sort(scores, Collections.reverseOrder());
			// subList is a view backed by scores; adding to scores afterwards makes the view throw
			// ConcurrentModificationException when used.
			top = scores.subList(0, size);
		}
		return top;
	}
	
	/**
	 * Adds a highscore into the Challenge table.
	 */
	public void addScore(Integer score) {
		// The database write comes first, so a failing insert throws before the list or
		// preferences change.
		insertScore(score);
		scores.add(score);
		// Recomputes the top records so they include the new score.
		saveTopScores();
	}
}
