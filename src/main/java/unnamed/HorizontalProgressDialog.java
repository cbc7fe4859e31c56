/*
 * Shows a horizontally centred, non-cancelable dialog with a progress bar from 0 to 100.
 * createAndShow builds and shows it in one call. The bar is only looked up in onCreate, which runs
 * when the dialog is first shown, so setProgress must be called after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.voicegateway.pozo.R;

public class HorizontalProgressDialog extends Dialog {
    public ProgressBar pb;

    public HorizontalProgressDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // The back key cannot dismiss it; only code can close it.
        setCancelable(false);
        setOnCancelListener(null);

    }

    public static HorizontalProgressDialog createAndShow(Context context) {
        HorizontalProgressDialog progress=new HorizontalProgressDialog(context);
        progress.show();
        return progress;
    }


    public void setProgress(int progress){
        pb.setProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_horizontal_progress);
        pb=(ProgressBar)findViewById(R.id.pb);
        TextView tv=(TextView)findViewById(R.id.tv);
        pb.setMax(100);
    }

}
