package com.miraria.capture;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ByteTransformer {
    @NotNull
    byte[] transform(@NotNull byte[] input);

    void configure(@NotNull Map<String, String> settings);
}
