package unnamed;

import android.animation.TypeEvaluator;

/**
 * Interpolates two double arrays element by element for property animations. For example, start
 * {0, 10}, end {10, 20} at fraction 0.25 give {2.5, 12.5}.
 */
public class DoubleArrayEvaluator
  implements TypeEvaluator<double[]>
{
  // When set, results are written into this array instead of a new one
  public double[] reusableValues;
  
  /**
   * Output length comes from reusableValues when set, otherwise from startValues; both inputs must
   * be at least that long or indexing throws. A shared reusableValues array is overwritten on
   * every call, so callers must not keep an earlier result.
   */
  @Override
  public double[] evaluate(float fraction, double[] startValues, double[] endValues)
  {
    double[] result = this.reusableValues;
    if (result == null) {
      result = new double[startValues.length];
    }
    for (int i = 0; i < result.length; i++)
    {
      double d = startValues[i];
      result[i] = (d + ((endValues[i] - d) * fraction));
    }
    return result;
  }
}
