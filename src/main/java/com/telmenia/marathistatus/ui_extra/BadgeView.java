/*
 * Builds a count badge that attaches itself to the target's parent in its constructor, so the
 * caller only keeps the reference to set the text and call show. Its rounded background is a
 * single GradientDrawable kept in a field, which setBadgeBackgroundColor recolours in place.
 */
package com.telmenia.marathistatus.ui_extra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over the top right corner of its target. The target's parent must be a
 * FrameLayout (the CardView of main_menu_grid is one); the badge is added to it, hidden until
 * show().
 */
public class BadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // Converts 5 dp to pixels; at density 2.0 this gives 10 px of padding on the left and the
        // right.
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setTextColor(Color.WHITE);
        setTypeface(getTypeface(), android.graphics.Typeface.BOLD);
        // The corner radius is 8 dp; at density 3.0 that is 24 px, which rounds a one-line badge
        // into a pill shape.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBadgeBackgroundColor(Color.RED);
        setBackgroundDrawable(background);
        // With GONE the badge takes no space in the parent until show makes it visible.
        setVisibility(View.GONE);
        ((ViewGroup) target.getParent()).addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void show() {
        show(false);
    }

    /**
     * Makes the badge visible, fading it in when animate is true.
     */
    public void show(boolean animate) {
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            startAnimation(fadeIn);
        }
        setVisibility(View.VISIBLE);
    }
}
