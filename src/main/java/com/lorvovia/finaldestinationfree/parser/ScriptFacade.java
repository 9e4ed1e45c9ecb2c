/*
 * Gives callers one entry point for turning a level script into game objects. ScriptLoader reads
 * and splits the script, taken either from a raw resource id or from given text, and LevelParser
 * turns the resulting commands into goals, rules, entities, labels and a timer. Call load first;
 * the getters only pass the parser's results through.
 */
package com.lorvovia.finaldestinationfree.parser;

import android.content.Context;

import com.lorvovia.finaldestinationfree.countdown.Countdown;
import com.lorvovia.finaldestinationfree.entity.DestinationEntity;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;

import java.util.List;

public class ScriptFacade {
	
	private ScriptLoader loader ;
	private LevelParser interpreter ;
	
	public ScriptFacade( Context context , int levelId ){
		loader = new ScriptLoader( context , levelId ) ;
		interpreter = new LevelParser( context ) ;
	}
	
	public ScriptFacade( Context context , String scriptText ){
		loader = new ScriptLoader( context , scriptText ) ;
		interpreter = new LevelParser( context ) ;
	}
	
	public boolean load(){
		// The && short-circuit means the commands are interpreted only after every script line has
		// parsed.
		if( loader.parseScript() && interpreter.parseCommands( loader.getCommands() ) ){
			return true ;
		}
		return false ;
	}
	
	/**
	 * Drops both references, so any later load or getter call throws NullPointerException.
	 */
	public void release(){
		loader = null ;
		interpreter = null ;
	}
	
	public List getGoals(){
		return interpreter.getGoals() ;
	}
	
	public List getRules(){
		return interpreter.getRules() ;
	}
	
	public ExplorerEntity getExplorer(){
		return interpreter.getExplorer() ;
	}
	
	public DestinationEntity getDestination(){
		return interpreter.getDestination() ;
	}
	
	public List getPaths(){
		return interpreter.getPaths() ;
	}
	
	public List getRoughPaths() {
		return interpreter.getRoughPaths() ;
	}
	
	public List getObstacles(){
		return interpreter.getObstacles() ;
	}
	
	public List getSensors(){
		return interpreter.getSensors() ;
	}
	
	public List getStars(){
		return interpreter.getStars() ;
	}
	
	public List getLabels(){
		return interpreter.getLabels() ;
	}
	
	public List getElements(){
		return interpreter.getElements() ;
	}
	
	public Countdown getTimer(){
		return interpreter.getTimer() ;
	}
}
