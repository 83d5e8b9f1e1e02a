/*
 * Shared executors for the app: a main-thread handler, one task pool fed by a priority queue, and
 * one named timer.
 */
package app.playtime;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.concurrent.PriorityBlockingQueue;

import text.TextBuilder;
import executor.RejectedTaskHandler;

public abstract class AppExecutors {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final TaskThreadPoolExecutor taskExecutor = new TaskThreadPoolExecutor(1, 1, 1_000, TimeConstants.timeUnit, new PriorityBlockingQueue(), new RejectedTaskHandler());
  /**
   * Creating the Timer starts its thread, named after the thread that first loads this class.
   */
  public static final Timer waiterTimer = new Timer(TextBuilder.builderOf("privonor-waiter-").append(Thread.currentThread().getName()).toString());
}
