/*
 * Interpolates a Rect edge by edge for property animations. It can write into one reused Rect
 * instead of creating a new one each time.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {

    public Rect reuseRect;

    public RectEvaluator(){

    }

    public RectEvaluator(Rect reuseRect){
        this.reuseRect = reuseRect;
    }

    @Override
    public Rect evaluate(float fraction, Rect startRect, Rect endRect) {
        // Each edge moves linearly, and the int cast truncates toward zero. For example, left
        // going from 10 to 110 at fraction 0.255 gives 10 + 25 = 35.
        int left = startRect.left + (int) ((endRect.left - startRect.left) * fraction);
        int top = startRect.top + (int) ((endRect.top - startRect.top) * fraction);
        int right = startRect.right + (int) ((endRect.right - startRect.right) * fraction);
        int bottom = startRect.bottom + (int) ((endRect.bottom - startRect.bottom) * fraction);
        Rect reusedRect = reuseRect;
        if(reusedRect == null){
            return new Rect(left, top, right, bottom);
        }

        // Every call returns the same instance, so a result the caller keeps changes on the next
        // call.
        reusedRect.set(left, top, right, bottom);
        return reuseRect;
    }

}
