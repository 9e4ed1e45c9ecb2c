/*
 * Caches the label, status icon and layout views of one level cell, with the adapter that created
 * it.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LevelViewHolder
{
        final LevelAdapter adapter;
		public TextView numberText;
        public ImageView statusIcon;
        public View layout;
        
        LevelViewHolder( LevelAdapter adapter )
        {
        	this.adapter = adapter;
        }
}
