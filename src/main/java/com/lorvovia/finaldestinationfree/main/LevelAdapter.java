/*
 * Supplies grid cells for a page of levels, each cell showing a level label and an icon chosen by
 * the level's status. Cell height is worked out once in the constructor from the display height
 * and reapplied to every cell. Views are reused via a LevelViewHolder kept as the row tag, and the
 * optional fade-in animation is attached only when a cell is first inflated, staggered by
 * position.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.level.LevelState;
import com.lorvovia.finaldestinationfree.level.LevelStatus;

import java.util.List;

public class LevelAdapter extends BaseAdapter
{
    private Context context;
    private List levels;
    private int itemHeight;
    private LevelViewHolder holder = null;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Read only when a cell is first inflated, so it has effect only if set before the grid asks
     * for views.
     */
    private boolean animated = false;

    public LevelAdapter( Context context, List levels )
    {
        this.context = context;
        this.levels = levels;

        WindowManager windowManager = (WindowManager)context.getSystemService( Context.WINDOW_SERVICE );
		Display display = windowManager.getDefaultDisplay();
		Rect size = new Rect();
		display.getRectSize( size );
		// One fourteenth of the display's rect height; getView doubles it, so a 1400-pixel-tall
		// display gives 100 here and 200-pixel cells.
		itemHeight = size.height() / 14;
    }
    
    public void setAnimated( boolean animated )
    {
    	this.animated = animated;
    }

    @Override
    public int getCount() 
    {
        return levels.size();
    }

    @Override
    public long getItemId( int position ) 
    {
        // Every position reports id 0 and getItem returns null; the click handler in this package
        // works from the position instead.
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) 
    {
        View row = convertView;
        if( row == null )
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            row = inflater.inflate( R.layout.selection, parent, false );
            // The holder is kept in a field as well as in the tag; each call overwrites the field
            // with the current row's holder.
            holder = new LevelViewHolder(this);
            holder.numberText = (TextView)row.findViewById( R.id.level_textView );
            holder.statusIcon = (ImageView)row.findViewById( R.id.level_status_imageView );
            holder.layout = row.findViewById( R.id.level_layout );

            row.setTag( holder );
            
            if( animated )
            {
	            final Animation a = AnimationUtils.loadAnimation( context, R.anim.fade_in_from_bottom );
	            // Later cells fade in longer and start later: position 3 runs 130 ms after a 310
	            // ms offset.
	            a.setDuration( position * 10 + 100 );
	            a.setStartOffset( position * 20 + 250 );
	            holder.layout.setAnimation( a );
            }
        }
        else
            holder = (LevelViewHolder)row.getTag();
        
        // RESTRICTED, PASSED, WIP and DEBUG each get their own icon plus the level label; any
        // other status shows a black icon and empty text.
        if( ((LevelState)levels.get( position )).getStatus() == LevelStatus.RESTRICTED )
        {
			holder.statusIcon.setImageResource( R.drawable.level_restricted_1 );
			// Appending an empty string turns the label into text whatever type getLabel returns.
			holder.numberText.setText( ((LevelState)levels.get( position )).getLabel() + "" );
        }
        else
        {
        	if( ((LevelState)levels.get( position )).getStatus() == LevelStatus.PASSED )
        	{
        		holder.statusIcon.setImageResource( R.drawable.level_passed_1 );
				holder.numberText.setText( ((LevelState)levels.get( position )).getLabel() + "" );
        	}
        	else if( ((LevelState)levels.get( position )).getStatus() == LevelStatus.WIP )
        	{
        		holder.statusIcon.setImageResource( R.drawable.level_wip_1 );
				holder.numberText.setText( ((LevelState)levels.get( position )).getLabel() + "" );
        	}
        	else if( ((LevelState)levels.get( position )).getStatus() == LevelStatus.DEBUG )
        	{
        		holder.statusIcon.setImageResource( R.drawable.game_config_android_icon );
				holder.numberText.setText( ((LevelState)levels.get( position )).getLabel() + "" );
        	}
			else
			{
	        	// Because cells are recycled, both icon and text are set here too, so a reused
	        	// cell keeps nothing from its previous level.
	        	holder.statusIcon.setImageResource( R.drawable.black );
	        	holder.numberText.setText( "" );
			}
        }
        
        // The layout params are changed in place and set back so the view takes the doubled
        // height.
        layoutParams = holder.layout.getLayoutParams();
        layoutParams.height = itemHeight * 2;
        holder.layout.setLayoutParams( layoutParams );
        
        return row;
    }
    
    @Override
    public Object getItem( int position )
    {
        return null;
    }
}
