/*
 * Shared dialog click listener with no state: a click on any button just dismisses the dialog it
 * is attached to.
 */
package com.valtaren.ui.fragment.shopping;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE;

    static {
        DismissClickListener listener = new DismissClickListener();
        INSTANCE = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
