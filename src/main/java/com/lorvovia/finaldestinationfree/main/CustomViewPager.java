/*
 * Width comes from the normal ViewPager measure. The first child is then measured again with the
 * pager's own specs, and the pager's height is taken from that child unless the parent asked for
 * an exact height.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/*
 * ViewPager whose height follows the measured height of its first child.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * EXACTLY keeps the spec size. AT_MOST caps the child's height, so a child of 900 px under
     * AT_MOST 600 yields 600. UNSPECIFIED takes the child's height as it is, and having no child
     * gives 0.
     */
    private int resolveHeight(int heightMeasureSpec, View firstChild) {
        int height = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int resolvedHeight = specHeight;
        if (specMode != MeasureSpec.EXACTLY) {
            if (firstChild != null) {
                height = firstChild.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, specHeight);
            }
            resolvedHeight = height;
        }
        return resolvedHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // super runs first so getMeasuredWidth holds the ViewPager's width; only the height is
        // replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View firstChild = getChildAt(0);
        if (firstChild != null){
            firstChild.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = resolveHeight(heightMeasureSpec, firstChild);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
