package app.nordevex

/** The user attributes that feature flags are evaluated against, under their [key] in the attributes JSON. */
enum class FeatureAttribute(val key: String) {
    ID("id"),
    USER_ID("userId"),
    APP_CODE("appCode"),
    BETA("beta"),
    DAYS("days")
}
