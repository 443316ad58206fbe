/*
 * Turns touches on an image view into left and right flick callbacks for a subclass. The listener
 * installed by the constructor, which replaces any touch listener the view had, stores where each
 * touch went down in downX and downY and, when the touch lifts, compares horizontal and vertical
 * travel against the two thresholds. Only the up event can call onFlick, and at most once per
 * touch.
 */
package app.formulas;

import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Watches a view for horizontal flicks: a touch that ends more than flickX across from where it
 * went down, and no more than flickY up or down. Shorter moves are no flick.
 */
public abstract class FlickDetector {
    private final float flickX;
    private final float flickY;
    private float downX;
    private float downY;

    public FlickDetector(ImageView flickview, float flickX, float flickY) {
        this.flickX = flickX;
        this.flickY = flickY;
        flickview.setOnTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - downX;
                    // With flickX 100 and flickY 50, down at (400, 200) and up at (50, 210) gives
                    // dx -350 and a vertical travel of 10, so onFlick(0); up at (50, 260) travels
                    // 60 vertically and calls nothing.
                    if (Math.abs(event.getY() - downY) <= this.flickY) {
                        if (dx < -this.flickX) {
                            onFlick(0);
                        } else if (dx > this.flickX) {
                            onFlick(1);
                        }
                    }
                    break;
            }
            // Consuming every event, ACTION_DOWN included, is what lets the view receive the
            // matching ACTION_UP; it also keeps the view's own click handling from running.
            return true;
        });
    }

    // 0: flick to the left, 1: flick to the right
    public abstract void onFlick(int direction);
}
