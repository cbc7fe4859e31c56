package com.valtaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;

import com.voicegateway.pozo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's packed resources load: its name reads back and its AppCompat theme resolves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesAndThemeLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("School Diary", context.getString(R.string.app_name));
        assertTrue(context.getString(R.string.web_service_new).startsWith("http://127.0.0.1:"));
        context.setTheme(R.style.AppTheme);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimary});
        assertEquals(context.getResources().getColor(R.color.colorPrimary), a.getColor(0, 0));
        a.recycle();
    }
}
