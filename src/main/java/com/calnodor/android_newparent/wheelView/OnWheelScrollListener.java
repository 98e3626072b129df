package com.calnodor.android_newparent.wheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel element is moved.
 * <li>New Wheel position is set
 * <li>Wheel view is scrolled
 * <p>The onScrollingFinished() method is called when the wheel element is in the rest.
 * <li>New Wheel position is set
 * <li>Wheel view is scrolled
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
