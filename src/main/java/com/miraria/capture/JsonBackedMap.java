package com.miraria.capture;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Map which can also return its values as json
 */
public interface JsonBackedMap extends KeyedValueSource, Map<String, Object>, Notifier.Listener {

	/** Returns data in json format */
	@NotNull
	JSONObject toJson();
	
}
