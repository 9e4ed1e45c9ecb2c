/*
 * Caches the three views of one bubble row, stored as that row's tag.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BubbleViewHolder
{
	public TextView nameText;
	public ImageView iconView;
	public View layout;
}
