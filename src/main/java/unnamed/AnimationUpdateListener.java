/*
 * Single-method callback that hands the updated View to the implementer.
 */
package unnamed;

import android.view.View;

public interface AnimationUpdateListener {
    void onAnimationUpdate(View view);
}
