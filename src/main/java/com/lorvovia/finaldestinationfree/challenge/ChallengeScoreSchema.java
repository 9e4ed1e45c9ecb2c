/*
 * Supplies the SQL that creates the one-column challengescore table, handed to a DatabaseHelper
 * through the SchemaProvider interface.
 */
package com.lorvovia.finaldestinationfree.challenge;

import com.lorvovia.finaldestinationfree.engine.SchemaProvider;

class ChallengeScoreSchema implements SchemaProvider
{
	final ChallengeScores owner;
	ChallengeScoreSchema(ChallengeScores owner)
	{
		this.owner = owner;
	}
	
	@Override
	public String getCreateSql()
	{
		// This name must match the tableName that ChallengeScores queries and inserts into.
		String create = "CREATE TABLE challengescore ";
		String fields = "(score INTEGER);";
		return (create + fields);
	}	
}
