package com.paytm.pgsdk.easypay.actions;

import android.app.Fragment;

/**
 * Stand-in for the payment gateway SDK's assist browser fragment (not served here). The code
 * names it only as a type (unnamed.ScriptInjector), so it holds nothing.
 */
public class EasypayBrowserFragment extends Fragment {
}
