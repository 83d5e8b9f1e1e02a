package com.miraria.capture;

/**
 * Interface for classes which can flush data
 */

public interface Flushable {

	void flush();
	
}
