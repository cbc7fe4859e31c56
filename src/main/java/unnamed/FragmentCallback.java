/*
 * Hands a selected BaseFragment to whoever implements it.
 */
package unnamed;

import com.valtaren.ui.fragment.BaseFragment;

public interface FragmentCallback {
    void onFragmentSelected(BaseFragment fragment);
}
