package unnamed;

import android.view.View;

public abstract interface OnItemClickListener
{
  public abstract void onItemSelected(View paramView, int paramInt);
}
