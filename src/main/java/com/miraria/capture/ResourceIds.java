package com.miraria.capture;

/**
 * Private constructor keeps this holder class from being instantiated.
 */
public final class ResourceIds {
    private ResourceIds() {
    }
}
