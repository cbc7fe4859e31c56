/*
 * SchoolDataAccess subclass that only passes the Context to its parent constructor.
 */
package unnamed;

import android.content.Context;

public class DatabaseHelper extends SchoolDataAccess
{
  public DatabaseHelper(Context context)
  {
    super(context);
  }
}
