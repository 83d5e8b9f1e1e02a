package com.miraria.capture;

import java.util.List;
import java.util.Set;

interface ConfigSource {
    List<ConfigSource> findChildren(String parentKey) throws NullPointerException;

    String lookupString(String key) throws NullPointerException;

    List<String> lookupStrings(String key) throws NullPointerException;

    Boolean lookupFlag(String param) throws NullPointerException;

    Set<String> getKeys();

    List<Integer> lookupIntegers(String key) throws NullPointerException;

    ConfigSource getChild(String key) throws NullPointerException;

    boolean hasKey(String parentKey);

    Long lookupLong(String key) throws NullPointerException;
}
