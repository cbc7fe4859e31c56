/*
 * Writer that collects characters and sends each finished line to Log.d under the given tag,
 * without the newline. flush and close both emit any partial line left in the buffer.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer
{
  public StringBuilder buffer = new StringBuilder(128);
  public final String tag;
  
  public LogWriter(String tag)
  {
    this.tag = tag;
  }
  
  public void close()
  {
    flushBuffer();
  }
  
  public void flush()
  {
    flushBuffer();
  }
  
  public final void flushBuffer()
  {
    // Skipping an empty buffer means consecutive newlines log nothing: "a\n\nb" logs "a", and "b"
    // appears only after flush or close.
    if (buffer.length() > 0)
    {
      Log.d(tag, buffer.toString());
      buffer.delete(0, buffer.length());
    }
  }
  
  public void write(char[] buffer, int offset, int length)
  {
    for (int i = 0; i < length; i++)
    {
      char c = buffer[(offset + i)];
      if (c == '\n') {
        flushBuffer();
      } else {
        this.buffer.append(c);
      }
    }
  }
}
