package com.miraria.capture;

public final class CursorPair {
    public int readPosition;
    public int writePosition;
}
