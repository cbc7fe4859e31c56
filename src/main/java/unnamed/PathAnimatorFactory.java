/*
 * Builds an ObjectAnimator whose float fraction runs from 0 to 1. PathPositionEvaluator is passed
 * where ObjectAnimator expects a Float Property, so it receives each fraction.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

public class PathAnimatorFactory implements AnimatorFactory {
	@Override
	public <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
		return ObjectAnimator.ofFloat(target,
				new PathPositionEvaluator<T>(property, path),
				new float[]{0f, 1f});
	}
}
