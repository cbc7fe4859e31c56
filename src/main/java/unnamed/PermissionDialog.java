/*
 * Shows a non-cancelable dialog that asks for notification and storage permissions. Either
 * section, or both, can be hidden. The allow button calls the callback's onLoadStart and the
 * cancel button calls onLoadFinish, and both then close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.voicegateway.pozo.R;

public class PermissionDialog extends Dialog {


    public boolean hideNotification;
    public boolean hideStorage;
    public PermissionCallback callback;
    public View notificationContainer;
    public View storageContainer;

    public PermissionDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        // Contains the configuration window layout parameters.
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        // Centers the window horizontally.
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        // Writes the changed gravity back, since editing the attributes object alone is not
        // applied to the window.
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // This dialog cannot be canceled by pressing the Back key.
        setCancelable(false);
        // Clears any listener invoked when the dialog is canceled.
        setOnCancelListener(null);
    }

    /**
     * The flags and callback are set before show(), because onCreate reads them when the dialog is
     * first shown.
     */
    public static void show(Context context,
                            boolean hideNotification,
                            boolean hideStorage,
                            PermissionCallback callback) {
        // Any exception while building or showing the dialog is printed and swallowed, so the
        // callback is never called in that case.
        try {
            PermissionDialog dialog = new PermissionDialog(context);
            dialog.hideNotification = hideNotification;
            dialog.hideStorage = hideStorage;
            dialog.callback = callback;
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_permission);
        notificationContainer = findViewById(R.id.dialog_notification_container);
        storageContainer = findViewById(R.id.dialog_storage_container);
        Button cancelButton = (Button) findViewById(R.id.dialog_cancel_button);
        Button allowButton = (Button) findViewById(R.id.dialog_allow_button);
        View divider = findViewById(R.id.divider2);

        // The callback is called before the dialog closes, and a null callback would throw here.
        cancelButton.setOnClickListener(v -> {
            callback.onLoadFinish();
            cancel();
        });

        allowButton.setOnClickListener(v -> {
            callback.onLoadStart();
            cancel();
        });

        // The shared divider is hidden when either section is hidden, not only when both are.
        if (hideNotification) {
            notificationContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (hideStorage) {
            storageContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }
}
