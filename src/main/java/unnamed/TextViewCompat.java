/*
 * Static wrappers route TextView text appearance, start/end compound drawables and max-lines
 * queries to one implementation chosen by platform level in the static initializer. Each ApiNN
 * subclass overrides only what differs from its parent: Api16 reads max lines directly, Api17
 * swaps left and right in right-to-left layouts, Api18 uses the platform's relative drawable
 * methods, and Api23 uses the text appearance call without a context. Api26 and Api29 add nothing
 * and behave as Api23. IMPL is fixed for the life of the process.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.os.BuildCompat;
import android.util.Log;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class TextViewCompat {
    /**
     * Assigned exactly once by the static block below; every static method delegates to it.
     */
    public static final TextViewCompat.Base IMPL;

    public static void setTextAppearance(TextView textView, int resId) {
        IMPL.setTextAppearance(textView, resId);
    }

    public static void setCompoundDrawablesRelative(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        IMPL.setCompoundDrawablesCompat(textView, start, top, end, bottom);
    }

    public static Drawable[] getCompoundDrawablesRelative(TextView textView) {
        return IMPL.getCompoundDrawablesCompat(textView);
    }

    public static int getMaxLines(TextView textView) {
        return IMPL.getMaxLines(textView);
    }

    static {
        // Pick the implementation matching the running platform level.
        if (BuildCompat.isAtLeastOMR1()) {
            // From 8.1 (O MR1) on, Api29 is used.
            IMPL = new Api29();
        } else {
            // Levels are tested from highest to lowest so the first match is the most specific
            // subclass; level 24, for example, gets Api23.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 26) {
                IMPL = new Api26();
            } else if (sdk >= 23) {
                IMPL = new Api23();
            } else if (sdk >= 18) {
                IMPL = new Api18();
            } else if (sdk >= 17) {
                IMPL = new Api17();
            } else if (sdk >= 16) {
                IMPL = new Api16();
            } else {
                IMPL = new Base();
            }
        }
    }

    public static class Base {
        /**
         * Each resolved flag makes its reflective lookup run at most once per process; a failed
         * lookup leaves the Field null and is not retried.
         */
        public static boolean maxModeFieldResolved;
        public static Field maxModeField;
        public static boolean maximumFieldResolved;
        public static Field maximumField;

        public void setTextAppearance(TextView textView, int resId) {
            textView.setTextAppearance(textView.getContext(), resId);
        }

        public void setCompoundDrawablesCompat(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
            textView.setCompoundDrawables(start, top, end, bottom);
        }

        public Drawable[] getCompoundDrawablesCompat(TextView textView) {
            return textView.getCompoundDrawables();
        }

        public int getMaxLines(TextView textView) {
            if (!maxModeFieldResolved) {
                maxModeField = getDeclaredField("mMaxMode");
                maxModeFieldResolved = true;
            }

            // Reads mMaxMode by reflection; only when it equals 1 is mMaximum returned as the line
            // count, and -1 is returned otherwise or when either field is missing or unreadable.
            if (maxModeField != null && getFieldInt(maxModeField, textView) == 1) {
                if (!maximumFieldResolved) {
                    maximumField = getDeclaredField("mMaximum");
                    maximumFieldResolved = true;
                }

                return maximumField != null ? getFieldInt(maximumField, textView) : -1;
            } else {
                return -1;
            }
        }

        public static int getFieldInt(Field field, TextView target) {
            try {
                // Returns -1 when access is refused, the same value getMaxLines uses for an
                // unknown limit.
                return field.getInt(target);
            } catch (IllegalAccessException e) {
                Log.d("TextViewCompatBase", "Could not retrieve value of " + field.getName() + " field.");
                return -1;
            }
        }

        public static Field getDeclaredField(String fieldName) {
            Field field = null;

            try {
                field = TextView.class.getDeclaredField(fieldName);
                // getDeclaredField also finds non-public fields, which getInt can read only after
                // this call.
                field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("TextViewCompatBase", "Could not retrieve " + fieldName + " field.");
            }

            // Null when the field does not exist on this platform, which getMaxLines treats as an
            // unknown limit.
            return field;
        }
    }

    public static class Api16 extends Base {
        @Override
        public int getMaxLines(TextView textView) {
            return textView.getMaxLines();
        }
    }

    public static class Api17 extends Api16 {
        @Override
        public void setCompoundDrawablesCompat(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
            // Layout direction 1 is right-to-left; there start goes to the right slot and end to
            // the left, so a start icon shows at the right edge.
            boolean rtl = textView.getLayoutDirection() == 1;
            textView.setCompoundDrawables(rtl ? end : start, top, rtl ? start : end, bottom);
        }

        @Override
        public Drawable[] getCompoundDrawablesCompat(TextView textView) {
            boolean rtl = textView.getLayoutDirection() == 1;
            // getCompoundDrawables returns left, top, right, bottom; in right-to-left, indices 0
            // and 2 are swapped so the array reads start, top, end, bottom.
            Drawable[] drawables = textView.getCompoundDrawables();
            if (rtl) {
                Drawable start = drawables[2];
                Drawable end = drawables[0];
                drawables[0] = start;
                drawables[2] = end;
            }

            return drawables;
        }
    }

    public static class Api18 extends Api17 {
        @Override
        public void setCompoundDrawablesCompat(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
            // The platform resolves start and end here, so no manual swap is done.
            textView.setCompoundDrawablesRelative(start, top, end, bottom);
        }

        @Override
        public Drawable[] getCompoundDrawablesCompat(TextView textView) {
            return textView.getCompoundDrawablesRelative();
        }
    }

    public static class Api23 extends Api18 {
        @Override
        public void setTextAppearance(TextView textView, int resId) {
            // This overload takes the context from the view itself.
            textView.setTextAppearance(resId);
        }
    }

    public static class Api26 extends Api23 {
    }

    public static class Api29 extends Api26 {
    }
}
