/*
 * Shows a modal dialog that cannot be cancelled, holding one spinner image that rotates
 * continuously while the dialog is on screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.voicegateway.pozo.R;

public class LoadingDialog extends Dialog {

    public ImageView spinner;

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        // Centres the window horizontally and leaves vertical placement to the dialog style.
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // Back presses and touches outside the dialog cannot dismiss it, so callers must dismiss
        // it themselves.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        spinner = new ImageView(context);
        spinner.setImageResource(R.drawable.ic_popup_sync_1);
        layout.addView(spinner, parms);
        addContentView(layout, parms);
    }

    @Override
    public void show() {
        try {
            super.show();
            // Makes one full turn about the image's own centre every 2000 ms, at constant speed,
            // repeating without end.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(2000);
            spinner.setAnimation(anim);
            spinner.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
