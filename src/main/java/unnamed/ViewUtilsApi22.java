/*
 * Sets a view's four bounds at once by calling a hidden View method through reflection. The method
 * is looked up once and stored in static fields shared by all instances. If the lookup fails,
 * later calls do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtilsApi22 extends ViewUtils {

    public static Method setLeftTopRightBottomMethod;
    /**
     * Marks that a lookup was tried, whether or not it found the method.
     */
    public static boolean methodResolved;

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        resolveMethod();
        if (setLeftTopRightBottomMethod != null) {
            try {
                setLeftTopRightBottomMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // Do nothing
            } catch (InvocationTargetException e) {
                // A failure inside the hidden method is rethrown unchecked, with its original
                // cause.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    // Looks up the hidden View method once; later calls reuse the cached result.
    @SuppressLint("PrivateApi")
    public final void resolveMethod() {
        if (!methodResolved) {
            try {
                setLeftTopRightBottomMethod = View.class
                        .getDeclaredMethod("setLeftTopRightBottom", int.class, int.class, int.class, int.class);
                setLeftTopRightBottomMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsApi22", "Failed to retrieve setLeftTopRightBottom method", e);
            }
            // Set even after a NoSuchMethodException, so a failed lookup is never retried.
            methodResolved = true;
        }
    }

}
