package com.miraria.capture;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public final class StringLookup {

  private static int decodeCounterA;
  private static int decodeCounterB = 1;
  private static char[] encodedChars;
  private static long seed;
  private static int stateA = 1;
  public static final String[] strings;
  private static int stateB;

  static {
    initializeStrings();

    android.view.ViewConfiguration.getMaximumDrawingCacheSize();
    android.graphics.Color.blue(0);
    android.view.ViewConfiguration.getMaximumDrawingCacheSize();
    android.view.View.MeasureSpec.getSize(0);
    android.view.ViewConfiguration.getKeyRepeatTimeout();
    android.os.SystemClock.currentThreadTimeMillis();
    android.media.AudioTrack.getMaxVolume();
    android.text.TextUtils.indexOf("", '0', 0);
    android.os.Process.myPid();
    android.widget.ExpandableListView.getPackedPositionChild(0L);
    android.util.TypedValue.complexToFraction(0, 0f, 0f);
    android.view.ViewConfiguration.getJumpTapTimeout();
    android.view.ViewConfiguration.getEdgeSlop();
    android.view.ViewConfiguration.getKeyRepeatDelay();
    android.view.View.resolveSizeAndState(0, 0, 0);
    android.os.SystemClock.currentThreadTimeMillis();
    android.graphics.Color.green(0);
    android.os.Process.getThreadPriority(0);
    android.text.AndroidCharacter.getMirror('0');
    android.os.Process.getGidForName("");
    android.media.AudioTrack.getMaxVolume();
    android.view.ViewConfiguration.getMaximumFlingVelocity();
    android.view.KeyEvent.normalizeMetaState(0);
    android.view.ViewConfiguration.getScrollBarSize();
    android.widget.ExpandableListView.getPackedPositionGroup(0L);
    android.view.ViewConfiguration.getWindowTouchSlop();
    android.widget.ExpandableListView.getPackedPositionType(0L);
    android.os.Process.getGidForName("");
    android.text.TextUtils.indexOf("", '0', 0);
    android.text.TextUtils.indexOf("", '0', 0);
    android.text.TextUtils.indexOf("", "", 0);
    android.view.ViewConfiguration.getWindowTouchSlop();
    android.view.ViewConfiguration.getKeyRepeatTimeout();
    android.view.View.combineMeasuredStates(0, 0);
    android.view.View.MeasureSpec.getMode(0);
    android.os.Process.myPid();
    android.graphics.Color.red(0);
    android.graphics.Color.rgb(0, 0, 0);
    android.view.KeyEvent.keyCodeFromString("");
    android.view.KeyEvent.normalizeMetaState(0);
    android.media.AudioTrack.getMinVolume();
    android.graphics.Color.argb(0, 0, 0, 0);
    android.view.ViewConfiguration.getTouchSlop();
    android.view.View.combineMeasuredStates(0, 0);
    android.os.SystemClock.elapsedRealtime();
    android.view.ViewConfiguration.getScrollBarFadeDuration();
    android.graphics.PointF.length(0f, 0f);
    android.view.ViewConfiguration.getEdgeSlop();
    android.text.TextUtils.indexOf("", '0', 0);
    android.text.TextUtils.indexOf("", '0', 0);
    android.text.AndroidCharacter.getMirror('0');
    android.graphics.Color.blue(0);
    android.text.AndroidCharacter.getMirror('0');
    android.widget.ExpandableListView.getPackedPositionType(0L);
    android.text.TextUtils.lastIndexOf("", '0', 0, 0);
    android.widget.ExpandableListView.getPackedPositionGroup(0L);
    android.os.Process.getGidForName("");
    android.view.KeyEvent.keyCodeFromString("");
    android.text.TextUtils.indexOf((CharSequence) "", "");
    android.widget.ExpandableListView.getPackedPositionForGroup(0);
    android.view.ViewConfiguration.getEdgeSlop();
    android.os.SystemClock.elapsedRealtime();
    android.view.ViewConfiguration.getPressedStateDuration();
    android.widget.ExpandableListView.getPackedPositionType(0L);
    android.view.ViewConfiguration.getWindowTouchSlop();
    android.view.View.getDefaultSize(0, 0);
    android.view.ViewConfiguration.getMaximumDrawingCacheSize();
    android.graphics.PointF.length(0f, 0f);
    android.os.SystemClock.uptimeMillis();
    android.text.TextUtils.getOffsetAfter("", 0);
    android.widget.ExpandableListView.getPackedPositionGroup(0L);
    android.view.KeyEvent.normalizeMetaState(0);
    String[] decoded = new String[3];
    float scrollFriction = android.view.ViewConfiguration.getScrollFriction();
    char firstKey = (char) (1 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)));
    int firstOffset = android.view.View.MeasureSpec.getSize(0) + 2017;
    double degrees = android.telephony.cdma.CdmaCellLocation.convertQuartSecToDecDegrees(0);
    int firstLength = 5 - (degrees > 0.0d ? 1 : (degrees == 0.0d ? 0 : -1));
    Object[] firstResult = new Object[1];
    decodeString(firstKey, firstOffset, firstLength, firstResult);
    decoded[0] = ((String) firstResult[0]).intern();
    float fraction = android.util.TypedValue.complexToFraction(0, 0f, 0f);
    char secondKey = (char) (fraction > 0f ? 1 : (fraction == 0f ? 0 : -1));
    int secondOffset = (android.view.ViewConfiguration.getDoubleTapTimeout() >> 16) + 2022;
    int secondLength = android.view.KeyEvent.keyCodeFromString("") + 9;
    Object[] secondResult = new Object[1];
    decodeString(secondKey, secondOffset, secondLength, secondResult);
    decoded[1] = ((String) secondResult[0]).intern();
    char thirdKey = (char) (android.text.TextUtils.indexOf("", "", 0) + 2514);
    int thirdOffset = 2030 - android.text.TextUtils.indexOf("", '0', 0);
    int thirdLength = android.widget.ExpandableListView.getPackedPositionGroup(0L) + 7;
    Object[] thirdResult = new Object[1];
    decodeString(thirdKey, thirdOffset, thirdLength, thirdResult);
    decoded[2] = ((String) thirdResult[0]).intern();
    strings = decoded;
    int next = stateA + 99;
    stateB = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
  }

  // Decodes `length` chars of the table starting at `offset` through reflectively resolved helpers
  private static void decodeString(char key, int offset, int length, Object[] output) {
    try {
      LoopIndex index = new LoopIndex();
      long[] values = new long[length];
      index.value = 0;
      Throwable failure;
      while (true) {
        int position = index.value;
        if (position < length) {
          char encoded = encodedChars[offset + position];
          long widened;
          try {
            Object[] args = {(int) encoded};
            Object method = MethodCache.get(1918382457);
            if (method == null) {
              float minVolume = AudioTrack.getMinVolume();
              method = MethodCache.load(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                  (char) (16516 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                  (ViewConfiguration.getPressedStateDuration() >> 16) + 33, -75807044, false, "",
                  new Class[]{int.class});
            }
            widened = (Long) ((Method) method).invoke(null, args);
          } catch (Throwable e) {
            failure = e;
            break;
          }
          long positionValue = position;
          long currentSeed = seed;
          long decodedValue;
          try {
            Object[] args = new Object[4];
            args[3] = (int) key;
            args[2] = currentSeed;
            args[1] = positionValue;
            args[0] = widened;
            Object method = MethodCache.get(-61746036);
            if (method == null) {
              int metaState = KeyEvent.normalizeMetaState(0);
              char methodKey = (char) (TextUtils.getOffsetBefore("", 0) + 16516);
              int methodLength = 33 - Drawable.resolveOpacity(0, 0);
              Class[] parameterTypes = new Class[4];
              Class<Long> longType = long.class;
              parameterTypes[0] = longType;
              parameterTypes[1] = longType;
              parameterTypes[2] = longType;
              parameterTypes[3] = int.class;
              method = MethodCache.load(metaState, methodKey, methodLength, 1970447177, false, "", parameterTypes);
            }
            decodedValue = (Long) ((Method) method).invoke(null, args);
          } catch (Throwable e) {
            failure = e;
            break;
          }
          values[position] = decodedValue;
          try {
            // advances index.value
            Object[] args = {index, index};
            Object method = MethodCache.get(-44979699);
            if (method == null) {
              method = MethodCache.load(-1 - TextUtils.indexOf("", '0', 0, 0),
                  (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16516),
                  android.os.Process.getGidForName("") + 34, 1953684936, false, "",
                  new Class[]{Object.class, Object.class});
            }
            ((Method) method).invoke(null, args);
          } catch (Throwable e) {
            failure = e;
            break;
          }
          decodeCounterB = (decodeCounterA + 49) % 128;
          continue;
        }
        char[] chars = new char[length];
        index.value = 0;
        while (true) {
          int charPosition = index.value;
          if (charPosition >= length) {
            output[0] = new String(chars);
            return;
          }
          decodeCounterA = (decodeCounterB + 75) % 128;
          chars[charPosition] = (char) (int) values[charPosition];
          try {
            // advances index.value
            Object[] args = {index, index};
            Object method = MethodCache.get(-44979699);
            if (method == null) {
              method = MethodCache.load(View.resolveSizeAndState(0, 0, 0), (char) (16516 - View.MeasureSpec.getMode(0)),
                  (android.os.Process.myPid() >> 22) + 33, 1953684936, false, "",
                  new Class[]{Object.class, Object.class});
            }
            ((Method) method).invoke(null, args);
          } catch (Throwable e) {
            failure = e;
            break;
          }
        }
        break;
      }
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Loads the encoded character table and its seed
  public static void initializeStrings() {
    try {
      char[] chars = new char[2038];
      ByteBuffer.wrap(""
          .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2038);
      encodedChars = chars;
      seed = -4511959600749187927L;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
