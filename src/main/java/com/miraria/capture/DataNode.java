/*
 * Combines a string-keyed map with keyed-value lookup and listener roles, and returns a node for a
 * given key.
 */
package com.miraria.capture;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface DataNode extends KeyedValueSource, Map<String, Object>, Notifier.Listener {

    public DataNode withKey(@NotNull String key);
}
