package app.campaign.status;

import org.jetbrains.annotations.NotNull;

/**
 * Registration outcomes, each with the string sent on the wire. The string matches its
 * JsonValueName annotation, so renaming a constant leaves the serialized form unchanged.
 */
public enum RegistrationResult {
    @json.JsonValueName("pending") PENDING("pending"),
    @json.JsonValueName("duplicate") DUPLICATE("duplicate"),
    @json.JsonValueName("badId") BAD_ID("badId"),
    @json.JsonValueName("badMail") BAD_MAIL("badMail"),
    @json.JsonValueName("error") ERROR("error"),
    @json.JsonValueName("insufficient") INSUFFICIENT("insufficient"),
    @json.JsonValueName("ineligible") INELIGIBLE("ineligible");

    @NotNull
    private final String value;

    private static final enums.EnumEntryList $ENTRIES = com.google.gson.internal.d_2.x(values());

    private RegistrationResult(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static enums.EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
