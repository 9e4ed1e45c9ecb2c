/*
 * Supplies the create statement for the levelstatus table; level is the primary key, so each level
 * number has at most one row.
 */
package com.lorvovia.finaldestinationfree.level;

import com.lorvovia.finaldestinationfree.engine.SchemaProvider;

/*
 * Purpose: SQLite data model
 */
class LevelTableSchema implements SchemaProvider {

	final LevelStatusManager manager ;

	LevelTableSchema(LevelStatusManager manager){
		this.manager = manager ;
	}

	@Override
	public String getCreateSql() {
		return "CREATE TABLE levelstatus (level INTEGER PRIMARY KEY, status VARCHAR(255));" ;
	}	
}
