/*
 * Applies button tint and reads the button drawable of a CompoundButton in a way that works across
 * Android versions. Each static method forwards to one implementation chosen from the running SDK
 * level. Below 21, tinting reaches only buttons that implement TintableCompoundButton. From 21 the
 * platform tint setters are used. From 23 the drawable comes from the platform getter instead of
 * reflection on a private field.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.support.v4.widget.TintableCompoundButton;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonHelper
    {
   
    /**
     * Chosen once when the class is initialized and shared by every call. The implementations
     * extend each other, so a level-23 device also gets the level-21 tint methods.
     */
    public static final BaseImpl IMPL;

    static
        {
        final int version = Build.VERSION.SDK_INT;
        // The checks run from the highest level down, so SDK 24 picks Api23Impl and SDK 22 picks
        // Api21Impl.
        if (version >= 23)
            IMPL = new Api23Impl();
        else if (version >= 21)
            IMPL = new Api21Impl();
        else
            IMPL = new BaseImpl();
        }

    public static void setButtonTintList(CompoundButton button,
                                         ColorStateList tint)
        {
        IMPL.setButtonTintList(button, tint);
        }

    public static void setButtonTintMode(CompoundButton button,
                                         PorterDuff.Mode tintMode)
        {
        IMPL.setButtonTintMode(button, tintMode);
        }

    public static Drawable getButtonDrawable(CompoundButton button)
        {
        return IMPL.getButtonDrawable(button);
        }

   
    public static class BaseImpl
        {
        /**
         * Static, so the reflective lookup is shared by all instances. It stays null when the
         * field can't be found.
         */
        public static Field buttonDrawableField;
        public static boolean fieldFetched;

        
        public void setButtonTintList(CompoundButton button, ColorStateList tint)
            {
            // Below level 21 only buttons implementing TintableCompoundButton are tinted. Other
            // buttons are left unchanged without error.
            if (button instanceof TintableCompoundButton)
                {
                ((TintableCompoundButton) button).setSupportButtonTintList(tint);
                }
            }

        
        public void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode)
            {
            if (button instanceof TintableCompoundButton)
                {
                ((TintableCompoundButton) button).setSupportButtonTintMode(tintMode);
                }
            }

       
        public Drawable getButtonDrawable(CompoundButton button) {
            // Before API 23 the drawable is only reachable through the private field
            if (!fieldFetched) {
                try {
                    buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                    buttonDrawableField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
                }
                // Set even when the lookup failed, so a missing field is looked up only once and
                // later calls go straight to returning null.
                fieldFetched = true;
            }

            if (buttonDrawableField != null) {
                try {
                    return (Drawable) buttonDrawableField.get(button);
                } catch (IllegalAccessException e) {
                    Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e);
                    // Dropping the field makes every later call return null without trying
                    // reflection again.
                    buttonDrawableField = null;
                }
            }
            return null;
        }
    }

    /**
     * Keeps the reflective getButtonDrawable from BaseImpl. Only tinting switches to the platform
     * methods, which accept any CompoundButton.
     */
    public static class Api21Impl extends BaseImpl
        {
        @Override
        public void setButtonTintList(CompoundButton button, ColorStateList tint)
            {
            button.setButtonTintList(tint);
            }

        @Override
        public void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode)
            {
            button.setButtonTintMode(tintMode);
            }
        }

    /**
     * Replaces only the drawable lookup with the public getter, so the private-field reflection is
     * not used on these versions.
     */
    public static class Api23Impl extends Api21Impl
        {
        @Override
        public Drawable getButtonDrawable(CompoundButton button)
            {
            return button.getButtonDrawable();
            }
        }
    }
