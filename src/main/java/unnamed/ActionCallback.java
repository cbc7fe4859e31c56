/*
 * Callback whose run may throw ExecutionException or InterruptedException to its caller.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract interface ActionCallback
{
  public abstract void run()
    throws ExecutionException, InterruptedException;
}
