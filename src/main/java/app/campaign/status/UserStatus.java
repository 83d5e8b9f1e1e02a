package app.campaign.status;

import org.jetbrains.annotations.NotNull;

/**
 * UserState plus pending. Declaration order fixes the ordinals, so reordering constants changes
 * values() and any switch keyed by ordinal.
 */
public enum UserStatus {
    @json.JsonValueName("init") INIT("init"),
    @json.JsonValueName("pending") PENDING("pending"),
    @json.JsonValueName("ineligible") INELIGIBLE("ineligible"),
    @json.JsonValueName("active") ACTIVE("active");

    @NotNull
    private final String value;

    private static final enums.EnumEntryList $ENTRIES = com.google.gson.internal.d_2.x(values());

    private UserStatus(String str) {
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
