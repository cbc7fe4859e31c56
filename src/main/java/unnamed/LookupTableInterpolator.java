/*
 * Maps progress to a curve by linear interpolation between evenly spaced samples; inputs at or
 * beyond 0 and 1 return exactly 0 and 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupTableInterpolator implements Interpolator {

  public final float step;
  public final float[] values;

  public LookupTableInterpolator(float[] values) {
    this.values = values;
    this.step = 1f / (values.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1f) {
      return 1f;
    }

    if (input <= 0f) {
      return 0f;
    }

    // The min keeps position+1 in range. For example, with five values and input 0.6, position is
    // 2 and the weight is 0.4 toward values[3].
    int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
    float quantized = position * step;
    float difference = input - quantized;
    float weight = difference / step;
    return values[position] + weight * (values[position + 1] - values[position]);
  }
}
