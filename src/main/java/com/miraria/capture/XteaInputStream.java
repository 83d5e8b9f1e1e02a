package com.miraria.capture;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class XteaInputStream extends FilterInputStream {

    private static final short DELTA = (short)(Math.pow(2, 15) * (Math.sqrt(5) - 1));
    private static final int CBC = 3;

    private final int count;
    private final int interval;
    private final int limit;
    private int remain = Integer.MAX_VALUE;
    private int cycle = 1;
    private int k0;
    private int k1;
    private int k2;
    private int k3;
    private byte[] buff = new byte[8];
    private byte[] init = new byte[8];
    private byte[] tmp = new byte[8];
    private int p = 8;
    private int len = 8;
    private int mode;

    public XteaInputStream (
            InputStream src // Source stream to be decrypted.
            , int[] key     // Two key words.
            , int dir       // Key schedule variant; 0 derives the schedule from the key alone.
            , byte[] iv     // Initialisation vector, used only in CBC mode.
            , int rounds    // Rounds count, clamped to 5..16.
            , int mode      // Block mode; CBC chains each block with the previous one.
    ) throws IOException
    {
        this (src, key, dir, iv, rounds, mode, (byte) 0);
    }

    private XteaInputStream (
            InputStream src // Source stream to be decrypted.
            , int[] key     // Two key words.
            , int dir       // Key schedule variant; 0 derives the schedule from the key alone.
            , byte[] iv     // Initialisation vector, used only in CBC mode.
            , int rounds    // Rounds count, clamped to 5..16.
            , int mode      // Block mode; CBC chains each block with the previous one.
            , byte t        // Anti conflict... ignore.
    ) throws IOException
    {
        super (new BufferedInputStream(src, 4096));

        this.count = Math.min (Math.max (rounds, 5), 16);
        this.mode = mode;

        if (mode == CBC) System.arraycopy (iv, 0, this.init, 0, 8);

        long k = (key[0] & 0xFFFFFFFFL) << 32 | key[1] & 0xFFFFFFFFL;

        if (dir == 0) {
            this.k0 = (int) k;
            long shifted = k >> 3;
            this.k1 = (int) ((DELTA * shifted) >> 32);
            this.k2 = (int) (k >> 32);
            this.k3 = (int) (shifted + DELTA);
        } else {
            this.k0 = (int) k;
            this.k1 = this.k0 * dir;
            this.k2 = dir ^ this.k0;
            this.k3 = (int) (k >> 32);
        }

        this.interval = 100;
        this.limit = 100;
    }

    @Override
    public boolean markSupported () {
        return false;
    }

    @Override
    public long skip (long count)
    throws java.io.IOException {
        long toSkip = count, i = 0;

        // todo: ver se rola rapido assim
        for (; i < toSkip; ++i) {
            if (read () == -1) {
                break;
            }
        }

        return i;
    }

    @Override
    public int available () throws java.io.IOException {
        loadBlock ();
        return len - p;
    }

    @Override
    public int read () throws java.io.IOException {
        int x;

        loadBlock ();

        if (p >= len) {
            x = -1;
        } else x = buff[p++] & 0xFF;

        return x;
    }

    @Override
    public int read (byte[] result, int off, int len)
    throws java.io.IOException {
        int x, y = off + len;

        for (x = off; x < y; ++x) {
            loadBlock ();

            if (p >= this.len) {
                if (x == off) {
                    return -1;
                } else {
                    return len - (y - x);
                }
            } else result[x] = buff[p++];
        }

        return len;
    }

    private void loadBlock ()
    throws java.io.IOException {
        if (remain == Integer.MAX_VALUE) remain = in.read ();
        if (p == 8) {
            this.buff[0] = (byte) remain;

            if (remain < 0) {
                throw new IllegalStateException ("unexpected block size");
            }

            int q = 1, read;
            for (; q < 8 && (read = in.read (this.buff, q, 8 - q)) > 0; q += read);

            if (q < 8) {
                throw new IllegalStateException ("unexpected block size");
            }

            if (interval == limit) {
                decryptBlock ();
            } else {
                if (cycle <= interval) {
                    decryptBlock ();
                }

                if (cycle < limit) {
                    this.cycle += 1;
                } else this.cycle = 1;
            }

            this.remain = in.read ();
            this.p = 0;
            this.len = remain < 0 ? (8 - (this.buff[7] & 0xFF)) : (8);
        }
    }

    /**
     * Decrypts a 64bits lonk inplace.
     */
    private void decryptBlock () {
        if (mode == CBC) {
            System.arraycopy (buff, 0, tmp, 0, buff.length);
        }

        final byte[] block = this.buff;
        int v0 = (0xFF000000 & (block[0] << 24)) + (0x00FF0000 & (block[1] << 16)) +
                (0x0000FF00 & (block[2] << 8)) + (0x000000FF & (block[3]));
        int v1 = (0xFF000000 & (block[4] << 24)) + (0x00FF0000 & (block[5] << 16)) +
                (0x0000FF00 & (block[6] << 8)) + (0x000000FF & (block[7]));

        int i, k;
        for (i = 0, k = 0; i < this.count; ++i) {
            k = (count - i) * DELTA;
            v1 -= (v0 << 4) + k2 ^ v0 + k ^ (v0 >>> 5) + k3;
            v0 -= (v1 << 4) + k0 ^ v1 + k ^ (v1 >>> 5) + k1;
        }

        block[0] = (byte) (v0 >> 24);
        block[1] = (byte) (v0 >> 16);
        block[2] = (byte) (v0 >> 8);
        block[3] = (byte) v0;
        block[4] = (byte) (v1 >> 24);
        block[5] = (byte) (v1 >> 16);
        block[6] = (byte) (v1 >> 8);
        block[7] = (byte) v1;

        if (mode == CBC) {
            for (int i_24 = 0; i_24 < 8; ++i_24) {
                buff[i_24] = (byte) (buff[i_24] ^ init[i_24]);
            }
            System.arraycopy (tmp, 0, init, 0, tmp.length);
        }
    }

}
