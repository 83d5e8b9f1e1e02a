package com.miraria.capture;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for captured events and upload lifecycle; every reference argument is declared
 * non-null.
 */
public interface IOnEventListener {
    void onEventReceived(@NotNull EventCapture2 eventCapture);

    void onUploadStarted(@NotNull String packageName);

    void onUploadFailed(@NotNull String packageName);

    /**
     * Note taskSubtitle is typed Object here while onAudioRecordingReady takes a String.
     */
    void onUploadProgress(long event, @NotNull String packageName, @NotNull String taskTitle, @NotNull Object taskSubtitle, @NotNull String recordingFilepath, @NotNull String timestampImage);

    void onAudioRecordingReady(@NotNull String taskId, @NotNull String taskTitle, @NotNull String taskSubtitle, @NotNull String timestampImage, long duration);
}
