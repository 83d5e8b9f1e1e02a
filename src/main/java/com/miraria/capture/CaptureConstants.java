package com.miraria.capture;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class CaptureConstants {

    private static int cursor;
    private static int[] table;
    private static int stateToken = 1;

    static {
        init();
        KeyEvent.getMaxKeyCode();
        ViewConfiguration.getMaximumFlingVelocity();
        ViewConfiguration.getFadingEdgeLength();
        new CpuTimeSource((byte) 0);
        stateToken = (cursor + 65) % 128;
    }

    public static void init() {
        table = new int[] {};
    }

    public static final class CpuTimeSource {

        public static int cachedCpuTime;
        public static int callCount;

        public CpuTimeSource(byte b) {
            this();
        }

        private CpuTimeSource() {
        }

        /** Returns the process CPU time, refreshed only once every 5782769 calls */
        public static int cpuTime() {
            int i = callCount;
            int j = i % 5782769;
            callCount = i + 1;
            if (j != 0) {
                return cachedCpuTime;
            }
            cachedCpuTime = (int) (android.os.Process.getElapsedCpuTime());
            return cachedCpuTime;
        }

    }

    public static final class StringDecoder {

        @NotNull
        public static final StringDecoder.Marker marker;
        @NotNull
        private static final CaptureKey settings;

        private static int initState = 1;
        private static int flagCursor;
        private static int flagSeed = 1;
        private static int decodeIndexA;
        private static int seedOffset;
        private static int decodeIndexB = 1;
        private static long xorKey;

        static {
            init();
            CdmaCellLocation.convertQuartSecToDecDegrees(0);
            ExpandableListView.getPackedPositionChild(0L);
            ViewConfiguration.getPressedStateDuration();
            android.os.Process.myPid();
            View.MeasureSpec.makeMeasureSpec(0, 0);
            AndroidCharacter.getMirror('0');
            ViewConfiguration.getKeyRepeatTimeout();
            TextUtils.lastIndexOf("", '0');
            marker = new Marker((byte) 0);
            int firstSeed = Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) - 1;
            Object[] first = new Object[1];
            decode("", firstSeed, first);
            String firstPart = ((String) first[0]).intern();
            int secondSeed = ViewConfiguration.getTouchSlop() >> 8;
            Object[] second = new Object[1];
            decode("", secondSeed, second);
            String secondPart = ((String) second[0]).intern();
            settings = new CaptureKey(firstPart, secondPart, 0L, 28800000L);
            initState = (seedOffset + 13) % 128;
        }

        /** Decodes the given text with the seed and stores the result in result[0] */
        private static void decode(String tag, int seed, Object[] result) {
            try {
                int step = (decodeIndexA + 17) % 128;
                decodeIndexB = step;
                char[] charTag;
                if (tag != null) {
                    step += 15;
                    decodeIndexA = step % 128;
                    charTag = tag.toCharArray();
                    decodeIndexA = (decodeIndexB + 107) % 128;
                } else {
                    charTag = null;
                }
                CharDecoder charDecoder = new CharDecoder();
                char[] charTag2 = CharDecoder.shuffle(xorKey ^ 0x7266FC8DEDDB8898L, charTag, seed);
                charDecoder.firstIndex = 4;
                while (charDecoder.firstIndex < charTag2.length) {
                    int index = charDecoder.firstIndex;
                    int j = charDecoder.secondIndex = index - 4;
                    long mixed = charTag2[index] ^ charTag2[index % 4];
                    long offset = j;
                    long key = xorKey;
                    char decoded;
                    try {
                        Object[] objArr = new Object[3];
                        objArr[2] = Long.valueOf(key);
                        objArr[1] = Long.valueOf(offset);
                        objArr[0] = Long.valueOf(mixed);
                        Object obj = ReflectionCache.lookup(699054856);
                        if (obj == null) {
                            long callerId = android.os.Process.getElapsedCpuTime();
                            int callerSign = Long.compare(callerId, 0L) - 1;
                            char c = (char) (View.getDefaultSize(0, 0) + 16516);
                            obj = ReflectionCache.find(callerSign, c, (33 - Color.blue(0)), -1601581875, false, "", new Class[] { Long.TYPE, Long.TYPE, Long.TYPE });
                        }
                        decoded = (Character) ((Method) obj).invoke(null, objArr);
                    } catch (Throwable th2) {
                        Throwable cause = th2.getCause();
                        throw (cause != null ? cause : th2);
                    }
                    charTag2[index] = decoded;
                    try {
                        Object[] objArr2 = new Object[2];
                        objArr2[1] = charDecoder;
                        objArr2[0] = charDecoder;
                        Object obj2 = ReflectionCache.lookup(-1374419941);
                        if (obj2 == null) {
                            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                            char charCompute = (char) (16515 - TextUtils.indexOf("", '0', 0, 0));
                            float minVolume = AudioTrack.getMinVolume();
                            obj2 = ReflectionCache.find(measureSpec, charCompute, 33 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), 657945566, false, "", new Class[] { Object.class, Object.class });
                        }
                        ((Method) obj2).invoke(null, objArr2);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        throw (cause != null ? cause : th);
                    }
                }
                String decodedText = new String(charTag2, 4, charTag2.length - 4);
                decodeIndexB = (decodeIndexA + 23) % 128;
                result[0] = decodedText;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static final CaptureKey getSettings() {
            int newFlag = flagSeed + 21;
            flagCursor = newFlag % 128;
            if (newFlag % 2 != 0) {
                throw null;
            }
            return settings;
        }

        public static void init() {
            xorKey = -5381478223428306442L;
        }

        /** Rethrows any throwable without declaring it */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class Marker {

            public Marker(byte b) {
                this();
            }

            private Marker() {
            }

        }

    }

}
