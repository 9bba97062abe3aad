/*
 * Builds a two-layer drawer: a menu layer sits under a content layer, and opening slides the
 * content right by the menu width so the menu shows on the left. showMenu, showContent, toggle and
 * finger drags all end in slideTo or a direct translation of the content layer. updateBehind then
 * works out the menu's fade and visibility from that translation. menuShowing holds the target
 * state and is set before any slide begins, so updateBehind reads it during the animation.
 * Dragging works only while touchModeAbove is 1.
 */
package com.app.incroyable.valentine_photo_scrapbook.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public FrameLayout behind;
    public FrameLayout above;
    public View content;
    public View menu;
    public Drawable shadowDrawable;
    public int shadowWidth;
    /**
     * These pixels of content stay visible on the right while the menu is open, because
     * getMenuWidth subtracts them from the slide distance.
     */
    public int behindOffset;
    public float fadeDegree;
    /**
     * Only 1 turns on drag handling; any other value makes both touch methods return false.
     */
    public int touchModeAbove;
    public int mode;
    /**
     * This is the target state, not the current position: it changes as soon as a slide starts.
     */
    public boolean menuShowing;
    public boolean dragging;
    public float downX;
    public float downY;
    public float lastX;
    public int touchSlop;

    /**
     * The constructor adds behind before above, so above draws over it and gets touches first;
     * behind starts GONE because the content covers it while closed.
     */
    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
        content = view;
    }

    public View getContent() {
        return content;
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, behind, false));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
        menu = view;
    }

    public View getMenu() {
        return menu;
    }

    /**
     * The dimension is rounded to whole pixels; dispatchDraw draws no shadow while this is 0.
     */
    public void setShadowWidthRes(int dimenRes) {
        shadowWidth = getResources().getDimensionPixelSize(dimenRes);
        invalidate();
    }

    public void setShadowDrawable(int drawableRes) {
        shadowDrawable = getContext().getDrawable(drawableRes);
        invalidate();
    }

    public void setBehindOffsetRes(int dimenRes) {
        // The right margin stops the menu layer short of the right edge by the same offset that
        // getMenuWidth subtracts, so the menu fits the strip the content uncovers.
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
        behind.requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * menuShowing is set first, so updateBehind keeps the menu visible from the first frame.
     */
    public void showMenu(boolean animate) {
        menuShowing = true;
        slideTo(getMenuWidth(), animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        menuShowing = false;
        slideTo(0, animate);
    }

    public void toggle(boolean animate) {
        if (menuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    /**
     * Gives the translation of the content layer when fully open: view width minus the behind
     * offset, floored at 0. For example, width 1080 and offset 200 give 880; before layout, width
     * 0 gives 0.
     */
    public int getMenuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    /**
     * Cancels any running slide first, so an older animation can't keep moving the content after
     * the new target is set.
     */
    public void slideTo(float x, boolean animate) {
        above.animate().cancel();
        // Makes the menu visible before an opening slide starts.
        updateBehind();
        if (animate) {
            // The animator moves only the content layer, so the listener updates the menu's fade
            // on every frame.
            above.animate().translationX(x).setDuration(250).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateBehind();
                }
            });
        } else {
            above.setTranslationX(x);
            updateBehind();
        }
    }

    /**
     * Works out the menu fade from how far the content has slid. For example, fadeDegree 0.4 at
     * half open (fraction 0.5) gives alpha 1 − 0.4 × 0.5 = 0.8; closed gives 0.6 and fully open
     * gives 1. With zero width, the fraction is 1 when opening is the target and 0 otherwise.
     */
    public void updateBehind() {
        float x = above.getTranslationX();
        int width = getMenuWidth();
        float fraction = width > 0 ? Math.min(1f, x / width) : (menuShowing ? 1f : 0f);
        behind.setAlpha(1f - fadeDegree * (1f - fraction));
        // The menu stays visible while open or while any slide remains, and becomes GONE only once
        // the content is back at 0 with closed as the target.
        behind.setVisibility(menuShowing || x > 0 ? View.VISIBLE : View.GONE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (menuShowing) {
            slideTo(getMenuWidth(), false);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0) {
            int left = (int) (above.getLeft() + above.getTranslationX());
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchModeAbove != 1) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            lastX = downX;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event);
        }
        return dragging;
    }

    /**
     * A drag starts only when the horizontal move passes the touch slop and is larger than the
     * vertical move, so vertical scrolling in the content is left alone. For example, with slop
     * 16, dx 20 and dy 8 start a drag but dx 20 and dy 30 do not. lastX is reset at that point so
     * the content doesn't jump by the slop, and a running slide is cancelled so it doesn't fight
     * the finger.
     */
    public void checkDragStart(MotionEvent event) {
        float dx = event.getX() - downX;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            dragging = true;
            lastX = event.getX();
            above.animate().cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchModeAbove != 1) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (dragging) {
                    // Moves the content by the finger's change since the last event, clamped to
                    // between 0 and the menu width. For example, translation 300, lastX 500 and a
                    // new x of 540 give 340.
                    float x = Math.max(0, Math.min(getMenuWidth(), above.getTranslationX() + event.getX() - lastX));
                    lastX = event.getX();
                    above.setTranslationX(x);
                    behind.setVisibility(View.VISIBLE);
                    updateBehind();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // On release the menu settles at whichever end is nearer: past half the menu
                    // width it opens, otherwise it closes. For example, with a menu width of 880,
                    // a translation of 500 is greater than 440, so it opens.
                    if (above.getTranslationX() > getMenuWidth() / 2f) {
                        showMenu(true);
                    } else {
                        showContent(true);
                    }
                }
                break;
        }
        return true;
    }
}
