/*
 * Fills list rows from BubbleFileItem entries: each row shows the item's file name in black on a
 * sky-blue bubble with a fixed icon, and slides in from the right. Rows are reused through a
 * BubbleViewHolder kept as the view tag, so inflating and looking up views happens only for new
 * rows.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.finaldestinationfree.R;

import java.util.List;

public class BubbleAdapter extends ArrayAdapter
{
	private final Context context;
	private List items;
	
	public BubbleAdapter( Context context, List items )
	{
		super( context, R.layout.create_game_bubble, items );
		this.context = context;
		this.items = items;
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		View row = convertView;
		BubbleViewHolder holder;
		// A recycled row already carries its holder in its tag; only a fresh row is inflated and
		// searched for its views.
		if( row == null )
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			row = inflater.inflate( R.layout.create_game_bubble, parent, false );
			holder = new BubbleViewHolder();
			holder.nameText = (TextView)row.findViewById( R.id.bubble_filename_textview );
			holder.iconView = (ImageView)row.findViewById( R.id.bubble_icon_imageview );
			holder.layout = row.findViewById( R.id.bubble_layout );
			row.setTag( holder );
		}
		else
		{
			holder = (BubbleViewHolder)row.getTag();
		}
		
		// The list is raw, so each entry must be a BubbleFileItem; any other type throws
		// ClassCastException here, outside the try block.
		final BubbleFileItem item = (BubbleFileItem)items.get( position );
		try
		{
			holder.nameText.setText( item.getFileName() );
			holder.nameText.setTextColor( Color.BLACK );
			holder.layout.setBackgroundResource( R.drawable.skyblue_bubble );
			holder.iconView.setImageResource( R.drawable.game_config_android_icon );
			
			// Three separate animation instances share one slide-in resource but differ in
			// duration, so the bubble (200 ms) arrives before the name (400 ms) and the icon (500
			// ms).
			Animation layoutAnimation = AnimationUtils.loadAnimation( context, R.anim.in_from_right );
			layoutAnimation.setDuration( 200 );
			Animation iconAnimation = AnimationUtils.loadAnimation( context, R.anim.in_from_right );
			iconAnimation.setDuration( 500 );
			Animation nameAnimation = AnimationUtils.loadAnimation( context, R.anim.in_from_right );
			nameAnimation.setDuration( 400 );
			holder.layout.setAnimation( layoutAnimation );
			holder.iconView.setAnimation( iconAnimation );
			holder.nameText.setAnimation( nameAnimation );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		return row;
	}
}
