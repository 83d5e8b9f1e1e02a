package com.miraria.capture;

import java.net.URL;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ManagerEventsListener {
    /**
     * Hooks that may rewrite network traffic; each must return a non-null object, either the one
     * given or a replacement.
     */
    public interface IManagerEventsListener {
        @NotNull
        ManagerEventsListener.INetworkObject interceptResponse(@NotNull ManagerEventsListener.INetworkObject networkObject);

        @NotNull
        ManagerEventsListener.INetworkObject interceptRequest(@NotNull ManagerEventsListener.INetworkObject networkObject);
    }

    /**
     * Mutable view of a request or response; setters take non-null values, while body and header
     * getters carry no non-null guarantee.
     */
    public interface INetworkObject {
        @NotNull
        URL getNetworkUrl();

        void setNetworkUrl(@NotNull URL url);

        byte[] getBody();

        void setBody(@NotNull byte[] arr);

        Map<String, String> getNetworkHeaders();

        void setNetworkHeaders(@NotNull Map<String, String> map);
    }
}
