/*
 * Single-method callback that receives a View and an int.
 */
package unnamed;

import android.view.View;

public abstract interface OnItemClickListener
{
  public abstract void onItemClick(View paramView, int paramInt);
}
