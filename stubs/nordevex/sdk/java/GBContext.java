/*
 * Stand-in for the feature-flag Java SDK (nordevex.sdk.java; not served): the features JSON and the
 * user attributes JSON that flags are evaluated with.
 */
package nordevex.sdk.java;

public class GBContext {
    private final String featuresJson;
    private final String attributesJson;

    private GBContext(String featuresJson, String attributesJson) {
        this.featuresJson = featuresJson;
        this.attributesJson = attributesJson;
    }

    public String getFeaturesJson() {
        return featuresJson;
    }

    public String getAttributesJson() {
        return attributesJson;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String featuresJson;
        private String attributesJson;

        public Builder featuresJson(String featuresJson) {
            this.featuresJson = featuresJson;
            return this;
        }

        public Builder attributesJson(String attributesJson) {
            this.attributesJson = attributesJson;
            return this;
        }

        public GBContext build() {
            return new GBContext(featuresJson, attributesJson);
        }
    }
}
