/*
 * Interface that supplies a TransitionSpec for a ViewGroup and turns transitions on or off per
 * ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

public abstract interface TransitionProvider
{
  public abstract TransitionSpec getTransition(ViewGroup paramViewGroup);
  
  public abstract void setTransitionEnabled(ViewGroup paramViewGroup, boolean paramBoolean);
}
