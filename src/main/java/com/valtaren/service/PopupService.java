package com.valtaren.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.voicegateway.pozo.R;

import java.util.Timer;
import java.util.TimerTask;

public class PopupService extends Service {

    public WindowManager windowManager;
    public View popupView;

    /**
     * Shows an overlay for 3 seconds and then stops the service; onDestroy removes the view.
     */
    public final void showPopup(String message) {

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        popupView = layoutInflater.inflate(R.layout.popup_payment_init, null);
        TextView textView = (TextView) popupView.findViewById(R.id.popup_message);
        textView.setText(message);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager.addView(popupView, params);

        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread is cancelled first so it does not stay alive after the service
                // stops.
                t.cancel();
                PopupService.this.stopSelf();
            }
        }, 3000);
    }


    public PopupService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If showPopup ran more than once, only the last view is removed here.
        if (popupView != null) windowManager.removeView(popupView);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showPopup(intent.getStringExtra("message"));
        // START_STICKY may restart the service with a null intent, and getStringExtra would then
        // throw.
        return START_STICKY;
    }
}
