/*
 * Turns script text into a list of parsed Command objects, one per line that is neither blank nor
 * a # comment. The text comes from a raw resource when a level id is given, or from the string
 * passed in, in which case levelId stays -1.
 */
package com.lorvovia.finaldestinationfree.parser;

import android.content.Context;

import com.lorvovia.finaldestinationfree.engine.RawResourceReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScriptLoader {

	private Context context ;
	private int levelId = -1 ;
	private String text = "";
	private List commands ;
	
	public ScriptLoader( Context context , int levelId ){
		this.context = context ;
		this.levelId = levelId ;
		commands = new ArrayList() ;
	}
	
	public ScriptLoader( Context context , String scriptText ){
		this.context = context ;
		text = scriptText ;
		commands = new ArrayList() ;
	}
	
	private String readScriptText( int resourceId ){
		String scriptText = "" ;
		try {
			RawResourceReader resource = new RawResourceReader() ;
			resource.openRaw( context , resourceId ) ;
			scriptText = resource.readAll() ;
		}catch(IOException exception){
			exception.printStackTrace() ;
		}
		return scriptText ;
	}
	
	public boolean parseScript(){
		// The resource is read again on each call; a read error prints its trace and gives empty
		// text, which then fails the empty check.
		if( levelId != -1 ) text = readScriptText( levelId ) ;
		commands = new ArrayList() ;
		String[] tokens = text.split("\n") ;
		for( String token : tokens ){
			token = token.trim() ;
			if( token.startsWith("#") || token.equals("") ) continue ;
			/*Proper data format to be passed into Command Parser*/
			token = token.replace( "," , " " ) ;
			token = token.replace( ";" , " " ) ;
			// Example: ring 10, 20; becomes ring 10  20 with a trailing space, then ring 10 20, so
			// Command's split on single spaces gets no empty words; Command trims the trailing
			// space.
			while( token != token.replace("  " , " ") ){
				token = token.replace("  " , " ") ;
			} 
				
			/*Call Command Parser*/			
			Command command = new Command() ;
			// The first bad line ends parsing with false, and commands then holds only the lines
			// before it.
			if( command.parse(token) ) commands.add( command ) ;
			else return false ;
		}
		// A script that yields no commands counts as a failure.
		if( commands.size() == 0 ) return false ;
		return true ;
	}

	public List getCommands() {
		return commands;
	}
}
