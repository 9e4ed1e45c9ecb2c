/*
 * Script keywords: Command.matchType compares a line's lowercased first word with these names, so
 * each name is spelled as it appears in a script. The constructor binds each constant to one
 * CommandCategory, held in a private field that is set once per constant.
 */
package com.lorvovia.finaldestinationfree.parser;

public enum CommandType {
	unknown( CommandCategory.unknown ) ,
	notice( CommandCategory.setting ) ,
	objective( CommandCategory.objective) ,
	rule( CommandCategory.rule) ,
	ring( CommandCategory.object ) ,
	circle( CommandCategory.object ) ,
	square( CommandCategory.object ) ,
	pentagram( CommandCategory.object ) ,
	rectangle( CommandCategory.object ) ,
	triangle( CommandCategory.object ) ,
	polygon( CommandCategory.object ) ,
	dashline( CommandCategory.object ) ,
	hint( CommandCategory.object ) ,
	sticker( CommandCategory.object ) ,
	origin( CommandCategory.action ) ,
	move( CommandCategory.action ) ,
	rotate( CommandCategory.action ) ,
	scale( CommandCategory.action ) ,
	hook( CommandCategory.action ) ,
	spotlight( CommandCategory.action ) ,
	dummy( CommandCategory.action ) ;
	
	CommandType( CommandCategory category ){
		this.category = category ;
	}
	
	private CommandCategory category ;
}
