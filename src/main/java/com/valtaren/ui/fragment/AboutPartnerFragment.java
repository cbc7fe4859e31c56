/*
 * Shows a fixed partner information layout with no data loading. refresh does nothing, and any
 * options menu item, the up button included, navigates back.
 */
package com.valtaren.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.voicegateway.pozo.R;

public class AboutPartnerFragment extends BaseFragment {
    public static AboutPartnerFragment newInstance() {
        return new AboutPartnerFragment();
    }

    @Override
    public String getFragmentName() {
        return AboutPartnerFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.about_partner);
    }

    @Override
    public void refresh() {
        // nothing to do
    }

    /**
     * Enabling the options menu is what lets onOptionsItemSelected receive the up button and turn
     * it into a back press.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frgment_about_partner, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returning true marks the selection as consumed, so no other handler also reacts to it.
        activity.onBackPressed();
        return true;
    }
}
