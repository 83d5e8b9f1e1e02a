/*
 * Stand-in for the feature-flag Java SDK (nordevex.sdk.java; not served): evaluates a feature as its
 * "defaultValue" in the features JSON ({"KEY": {"defaultValue": ...}}); targeting rules are not
 * evaluated. A missing feature, or a value of another type, gives the caller's default.
 */
package nordevex.sdk.java;

import org.json.JSONException;
import org.json.JSONObject;

public class NordeVex {
    private JSONObject features;
    private String attributesJson;

    public NordeVex(GBContext context) {
        setFeatures(context.getFeaturesJson());
        this.attributesJson = context.getAttributesJson();
    }

    public void setFeatures(String featuresJson) {
        JSONObject parsed;
        try {
            parsed = featuresJson == null || featuresJson.trim().isEmpty() ? new JSONObject() : new JSONObject(featuresJson);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.features = parsed;
    }

    public void setAttributes(String attributesJson) {
        this.attributesJson = attributesJson;
    }

    public String getAttributesJson() {
        return attributesJson;
    }

    private Object valueOf(String key) {
        JSONObject feature = features.optJSONObject(key);
        if (feature == null || !feature.has("defaultValue") || feature.isNull("defaultValue")) {
            return null;
        }
        return feature.opt("defaultValue");
    }

    public Boolean getFeatureValue(String key, Boolean defaultValue) {
        Object value = valueOf(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getFeatureValue(String key, String defaultValue) {
        Object value = valueOf(key);
        if (value == null) return defaultValue;
        return value instanceof String ? (String) value : value.toString();
    }

    public Integer getFeatureValue(String key, Integer defaultValue) {
        Object value = valueOf(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public Double getFeatureValue(String key, Double defaultValue) {
        Object value = valueOf(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public Float getFeatureValue(String key, Float defaultValue) {
        Object value = valueOf(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }
}
