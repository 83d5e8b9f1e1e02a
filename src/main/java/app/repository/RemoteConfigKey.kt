package app.repository

/** Remote config keys; [default] is the value used until a fetched one is activated. */
enum class RemoteConfigKey(val key: String, val default: Any? = null) {
    TIME_BETWEEN_USER_STATUS_CHECKS_MINUTES("time_between_user_status_checks_minutes", 60L),
    GWS_REWARD_POINTS("gws_reward_points", 0L),
    START_SCREEN("start_screen", "HOME"),
    ACCESSIBILITY_TITLE("accessibility_title"),
    GET_STARTED_TITLE("get_started_title"),
    GET_STARTED_TITLE_BOLD_PART("get_started_title_bold_part"),
    INSTALLED_APPS_TITLE("installed_apps_title"),
    LOCATION_TITLE("location_title"),
    PHONE_TITLE("phone_title"),
    SHORT_DEMOGRAPHICS_TITLE("short_demographics_title"),
    TERMS_TITLE("terms_title"),
    USAGE_TITLE("usage_title")
}
