package com.miraria.capture;

/**
 * Supplies a single string through getText.
 */
public interface TextProvider {
	String getText();
}
