package com.miraria.capture;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class StringDecoder {
  private static int decodeParity;
  private static int decodeCounter = 1;
  private static int intKey = 922986639;
  private static int stateCounter;
  private static int stateParity = 1;
  private static char charKey = '\u65b1';
  private static long longKey = -7996500961243453297L;
  private String text;
  private int number;

  public final String getText() {
    int step = stateCounter + 43;
    stateParity = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return text;
  }

  public final void setText(String text) {
    int step = stateCounter + 61;
    int parity = step % 128;
    stateParity = parity;
    int remainder = step % 2;
    this.text = text;
    if (remainder == 0) {
      int trap = 29 / 0;
    }
    parity += 63;
    stateCounter = parity % 128;
    if (parity % 2 != 0) {
      int trap = 79 / 0;
    }
  }

  // Decodes an obfuscated string and stores the result in out[0].
  private static void decode(String encoded, char keyMask, String table, String key, int tableShift, Object[] out) {
    try {
      int step = decodeCounter + 63;
      decodeParity = step % 128;
      if (step % 2 != 0) {
        throw null;
      }
      char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
      char[] tableChars = (char[]) (table != null ? table.toCharArray() : table);
      char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
      DecodeState state = new DecodeState();
      int keyLength = keyChars.length;
      char[] keyCopy = new char[keyLength];
      int tableLength = tableChars.length;
      char[] tableCopy = new char[tableLength];
      System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
      System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
      keyCopy[0] ^= keyMask;
      tableCopy[2] += (char) tableShift;
      int length = encodedChars.length;
      char[] decoded = new char[length];
      state.index = 0;
      decodeCounter = (decodeParity + 99) % 128;
      while (state.index < length) {
        Throwable failure;
        attempt: {
          int tableIndex;
          int keyIndex;
          try {
            Object[] args = {state};
            Object method = ReflectionCache.find(-410807247);
            if (method == null) {
              int offset = -1 - TextUtils.indexOf("", '0');
              char mask = (char) (16516 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
              long threadTime = SystemClock.currentThreadTimeMillis();
              method = ReflectionCache.load(offset, mask,
                  34 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                  1856037876, false, "", new Class[]{Object.class});
            }
            tableIndex = (Integer) ((Method) method).invoke(null, args);
            Object[] args2 = {state};
            Object method2 = ReflectionCache.find(-199456334);
            if (method2 == null) {
              int offset = ViewConfiguration.getScrollDefaultDelay() >> 16;
              char mask = (char) (16516 - View.MeasureSpec.getSize(0));
              long uptime = SystemClock.elapsedRealtime();
              method2 = ReflectionCache.load(offset, mask, (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 32,
                  2101345911, false, "", new Class[]{Object.class});
            }
            keyIndex = (Integer) ((Method) method2).invoke(null, args2);
          } catch (Throwable thrown) {
            failure = thrown;
            break attempt;
          }
          int mixedKey = keyCopy[state.index % 4] * 32718;
          char tableChar = tableCopy[tableIndex];
          try {
            Object[] args = new Object[3];
            args[2] = (int) tableChar;
            args[1] = mixedKey;
            args[0] = state;
            Object method = ReflectionCache.find(350735504);
            if (method == null) {
              long cpuTime = android.os.Process.getElapsedCpuTime();
              int offset = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1;
              char mask = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 16516);
              int size = 33 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
              Class[] types = new Class[3];
              types[0] = Object.class;
              types[2] = types[1] = int.class;
              method = ReflectionCache.load(offset, mask, size, -1648051371, false, "", types);
            }
            ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            failure = thrown;
            break attempt;
          }
          int mixedSelected = keyCopy[keyIndex] * 32718;
          char selectedTableChar = tableCopy[tableIndex];
          char mixed;
          try {
            Object[] args = new Object[2];
            args[1] = (int) selectedTableChar;
            args[0] = mixedSelected;
            Object method = ReflectionCache.find(633257443);
            if (method == null) {
              float distance = PointF.length(0.0F, 0.0F);
              int offset = distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1;
              long uptimeNanos = SystemClock.elapsedRealtimeNanos();
              char mask = (char) ((uptimeNanos < 0L ? -1 : uptimeNanos == 0L ? 0 : 1)
                  + 16515);
              int size = 33 - View.MeasureSpec.makeMeasureSpec(0, 0);
              Class[] types = new Class[2];
              types[1] = types[0] = int.class;
              method = ReflectionCache.load(offset, mask, size, -1398945242, false, "", types);
            }
            mixed = (Character) ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            failure = thrown;
            break attempt;
          }
          tableCopy[keyIndex] = mixed;
          char current = keyCopy[keyIndex] = state.current;
          int index = state.index;
          decoded[index] = (char) (int) (current ^ encodedChars[index] ^ (longKey ^ 0x9106b8be3703a88fL)
              ^ (int) (intKey ^ 0x9106b8be3703a88fL) ^ (char) (int) (charKey ^ 0x9106b8be3703a88fL));
          state.index = index + 1;
          continue;
        }
        Throwable cause = failure.getCause();
        if (cause != null) {
          throw cause;
        }
        throw failure;
      }
      out[0] = new String(decoded);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final int getNumber() {
    int step = stateCounter + 105;
    stateParity = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return number;
  }

  @Override
  @NotNull
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    char prefixMask = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 28259);
    int prefixShift = KeyEvent.keyCodeFromString("");
    Object[] prefix = new Object[1];
    decode("",
        prefixMask, "\0\0\0\0", "", prefixShift, prefix);
    StringBuilder withText = builder.append(((String) prefix[0]).intern()).append(text).append('\'');
    char separatorMask = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 25486);
    int separatorShift = android.os.Process.getGidForName("") + 1;
    Object[] separator = new Object[1];
    decode("", separatorMask, "\0\0\0\0",
        "", separatorShift, separator);
    String result = withText.append(((String) separator[0]).intern()).append(number).append('}').toString();
    int step = stateCounter + 11;
    stateParity = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return result;
  }

  public final void setNumber(int number) {
    int counter = StringDecoder.stateCounter;
    this.number = number;
    int step = counter + 121;
    stateParity = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
