package com.miraria.capture;

/**
 * Declares two string operations that take a key, resolve and lookup, and either may throw
 * WrappedCaptureException or NullPointerException.
 */
public interface KeyResolver {
	String resolve(String key) throws WrappedCaptureException, NullPointerException;

	String lookup(String key) throws WrappedCaptureException, NullPointerException;
}
