/*
 * Static helpers that cast an untyped Object to the platform MediaDescription or
 * MediaDescription.Builder to read or set its media Uri. Any other object type throws
 * ClassCastException.
 */
package unnamed;

import android.media.MediaDescription;
import android.net.Uri;

public class MediaDescriptionCompatApi21 extends MediaDescriptionCompatBase
{
  public static Uri getMediaUri2(Object paramObject)
  {
    return ((MediaDescription)paramObject).getMediaUri();
  }
  
  public static class MediaDescriptionBuilderApi21 extends MediaDescriptionCompatBase.MediaDescriptionBuilderBase
  {
    public static void setMediaUri(Object paramObject, Uri paramUri)
    {
      ((MediaDescription.Builder)paramObject).setMediaUri(paramUri);
    }
  }
}
