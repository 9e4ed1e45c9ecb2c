/*
 * Supplies the single SQL statement that DatabaseHelper runs on first creation.
 */
package com.lorvovia.finaldestinationfree.engine;

public interface SchemaProvider {
	public String getCreateSql();
}
