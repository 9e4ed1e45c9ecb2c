/*
 * Groups the CommandType keywords into kinds; each CommandType carries one.
 */
package com.lorvovia.finaldestinationfree.parser;

public enum CommandCategory {
	unknown ,
	setting ,
	objective ,
	rule ,
	object ,
	action
}
