/*
 * Moves, scales and turns the view it is attached to by writing that view's translation, scale and
 * rotation. A drag adds the change in raw screen position since the last event. A pinch captures
 * span, angle, scale and rotation when the second finger lands, and sets each later move's values
 * from that capture, so small errors do not build up. Every event is consumed, and the fields hold
 * one gesture's state for one view.
 */
package tornevik.armyphotosuit.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view it is set on; two fingers scale it by the change in their distance and
 * turn it by the change in their angle.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private boolean dragging;
    private float lastRawX;
    private float lastRawY;
    private float startSpan;
    private float startAngle;
    private float startScale;
    private float startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpan = span(view, event);
                    startAngle = angle(view, event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (dragging) {
                        // Raw coordinates are used because the view's own coordinates shift as it
                        // moves; a down at (10,10) and a move to (30,50) add (20,40).
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    }
                    dragging = true;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else if (startSpan > 0) {
                    // Fingers 100 apart at 0 degrees that move to 200 apart at 90 degrees take
                    // scale 1 to 2 and rotation 0 to 90.
                    float scale = startScale * span(view, event) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view drags from where it is at its next move.
                dragging = false;
                break;
        }
        return true;
    }

    // Pointer coordinates are in the view's own frame, which is scaled and turned with it: these
    // give the distance and the angle as the screen sees them.
    private static float span(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) * view.getScaleX();
    }

    private static float angle(View view, MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) + view.getRotation();
    }
}
