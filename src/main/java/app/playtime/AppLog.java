/*
 * Static logging facade in which every level method funnels into write, which builds one line from
 * a timestamp, a one-letter level, a tag, an optional message and an optional throwable, then
 * appends it to logFile. Nothing is written until logFile is set. Both error overloads also notify
 * whatever ErrorListener is held in listenerRef. print alone also echoes to the Android log.
 */
package app.playtime;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import telemetry.event.ErrorListener;

public abstract class AppLog {
  /**
   * Read once into a local per error call, so a listener swapped or cleared concurrently cannot
   * change between the null check and the callback.
   */
  public static final AtomicReference<ErrorListener> listenerRef = new AtomicReference<>();
  /**
   * Null disables file output. Otherwise each line reopens this file in append mode, so no handle
   * stays open between calls.
   */
  public static File logFile = null;

  public static void print(String str) {
    write("p", "Privonor", str, null);
    // Output to the Android log happens only when this fixed tag is loggable at INFO; the file
    // line is written either way.
    if (Log.isLoggable("Privonor", Log.INFO)) {
      Log.i("Privonor", str);
    }
  }

  public static void debug(String str, String str2) {
    write("d", str, str2, null);
  }

  // Appends a formatted line to the log file, if one is set; I/O failures are ignored.
  public static void write(
      String str, String str2, String str3, Throwable th) {
    String str4;
    if (logFile == null) {
      return;
    }
    try {
      StringBuilder sb = new StringBuilder();
      sb.append(
          new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss").format(new Date()));
      sb.append(" - ");
      sb.append(str);
      sb.append("/");
      sb.append(str2);
      // With a null message the ": " part is dropped, so warn("Net", ex) yields "<date> - w/Net -
      // java.io.IOException: reset" for an IOException with message "reset".
      if (str3 != null) {
        sb.append(": ");
        sb.append(str3);
      }
      if (th != null) {
        sb.append(" - ");
        sb.append(th.toString());
      }
      sb.append('\n');
      str4 = sb.toString();
    } catch (Exception e) {
      return;
    }
    if (str4 == null) {
      return;
    }
    // The class lock serializes appends, so lines from concurrent threads do not interleave inside
    // the file.
    synchronized (AppLog.class) {
      Writer fileWriter = null;
      try {
        fileWriter = new FileWriter(logFile, true);
        fileWriter.write(str4);
        try {
          fileWriter.close();
        } catch (Exception unused) {
        }
      } catch (Exception e) {
        if (fileWriter != null) {
          try {
            fileWriter.close();
          } catch (Exception unused1) {
          }
        }
      } catch (Throwable th2) {
        if (fileWriter != null) {
          try {
            fileWriter.close();
          } catch (Exception unused2) {
          }
        }
        throw th2;
      }
    }
  }

  public static void warn(String str, Throwable th) {
    write("w", str, null, th);
  }

  public static void error(String tag, String msg) {
    write("e", tag, msg, null);
    final ErrorListener listener = listenerRef.get();
    if (listener != null) {
      listener.onError(tag, msg);
    }
  }

  public static void error(String tag, Throwable th, String msg) {
    write("e", tag, msg, th);
    final ErrorListener listener = listenerRef.get();
    if (listener != null) {
      // Unlike the other overload, the listener receives the throwable as well.
      listener.onError(tag, th, msg);
    }
  }

  public static void info(String tag, String msg) {
    write("i", tag, msg, null);
  }

  public static void warn(String str, Throwable th, String msg) {
    write("w", str, msg, th);
  }

  public static void verbose(String str, String str2) {
    write("v", str, str2, null);
  }

  public static void warn(String str, String str2) {
    write("w", str, str2, null);
  }
}
