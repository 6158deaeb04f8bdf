/*
 * Lets a floating frame layout be dragged with a finger and, on release, glides it horizontally to
 * 20 pixels from whichever side is nearer. Touch-down records where the view and the finger start,
 * move events add the finger's travel to that start, and touch-up gives SnapAnimator a target.
 * SnapAnimator then reposts itself on the main thread until it arrives. Screen size and maxX are
 * recomputed on each touch-down and each configuration change, so snapping follows rotation.
 */
package com.android.oppo.oppo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixtavio.cmn.mob.ads.StringDecoder;

public class BaseFloatingView extends FrameLayout{

    /**
     * Position of the view, and of the finger in raw screen coordinates, captured at ACTION_DOWN;
     * each move offsets the view by how far the finger has travelled from that recorded point.
     */
    public float viewStartX;
    public float viewStartY;
    public float touchDownRawX;
    public float touchDownRawY;
    public int screenHeight;
    public int statusBarHeight;
    public static final int ZERO_INDEX = 0;
    public boolean nearestLeft = false;
    /**
     * Largest x that keeps the whole view on screen: screen width minus view width, e.g. 1080 -
     * 200 = 880. While the view's width is still 0, as at construction, it equals the full screen
     * width.
     */
    public int maxX;
    public BaseFloatingView.SnapAnimator snapAnimator;

    public BaseFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public final void initView() {
        this.snapAnimator = new BaseFloatingView.SnapAnimator();
        Context context = this.getContext();
        // Looks up a dimension resource whose names come from StringDecoder; a positive id gives
        // its pixel size as the top limit for dragging, while 0 (not found) lets the view reach
        // the top edge.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.statusBarHeight = resourceId > 0?context.getResources().getDimensionPixelSize(resourceId):0;
        this.setClickable(true);
        this.updateScreenSize();
    }

    public void updateScreenSize() {
        Context context = this.getContext();
        int screenWidth = -1;

        try {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.maxX = screenWidth - this.getWidth();
        context = this.getContext();
        this.screenHeight = -1;

        try {
            this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        } else {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.viewStartX = this.getX();
                    this.viewStartY = this.getY();
                    this.touchDownRawX = event.getRawX();
                    this.touchDownRawY = event.getRawY();
                    this.updateScreenSize();
                    // Cancels any snap still pending so it does not fight the finger.
                    this.snapAnimator.handler.removeCallbacks(this.snapAnimator);
                    break;
                case MotionEvent.ACTION_UP:
                    boolean nearestLeft = this.checkNearestLeft();
                    this.animateToSide(nearestLeft);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Horizontal movement is not clamped; only y is held between statusBarHeight
                    // and screenHeight minus view height, e.g. screen 2000 and view 300 allow y up
                    // to 1700.
                    float x = this.viewStartX + event.getRawX() - this.touchDownRawX;
                    this.setX(x);
                    float y = this.viewStartY + event.getRawY() - this.touchDownRawY;
                    float minY = (float)this.statusBarHeight;
                    if(y < minY) {
                        y = minY;
                    }

                    float maxY = (float)(this.screenHeight - this.getHeight());
                    if(y > maxY) {
                        y = maxY;
                    }

                    this.setY(y);
                default:
                    break;
            }

            return true;
        }
    }

    public boolean checkNearestLeft() {
        // Compares x with half of maxX: with maxX 880 the middle is 440, so x 300 snaps left and x
        // 500 snaps right; the choice is kept for onConfigurationChanged.
        int middle = this.maxX / 2;
        this.nearestLeft = this.getX() < (float)middle;
        return this.nearestLeft;
    }

    public void animateToSide(boolean horizontalNearestLeft) {
        // The left target is x 20 and the right target is maxX - 20 (860 above); y is kept, so the
        // glide is horizontal. Resetting startTime restarts the 400 ms timer.
        float destinationX = horizontalNearestLeft?20.0F:(float)(this.maxX - 20);
        this.snapAnimator.targetX = destinationX;
        this.snapAnimator.targetY = this.getY();
        this.snapAnimator.startTime = System.currentTimeMillis();
        this.snapAnimator.handler.post(this.snapAnimator);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateScreenSize();
        // Re-snaps to the side last chosen, using the new screen width.
        this.animateToSide(this.nearestLeft);
    }

    /**
     * Lets a DraggableAdView move this view: the reported position plus the touch-down raw point
     * is stored in viewStartX/Y and added to the current x/y; ACTION_DOWN overwrites those fields
     * again.
     */
    public com.android.oppo.oppo.view.DraggableAdView.DragListener dragListener = new com.android.oppo.oppo.view.DraggableAdView.DragListener() {
        @Override
        public void onDrag(float positionX, float positionY) {
            BaseFloatingView.this.viewStartX = (int) (BaseFloatingView.this.touchDownRawX + positionX);
            BaseFloatingView.this.viewStartY = (int) (BaseFloatingView.this.touchDownRawY + positionY);
            BaseFloatingView.this.setX(BaseFloatingView.this.viewStartX + BaseFloatingView.this.getX());
            BaseFloatingView.this.setY(BaseFloatingView.this.viewStartY + BaseFloatingView.this.getY());
        }
    };

    public void setDragListener(DraggableAdView draggableAdView){
        draggableAdView.setDragListener(dragListener);
    }

    /**
     * Chooses the side used by the next snap in onConfigurationChanged.
     */
    public void setNearestLeft(boolean left){
        this.nearestLeft = left;
    }

    /**
     * Moves the view one step per posted run on the main looper until 400 ms have passed since
     * startTime.
     */
    public class SnapAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());
        public long startTime;
        public float targetX;
        public float targetY;

        @Override
        public void run() {
            // Moves only while the root view has a parent; otherwise it returns without reposting,
            // which ends the animation.
            if(BaseFloatingView.this.getRootView() != null && BaseFloatingView.this.getRootView().getParent() != null) {
                // Each step covers fraction t of the remaining distance, with t rising from 0 to 1
                // over 400 ms. For example, at 100 ms t is 0.25, so a view at x 500 heading for 20
                // moves 120 to 380. Once t reaches 1 the whole remainder is covered and it lands
                // exactly on target.
                float t = Math.min(1.0F, (float)(System.currentTimeMillis() - this.startTime) / 400.0F);
                float dx = (this.targetX - BaseFloatingView.this.getX()) * t;
                float dy = (this.targetY - BaseFloatingView.this.getY()) * t;
                BaseFloatingView view = BaseFloatingView.this;
                view.setX(BaseFloatingView.this.getX() + dx);
                view.setY(BaseFloatingView.this.getY() + dy);
                if(t < 1.0F) {
                    this.handler.post(this);
                }
            }

        }
    }
}
