package com.miraria.capture;

import org.jetbrains.annotations.NotNull;

public interface EventSink {
    void onEvent(@NotNull CaptureSource event);
}
