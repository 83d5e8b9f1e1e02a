package app.campaign.status;

import org.jetbrains.annotations.NotNull;

/**
 * User states with wire strings. Unlike UserStatus, this has no pending value and no JsonValueName
 * annotations.
 */
public enum UserState {
    INIT("init"),
    ACTIVE("active"),
    INELIGIBLE("ineligible");
    
    private static final enums.EnumEntryList $ENTRIES = com.google.gson.internal.d_2.x(values());
    @NotNull
    public static final CompletionFragmentComponent Companion = new CompletionFragmentComponent(null);
    @NotNull
    private final String value;

    private UserState(String str) {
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
