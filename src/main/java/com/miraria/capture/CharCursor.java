package com.miraria.capture;

public final class CharCursor {
    public char current;
    public int index;
}
