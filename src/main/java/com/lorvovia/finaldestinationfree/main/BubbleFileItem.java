/*
 * Holds one file name for a bubble row; the no-argument constructor leaves it null.
 */
package com.lorvovia.finaldestinationfree.main;

public class BubbleFileItem
{
	private String fileName;
	
	public BubbleFileItem()
	{}
	
	public BubbleFileItem( String name )
	{
		fileName = name;
	}
	
	public String getFileName()
	{
		return fileName;
	}
}
