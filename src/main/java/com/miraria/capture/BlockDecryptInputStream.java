package com.miraria.capture;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BlockDecryptInputStream
  extends FilterInputStream
{
  private int blockCounter = 1;
  private int nextByte = Integer.MAX_VALUE;
  private final int rounds;
  private byte[] block;
  private byte[] chainVector;
  private byte[] savedBlock;
  private int[] words;
  private int position;
  private int limit;
  private int mode;
  private AesTables tables;
  private final int decryptedPerCycle;
  private final int cycleLength;

  public BlockDecryptInputStream(InputStream stream, int[] key, byte[] iv, int rounds, boolean flag, int mode) throws IOException {
    this(stream, key, iv, rounds, false, mode, (byte) 0);
  }

  @Override
  public final int read() throws IOException {
    fillBlock();
    int position = this.position;
    if (position >= limit) {
      return -1;
    }
    byte[] block = this.block;
    this.position = position + 1;
    return block[position] & 0xff;
  }

  private BlockDecryptInputStream(InputStream stream, int[] key, byte[] iv, int rounds, boolean flag, int mode, byte marker) throws IOException {
    super(new BufferedInputStream(stream, 4096));
    this.rounds = Math.min(Math.max(rounds, 3), 16);
    block = new byte[8];
    chainVector = new byte[8];
    savedBlock = new byte[8];
    words = new int[2];
    position = 8;
    limit = 8;
    this.mode = mode;
    if (mode == 2) {
      System.arraycopy(iv, 0, chainVector, 0, 8);
    }
    tables = new AesTables(key, this.rounds, true, false);
    decryptedPerCycle = 100;
    cycleLength = 100;
  }

  @Override
  public final int read(byte[] buffer, int offset, int count) throws IOException {
    int end = offset + count;
    for (int index = offset; index < end; index++) {
      fillBlock();
      int position = this.position;
      if (position >= limit) {
        if (index == offset) {
          return -1;
        }
        return count - (end - index);
      }
      byte[] block = this.block;
      this.position = position + 1;
      buffer[index] = block[position];
    }
    return count;
  }

  private void decryptBlock() {
    if (mode == 2) {
      byte[] block = this.block;
      System.arraycopy(block, 0, this.savedBlock, 0, block.length);
    }
    byte[] block = this.block;
    int left = (block[0] << 24 & ~0xffffff) + (block[1] << 16 & 0xff0000) + (block[2] << 8 & 0xff00) + (block[3] & 0xff);
    int right = (~0xffffff & block[4] << 24) + (0xff0000 & block[5] << 16) + (0xff00 & block[6] << 8) + (block[7] & 0xff);
    int rounds = this.rounds;
    AesTables tables = this.tables;
    PresentCipher.crypt(left, right, false, rounds, tables.primaryKeys, tables.secondaryKeys, this.words);
    int[] words = this.words;
    int outLeft = words[0];
    int outRight = words[1];
    byte[] output = this.block;
    output[0] = (byte) (outLeft >> 24);
    output[1] = (byte) (outLeft >> 16);
    output[2] = (byte) (outLeft >> 8);
    output[3] = (byte) outLeft;
    output[4] = (byte) (outRight >> 24);
    output[5] = (byte) (outRight >> 16);
    output[6] = (byte) (outRight >> 8);
    output[7] = (byte) outRight;
    if (mode == 2) {
      for (int index = 0; index < 8; index++) {
        this.block[index] ^= chainVector[index];
      }
      byte[] savedBlock = this.savedBlock;
      System.arraycopy(savedBlock, 0, chainVector, 0, savedBlock.length);
    }
  }

  // Loads and decrypts the next 8-byte block once the current one is used up;
  // the last block's final byte gives the padding length.
  private int fillBlock() throws IOException {
    if (nextByte == Integer.MAX_VALUE) {
      nextByte = in.read();
    }
    int position = this.position;
    int fullBlock = 8;
    if (position == 8) {
      byte[] block = this.block;
      int first = nextByte;
      block[0] = (byte) first;
      if (first < 0) {
        throw new IllegalStateException("unexpected block size");
      }
      int filled = 1;
      do {
        int read = in.read(this.block, filled, 8 - filled);
        if (read <= 0) {
          break;
        }
        filled += read;
      } while (filled < 8);
      if (filled < 8) {
        throw new IllegalStateException("unexpected block size");
      }
      int decryptedPerCycle = this.decryptedPerCycle;
      if (decryptedPerCycle == cycleLength) {
        decryptBlock();
      } else {
        if (this.blockCounter <= decryptedPerCycle) {
          decryptBlock();
        }
        int blockCounter = this.blockCounter;
        if (blockCounter < cycleLength) {
          this.blockCounter = blockCounter + 1;
        } else {
          this.blockCounter = 1;
        }
      }
      int next = nextByte = in.read();
      this.position = 0;
      limit = next < 0 ? 8 - (this.block[7] & 0xff) : fullBlock;
    }
    return limit;
  }

  @Override
  public final int available() throws IOException {
    fillBlock();
    return limit - position;
  }

  @Override
  public final boolean markSupported() {
    return false;
  }

  @Override
  public final long skip(long count) throws IOException {
    long skipped;
    for (skipped = 0L; skipped < count && read() != -1; skipped += 1L) {}
    return skipped;
  }
}
