/*
 * Parses one prepared script line: the first word, lowercased, must be a CommandType name, and the
 * remaining words become string arguments. Words wrapped in double quotes are joined into one
 * argument with single spaces and the quotes removed. parse returns false for an unknown keyword,
 * a quote inside a word, a stray closing quote, a second opening quote, or a quote left open.
 */
package com.lorvovia.finaldestinationfree.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Command {

	private List arguments ;
	private CommandType type ;
	
	public CommandType getType() {
		return type;
	}

	public boolean parse( String scriptTerm ){
		boolean status = false ;
		// Example: notice "hello big world" 5 gives type notice and the arguments hello big world
		// and 5.
		String[] result = scriptTerm.trim().split(" ") ;
		// Reset first so that a failed match leaves the type unknown; arguments keep their earlier
		// value in that case.
		type = CommandType.unknown ;
		// Locale.ENGLISH keeps the lowercasing the same whatever the device locale is.
		if( matchType( result[0].toLowerCase(Locale.ENGLISH) ) ){
			arguments = new ArrayList() ;
			String multiWord = "" ;
			boolean multiFlag = false ;
			for( int i = 1 ; i < result.length ; i++ ){
				if( result[i].startsWith("\"") && result[i].endsWith("\"") ){
					multiWord = result[i].replace("\"", "") ;
					arguments.add(multiWord) ;
				}
				else if( result[i].startsWith("\"") ){
					if( multiFlag == false ){
						multiWord = result[i].replace("\"", "") ;
						multiFlag = true ;
					}
					else return status ;
				}
				else if( result[i].endsWith("\"") ){
					if( multiFlag == true ){
						multiWord = multiWord + " " + result[i].replace("\"", "") ;
						arguments.add(multiWord) ;
						multiWord = "" ;
						multiFlag = false ;
					}
					else return status ;
				}
				else if( result[i].contains("\"") )return status ;
				else {
					if( multiFlag == true ){
						multiWord = multiWord + " " + result[i] ;
					}
					else arguments.add(result[i]) ;
				}
			}
			// A quote left open at the end of the line is a bad line.
			status = !multiFlag ;
		}
		return status ;
	}
	
	public List getArguments() {
		return arguments;
	}

	/**
	 * Compares the word with enum names exactly, case included, and changes type only on a match;
	 * unknown is itself a name, so it matches too.
	 */
	public boolean matchType(String type){
		boolean status = false ;
		for( CommandType command : CommandType.values() ){
			if( command.toString().equals(type) ){
				this.type = command ;
				status = true ;
				break ;
			}
		}
		return status ;
	}
}
