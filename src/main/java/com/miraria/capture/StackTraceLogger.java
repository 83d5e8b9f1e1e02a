/*
 * Writes a short tag for each lifecycle callback when logging is enabled and the static level is
 * within that callback's threshold. The tag holds the current thread's name and, when the stack is
 * deep enough, the last part of a calling frame's class name. Every format string and name is
 * produced at run time by one of two decoders. decodeKeyed runs a round-based block cipher over
 * pairs of ints, and decodeChars transforms each character through reflectively resolved methods
 * and a long key. Both decoders read the static keys set by initState, so the static initializer
 * calls initState before any decoding. Static counters kept in the range 0 to 127 are updated on
 * every path and shared by all instances.
 */
package com.miraria.capture;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Locale;

public final class StackTraceLogger implements LifecycleListener {
    /**
     * Counters used by the decoders, each stored modulo 128; seqB starts at 1.
     */
    private static int seqA;
    private static int seqB = 1;
    /**
     * stateIndex and lastIndex are advanced in turn by the callbacks. With stateIndex starting at
     * 1, a first onStart sets lastIndex to (1 + 45) % 128 = 46.
     */
    private static int stateIndex = 1;
    /**
     * Key schedule for decodeKeyed. When it is non-null, each word is first passed through a
     * resolved int-to-int method. The rounds then read buffer[0] to buffer[15], and the final step
     * reads buffer[16] and buffer[17].
     */
    private static int[] keyWords;
    /**
     * Long key for decodeChars, XORed with a fixed constant before it masks each transformed
     * character.
     */
    private static long xorKey;
    private static int lastIndex;
    private static String cachedName;
    /**
     * Together with enabled, gates every callback. With the static initializer's value of 2,
     * onStart's test level <= 3 and onResume's test level <= 2 both pass.
     */
    private static int level;
    private static boolean enabled;
    /**
     * Counters that the method scan in the static initializer updates modulo 128.
     */
    private static int stateA;
    private static int stateB;
    private String tag = null;
    /**
     * Fixed to Locale.US so String.format gives the same digits and case mapping on every device,
     * whatever its default locale.
     */
    private final Locale locale = Locale.US;

    static {
        stateA = 1;
        // Must run before the decodeKeyed and decodeChars calls below, because both read keyWords
        // and xorKey.
        initState();
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getPressedStateDuration();
        int[] seedA = {};
        // The key repeat timeout is in milliseconds, so shifting it right by 16 gives 0 for any
        // timeout under 65536 ms, and ka is then 10.
        int ka = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10;
        Object[] out = new Object[1];
        decodeKeyed(seedA, ka, out);
        // intern() returns the canonical pooled instance of the decoded text.
        cachedName = ((String) out[0]).intern();
        level = 2;
        enabled = true;
        // Scans the methods of a decoded class name; any failure is ignored.
        try {
            int[] seedB = {};
            int kb = 12 - (ViewConfiguration.getLongPressTimeout() >> 16);
            Object[] outB = new Object[1];
            decodeKeyed(seedB, kb, outB);
            String className = ((String) outB[0]).intern();
            // The class name is joined from two decoded pieces before Class.forName loads it.
            // getMethods returns its public methods, including inherited ones.
            StringBuilder builder = new StringBuilder().append(className);
            int[] seedSuffix = {-732042091, -1938618621};
            int ks = TextUtils.indexOf("", "", 0) + 4;
            Object[] outSuffix = new Object[1];
            decodeKeyed(seedSuffix, ks, outSuffix);
            Method[] methods = Class.forName(builder.append(((String) outSuffix[0]).intern()).toString()).getMethods();
            int length = methods.length;
            stateA = (stateB + 53) % 128;
            for (int i2 = 0; i2 < length; i2++) {
                stateB = (stateA + 41) % 128;
                Method method = methods[i2];
                int[] seedC = {-778989725, 1277415776};
                // For any touch slop under 256, the shift yields 0, so km is 1.
                int km = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] outC = new Object[1];
                decodeKeyed(seedC, km, outC);
                String methodName = ((String) outC[0]).intern();
                // A method whose name equals the first decoded name is skipped before the second
                // name is compared.
                if (methodName.equals(method.getName())) {
                    continue;
                }
                int kn = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 43441;
                Object[] outD = new Object[1];
                decodeChars("", kn, outD);
                String methodName2 = ((String) outD[0]).intern();
                methodName2.equals(method.getName());
                stateA = (stateB + 53) % 128;
            }
        } catch (Throwable th) {
            // The catch takes any Throwable, such as ClassNotFoundException from Class.forName or
            // an error from a decoder. A failure in the scan therefore never fails class
            // initialization.
            android.os.Process.getThreadPriority(0);
            TypedValue.complexToFraction(0, 0.0F, 0.0F);
            th.getMessage();
        }
    }

    private static String describeStack(Thread thread) {
        // Returns one string with a line for each frame of the given thread. Each frame's toString
        // is wrapped between a decoded prefix and a decoded suffix, in a StringBuffer presized to
        // 500 characters.
        StringBuffer stringBuffer = new StringBuffer(500);
        StackTraceElement[] stackTrace = thread.getStackTrace();
        stateIndex = (lastIndex + 101) % 128;
        for (int i = 0; i < stackTrace.length; i++) {
            StringBuilder builder = new StringBuilder();
            int[] seedA = {};
            int px = TextUtils.indexOf("", "", 0, 0) + 5;
            Object[] out = new Object[1];
            decodeKeyed(seedA, px, out);
            StringBuilder append = builder.append(((String) out[0]).intern()).append(stackTrace[i].toString());
            int[] seedB = {-1819357850, 527125085};
            float length2 = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0, so the sign term is 0 and py is 1.
            int py = (length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1) + 1;
            Object[] outB = new Object[1];
            decodeKeyed(seedB, py, outB);
            stringBuffer.append(append.append(((String) outB[0]).intern()).toString());
            stateIndex = (lastIndex + 109) % 128;
        }
        String result = stringBuffer.toString();
        lastIndex = (stateIndex + 45) % 128;
        return result;
    }

    @Override
    public final void onStart() {
        // Advances lastIndex from stateIndex before the gate is tested.
        int index = stateIndex;
        lastIndex = (index + 45) % 128;
        // Enabled with level at most 3 builds the caller tag and returns; otherwise the counter is
        // advanced by 9.
        if (enabled && level <= 3) {
            callerTag();
            Color.red(0);
            return;
        }
        index += 9;
        lastIndex = index % 128;
        if (index % 2 != 0) {
            int i = 80 / 0;
        }
    }

    @Override
    public final void onResume() {
        if (enabled) {
            int i = lastIndex + 55;
            stateIndex = i % 128;
            // Both arms of the ternary test level <= 2, so the parity of i does not change which
            // levels log.
            if (i % 2 == 0 ? level <= 2 : level <= 2) {
                callerTag();
                Gravity.getAbsoluteGravity(0, 0);
                return;
            }
        }
        int i = stateIndex + 87;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onPause() {
        // Worked example with lastIndex 46: i is 105 and stateIndex becomes 105. Then i1 + 33 is
        // 138, so lastIndex becomes 10, i2 is 0, and the level <= 5 arm applies.
        int i = lastIndex + 59;
        int i1 = i % 128;
        stateIndex = i1;
        if (i % 2 == 0) {
            throw null;
        }
        if (enabled) {
            i1 += 33;
            lastIndex = i1 % 128;
            int i2 = i1 % 2;
            // This local shadows the static field of the same name and holds its value for the
            // parity-dependent test below.
            int level = StackTraceLogger.level;
            // An odd step applies the tighter threshold of 3; an even step allows up to 5.
            if (i2 != 0 ? level <= 3 : level <= 5) {
                callerTag();
                android.os.Process.myPid();
                return;
            }
        }
    }

    @Override
    public final void onStop() {
        // Continuing the worked counters, lastIndex 10 gives i = 25, so stateIndex is 25, and
        // lastIndex then becomes (25 + 49) % 128 = 74.
        int i = lastIndex + 15;
        int i1 = i % 128;
        stateIndex = i1;
        if (i % 2 == 0) {
            throw null;
        }
        if (enabled) {
            i1 += 49;
            lastIndex = i1 % 128;
            // onStop has the widest threshold of the callbacks, 6.
            if (level <= 6) {
                callerTag();
                ExpandableListView.getPackedPositionType(0L);
                return;
            }
        }
    }

    /**
     * Not a listener override. It logs when level is at most 4, then advances lastIndex from
     * stateIndex by 15.
     */
    public final void logStop() {
        int i = stateIndex + 49;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        if (enabled && level <= 4) {
            callerTag();
            View.combineMeasuredStates(0, 0);
            lastIndex = (stateIndex + 15) % 128;
        }
    }

    private String callerTag() {
        // The tag comes out in one of three shapes. A stack with fewer than 5 frames gives a
        // format with the thread name only. A normal stack gives a format with the last class-name
        // part and the thread name. An Exception while reading the stack gives a thread-name-only
        // format.
        lastIndex = (stateIndex + 111) % 128;
        String name = Thread.currentThread().getName();
        String result;
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Frame 4 is read at a fixed depth below this method. Adding or removing a call level
            // between a callback and callerTag shifts which frame supplies the class name.
            if (stackTrace.length < 5) {
                describeStack(Thread.currentThread());
                SystemClock.elapsedRealtime();
                Locale locale = this.locale;
                int i = 3109 - TextUtils.getOffsetAfter("", 0);
                Object[] objArr = new Object[1];
                decodeChars("", i, objArr);
                return String.format(locale, ((String) objArr[0]).intern(), name);
            }
            String className = stackTrace[4].getClassName();
            // MeasureSpec.getSize(0) is 0, so i2 is 40063.
            int i2 = 40063 - View.MeasureSpec.getSize(0);
            Object[] objArr2 = new Object[1];
            decodeChars("", i2, objArr2);
            // String.split treats the decoded separator as a regular expression. A class name with
            // no match comes back whole as the only element, and the last element is kept.
            String[] split = className.split(((String) objArr2[0]).intern());
            String str3 = split[split.length - 1];
            Locale locale2 = this.locale;
            int i3 = 2129 - TextUtils.indexOf("", "", 0);
            Object[] objArr3 = new Object[1];
            decodeChars("", i3, objArr3);
            result = String.format(locale2, ((String) objArr3[0]).intern(), str3, name);
        } catch (Exception e) {
            Color.alpha(0);
            Locale locale3 = this.locale;
            int i4 = 3108 - ImageFormat.getBitsPerPixel(0);
            Object[] objArr4 = new Object[1];
            decodeChars("", i4, objArr4);
            return String.format(locale3, ((String) objArr4[0]).intern(), name);
        }
        int i = stateIndex + 83;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Decodes pairs of packed ints into characters with a round-based cipher keyed by keyWords.
    private static void decodeKeyed(int[] ints, int length, Object[] cellOutput) {
        // Each pair of input ints yields four output chars, so sb is twice the length of ints. The
        // input length must be even because ints[pos + 1] is read. The result keeps the first
        // length chars. wrapper.index is not advanced in this method; it is passed to the method
        // resolved with id 561240346 after each block.
        try {
            AesUtil wrapper = new AesUtil();
            char[] c = new char[4];
            char[] sb = new char[ints.length * 2];
            int[] keys = keyWords;
            // Each key word goes through a reflectively resolved int-to-int method. When the
            // lookup returns null, findMethod is called with the same id arguments on every
            // branch.
            if (keys != null) {
                seqB = (seqA + 41) % 128;
                int count = keys.length;
                int[] transformed = new int[count];
                for (int i = 0; i < count; i++) {
                    int key = keys[i];
                    int value;
                    try {
                        Object[] objArr = {key};
                        Object method = MethodResolver.resolve(1918888904);
                        if (method == null) {
                            int resolveSize = View.resolveSize(0, 0);
                            char ch = (char) (16516 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            method = MethodResolver.findMethod(resolveSize, ch,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 32, -75719667, false, "",
                                    new Class[]{int.class});
                        }
                        value = (Integer) ((Method) method).invoke(null, objArr);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    transformed[i] = value;
                }
                keys = transformed;
            }
            int keyLength = keys.length;
            int[] buffer = new int[keyLength];
            int[] current = keyWords;
            if (current != null) {
                int count = current.length;
                int[] transformed = new int[count];
                seqA = (seqB + 1) % 128;
                for (int i = 0; i < count; i++) {
                    int step = seqA + 67;
                    seqB = step % 128;
                    int key = current[i];
                    int value;
                    try {
                        Object[] objArr = {key};
                        Object method = MethodResolver.resolve(1918888904);
                        if (method == null) {
                            if (step % 2 == 0) {
                                int touchSlop = ViewConfiguration.getWindowTouchSlop() >> 8;
                                char ch = (char) (16516 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = MethodResolver.findMethod(touchSlop, ch,
                                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 32,
                                        -75719667, false, "", new Class[]{int.class});
                            } else {
                                int axis = MotionEvent.axisFromString("") + 1;
                                char ch = (char) (TextUtils.lastIndexOf("", '0') + 16517);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = MethodResolver.findMethod(axis, ch,
                                        34 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        -75719667, false, "", new Class[]{int.class});
                            }
                        }
                        value = (Integer) ((Method) method).invoke(null, objArr);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    transformed[i] = value;
                }
                current = transformed;
            }
            // The transformed words are copied into buffer, so the reverse calls below act on
            // buffer and not on current.
            System.arraycopy(current, 0, buffer, 0, keyLength);
            wrapper.index = 0;
            seqB = (seqA + 7) % 128;
            while (wrapper.index < ints.length) {
                int pos = wrapper.index;
                int word = ints[pos];
                // Each int is split into a high and a low 16-bit char, then the halves are
                // rebuilt. For example, 0x00410042 gives c0 = 0x0041 and c1 = 0x0042, and left
                // becomes 0x00410042 again.
                char c0 = c[0] = (char) (word >> 16);
                char c1 = c[1] = (char) word;
                char c2 = c[2] = (char) (ints[pos + 1] >> 16);
                char c3 = c[3] = (char) ints[pos + 1];
                wrapper.left = (c0 << 16) + c1;
                wrapper.right = (c2 << 16) + c3;
                // reverse is called on buffer once before the rounds and once after the final XOR
                // step, in a pair for each block.
                AesUtil.reverse(buffer);
                int round = 0;
                while (round < 16) {
                    int step = seqB + 57;
                    seqA = step % 128;
                    boolean odd = step % 2 != 0;
                    // In each round, left is XORed with the round's key word and passed through
                    // transformWord, and the resolved method combines the result with wrapper.
                    // Then the halves rotate: the old right becomes left, and the method's result
                    // becomes right.
                    int mixed = AesUtil.transformWord(wrapper.left ^= buffer[round]);
                    int decoded;
                    try {
                        Object[] objArr = {wrapper, mixed, wrapper, wrapper};
                        Object method = MethodResolver.resolve(1375784599);
                        if (method == null) {
                            if (odd) {
                                method = MethodResolver.findMethod(TextUtils.getTrimmedLength(""),
                                        (char) (View.getDefaultSize(0, 0) + 16516),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 33, -618415790,
                                        false, "",
                                        new Class[]{Object.class, int.class, Object.class, Object.class});
                            } else {
                                float minVolume = AudioTrack.getMinVolume();
                                method = MethodResolver.findMethod(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                        (char) (MotionEvent.axisFromString("") + 16517),
                                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 33, -618415790, false, "",
                                        new Class[]{Object.class, int.class, Object.class, Object.class});
                            }
                        }
                        decoded = (Integer) ((Method) method).invoke(null, objArr);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    wrapper.left = wrapper.right;
                    wrapper.right = decoded;
                    if (odd) {
                        // The step counter's parity picks both the findMethod branch above and how
                        // far round moves on.
                        round += 85;
                    } else {
                        round++;
                    }
                }
                int left = wrapper.left;
                int right = wrapper.right;
                // After the rounds, the halves are swapped and XORed with buffer[16] and
                // buffer[17].
                int newRight = left ^ buffer[16];
                wrapper.right = newRight;
                int newLeft = right ^ buffer[17];
                wrapper.left = newLeft;
                // An unsigned shift takes the high 16 bits, so a negative word still gives its
                // true top char.
                c[0] = (char) (newLeft >>> 16);
                c[1] = (char) newLeft;
                c[2] = (char) (newRight >>> 16);
                c[3] = (char) newRight;
                AesUtil.reverse(buffer);
                int outPos = wrapper.index;
                // The four chars of block index land at positions 2*index to 2*index + 3 of sb.
                sb[outPos * 2] = c[0];
                sb[outPos * 2 + 1] = c[1];
                sb[outPos * 2 + 2] = c[2];
                sb[outPos * 2 + 3] = c[3];
                try {
                    Object[] objArr2 = {wrapper, wrapper};
                    Object method2 = MethodResolver.resolve(561240346);
                    if (method2 == null) {
                        int first = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
                        char ch = (char) (16516 - TextUtils.getTrimmedLength(""));
                        float minVolume = AudioTrack.getMinVolume();
                        method2 = MethodResolver.findMethod(first, ch,
                                33 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), -1471107361, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) method2).invoke(null, objArr2);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // length keeps only the first length chars, dropping any characters past the requested
            // length in the last block.
            cellOutput[0] = new String(sb, 0, length);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked throwables from the reflective calls without a throws
            // clause on this method.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes each character through a resolved transform mixed with xorKey.
    private static void decodeChars(String input, int length, Object[] cellOutput) {
        // Works in two passes driven by size. width carries the length argument to the resolved
        // methods, and height is the cursor, which is advanced by the method resolved with id
        // -1980639986. The first pass turns each char into a masked long, and the second narrows
        // each long back to a char.
        try {
            char[] chars;
            if (input != null) {
                seqA = (seqB + 61) % 128;
                chars = input.toCharArray();
            } else {
                chars = null;
            }
            Size size = new Size();
            size.width = length;
            int count = chars.length;
            long[] longs = new long[count];
            size.height = 0;
            while (size.height < chars.length) {
                int pos = size.height;
                char ch = chars[pos];
                long longValue;
                try {
                    // The char is widened to int for the resolved method, which also receives size
                    // twice and returns a Long.
                    Object[] objArr = {(int) ch, size, size};
                    Object method = MethodResolver.resolve(1148129654);
                    if (method == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = MethodResolver.findMethod(1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) (TextUtils.indexOf("", '0') + 16517),
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 33, -850630989, false, "",
                                new Class[]{int.class, Object.class, Object.class});
                    }
                    longValue = (Long) ((Method) method).invoke(null, objArr);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The mask xorKey ^ constant is the same for every character, so each position is
                // transformed independently of its neighbours.
                longs[pos] = longValue ^ (xorKey ^ 0xd6a8d53a6153aef0L);
                try {
                    Object[] objArr2 = {size, size};
                    Object method2 = MethodResolver.resolve(-1980639986);
                    if (method2 == null) {
                        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        char ch2 = (char) (16516 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        method2 = MethodResolver.findMethod(makeMeasureSpec, ch2,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 32, 13804235,
                                false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) method2).invoke(null, objArr2);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            char[] chars2 = new char[count];
            size.height = 0;
            while (size.height < chars.length) {
                int pos = size.height;
                // Casting long to int and then to char keeps only the low 16 bits of each masked
                // value.
                chars2[pos] = (char) (int) longs[pos];
                try {
                    Object[] objArr3 = {size, size};
                    Object method3 = MethodResolver.resolve(-1980639986);
                    if (method3 == null) {
                        method3 = MethodResolver.findMethod(TextUtils.indexOf("", ""),
                                (char) (16516 - (android.os.Process.myTid() >> 22)), 33 - Color.blue(0),
                                13804235, false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) method3).invoke(null, objArr3);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                seqA = (seqB + 109) % 128;
            }
            String str = new String(chars2);
            seqA = (seqB + 111) % 128;
            // The decoded text is returned through the one-element array, as decodeKeyed does.
            cellOutput[0] = str;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets both decoder keys. Because it is public, a later call replaces them for every decode
     * that follows.
     */
    public static void initState() {
        keyWords = new int[]{};
        xorKey = -7108499993117343129L;
    }

    /**
     * Generic type erasure makes the cast unchecked, so the original throwable is thrown
     * unchanged. The RuntimeException return type lets callers write throw sneakyThrow(t), which
     * the compiler treats as ending the path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
