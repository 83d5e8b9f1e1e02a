package com.miraria.capture;

interface EntryFactory {
    String name();
    IndexEntry resolve(ConfigSource cs);
}
