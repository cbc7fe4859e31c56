package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Each getter first checks the raw XML element, so only attributes written on that element are
 * read.
 */
public class AttributeReader
{
  /**
   * Reads a float attribute, or returns the default when the parser does not declare it.
   */
  public static float getFloatAttribute(TypedArray a, XmlPullParser parser, String attrName, int attrId, float defaultValue)
  {
    // A value that comes only from a style or theme is skipped when the element itself does not
    // declare the attribute, and the default is returned.
    if (!hasAttribute(parser, attrName)) {
      return defaultValue;
    }
    return a.getFloat(attrId, defaultValue);
  }
  
  /**
   * Reads a color attribute, or returns the default when the parser does not declare it.
   */
  public static int getColorAttribute(TypedArray a, XmlPullParser parser, String attrName, int attrId, int defaultValue)
  {
    if (!hasAttribute(parser, attrName)) {
      return defaultValue;
    }
    return a.getColor(attrId, defaultValue);
  }
  
  /**
   * Without a theme, plain resources are used, so theme references in the XML are not resolved
   * against any theme.
   */
  public static TypedArray obtainStyledAttributes(Resources r, Resources.Theme t, AttributeSet set, int[] attrs)
  {
    if (t == null) {
      return r.obtainAttributes(set, attrs);
    }
    return t.obtainStyledAttributes(set, attrs, 0, 0);
  }
  
  /**
   * Reads a string attribute, or returns null when the parser does not declare it.
   */
  public static String getStringAttribute(TypedArray a, XmlPullParser parser, String attrName, int attrId)
  {
    if (!hasAttribute(parser, attrName)) {
      return null;
    }
    return a.getString(attrId);
  }
  
  /**
   * Reads a boolean attribute, or returns the default when the parser does not declare it.
   */
  public static boolean getBooleanAttribute(TypedArray a, XmlPullParser parser, String attrName, int attrId, boolean defaultValue)
  {
    if (!hasAttribute(parser, attrName)) {
      return defaultValue;
    }
    return a.getBoolean(attrId, defaultValue);
  }
  
  public static boolean hasAttribute(XmlPullParser parser, String attrName)
  {
    // Only the android namespace is checked; the same name under any other namespace counts as
    // absent.
    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
  }
  
  /**
   * Reads an int attribute, or returns the default when the parser does not declare it.
   */
  public static int getIntAttribute(TypedArray a, XmlPullParser parser, String attrName, int attrId, int defaultValue)
  {
    if (!hasAttribute(parser, attrName)) {
      return defaultValue;
    }
    return a.getInt(attrId, defaultValue);
  }
  
  /**
   * Peeks at an attribute's raw value, or returns null when the parser does not declare it.
   */
  public static TypedValue peekAttributeValue(TypedArray a, XmlPullParser parser, String attrName, int attrId)
  {
    if (!hasAttribute(parser, attrName)) {
      return null;
    }
    return a.peekValue(attrId);
  }
  
  /**
   * Follows the same presence rule, so the default is also returned when the attribute is absent.
   */
  public static int getResourceIdAttribute(TypedArray a, XmlPullParser parser, String attrName, int attrId, int defaultValue)
  {
    if (!hasAttribute(parser, attrName)) {
      return defaultValue;
    }
    return a.getResourceId(attrId, defaultValue);
  }
}
