/*
 * Set once, when the interface initializes, from BuildCompat.isAtLeastOMR1().
 */
package unnamed;

import android.support.v4.os.BuildCompat;

public abstract interface FeatureFlags
{
  public static final boolean ENABLED = BuildCompat.isAtLeastOMR1();
}
