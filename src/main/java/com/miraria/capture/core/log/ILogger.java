/*
 * Declares an empty logging interface with no methods, usable only as a marker type.
 */
package com.miraria.capture.core.log;

public interface ILogger {}
