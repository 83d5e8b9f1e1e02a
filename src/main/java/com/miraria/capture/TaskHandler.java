package com.miraria.capture;

import org.jetbrains.annotations.NotNull;

public interface TaskHandler {
    void start();

    void setListener(@NotNull final JsonBackedMap jsonBackedMap);

    void stop();

    @NotNull
    JsonParamMap getResult();

    @NotNull
    String getName();

    void setCallback(@NotNull final Callback2 callback2);

    int getCount();
}
