/*
 * Holds one level's label, which is its level number as text, and its changeable status.
 * LevelStatusManager keeps these in a list and writes them to the database.
 */
package com.lorvovia.finaldestinationfree.level;

public class LevelState {

	private String label = "" ;
	private Integer level = -1 ;
	private LevelStatus status = LevelStatus.RESTRICTED ;
	
	public LevelState() {
		//Empty constructor
	}
	
	public LevelState( String levelName , LevelStatus levelStatus ){
		label = levelName ;
		status = levelStatus ;
	}
	
	public String getLabel(){
		return label ;
	}
	
	public void setStatus(LevelStatus levelStatus){
		status = levelStatus ;
	}
	
	public LevelStatus getStatus(){
		return status ;
	}
}
