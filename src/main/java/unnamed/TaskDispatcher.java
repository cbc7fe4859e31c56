/*
 * Limits how many queued network calls run at once, both overall and per host, and keeps the rest
 * waiting in a ready queue until a slot frees. enqueue either starts a call at once or parks it.
 * When an async call finishes, finished removes it and promotes waiting calls. If nothing is left
 * running, it then runs the idle callback outside the lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskDispatcher
{
  public int maxRequests = 64;
  public int maxRequestsPerHost = 5;
  public Runnable idleCallback;
  public ExecutorService executorService;
  public final Deque<NetworkCall.QueuedCall> readyAsyncCalls = new ArrayDeque<>();
  public final Deque<NetworkCall.QueuedCall> runningAsyncCalls = new ArrayDeque<>();
  public final Deque<NetworkCall> runningSyncCalls = new ArrayDeque<>();

  public synchronized ExecutorService executorService()
  {
    if (this.executorService == null)
      this.executorService = new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(), StringFormatter.threadFactory("OkHttp Dispatcher", false));
    return this.executorService;
  }

  public final <T> void finished(Deque<T> calls, T call, boolean promote)
  {
    int runningCount;
    Runnable runnable;
    synchronized (this)
    {
      if (!calls.remove(call))
        throw new AssertionError("Call wasn't in-flight!");
      if (promote)
        promoteCalls();
      runningCount = runningCallsCount();
      runnable = this.idleCallback;
    }
    // The callback was read under the lock but runs after it is released, so it never executes
    // while holding the dispatcher lock.
    if ((runningCount == 0) && (runnable != null))
    {
      runnable.run();
    }
  }

  public void enqueue(NetworkCall.QueuedCall call)
  {
    synchronized (this)
    {
      // With five calls already running to one host, a sixth to that host waits in readyAsyncCalls
      // even when far fewer than 64 run in total.
      if ((this.runningAsyncCalls.size() < this.maxRequests) && (runningCallsForHost(call) < this.maxRequestsPerHost))
      {
        this.runningAsyncCalls.add(call);
        executorService().execute(call);
      }
      else
      {
        this.readyAsyncCalls.add(call);
      }
    }
  }

  public void executed(NetworkCall call)
  {
    synchronized (this)
    {
      this.runningSyncCalls.add(call);
    }
  }

  /**
   * Expects the caller to hold the dispatcher lock; it walks waiting calls in order, starts each
   * whose host is under its limit, and stops once the total limit is reached.
   */
  public final void promoteCalls()
  {
    if (this.runningAsyncCalls.size() >= this.maxRequests)
      return;
    if (this.readyAsyncCalls.isEmpty())
      return;
    Iterator<NetworkCall.QueuedCall> iterator = this.readyAsyncCalls.iterator();
    while(iterator.hasNext())
    {
      NetworkCall.QueuedCall call = iterator.next();
      if (runningCallsForHost(call) < this.maxRequestsPerHost)
      {
        iterator.remove();
        this.runningAsyncCalls.add(call);
        executorService().execute(call);
      }
      if (this.runningAsyncCalls.size() >= this.maxRequests)
        break;
    }
  }

  public void finishedAsync(NetworkCall.QueuedCall call)
  {
    finished(this.runningAsyncCalls, call, true);
  }

  public void finishedSync(NetworkCall call)
  {
    finished(this.runningSyncCalls, call, false);
  }

  public synchronized int runningCallsCount()
  {
    // Sync calls count toward idleness but not toward the async limits.
    return this.runningAsyncCalls.size() + this.runningSyncCalls.size();
  }

  // web socket calls are not counted against the per-host limit
  public final int runningCallsForHost(NetworkCall.QueuedCall call)
  {
    int count = 0;
    Iterator iterator = this.runningAsyncCalls.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return count;
      NetworkCall.QueuedCall running = (NetworkCall.QueuedCall)iterator.next();
      if (!running.call().isWebSocket)
        if (running.host().equals(call.host()))
          count++;
    }
  }
}
