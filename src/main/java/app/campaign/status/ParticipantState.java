package app.campaign.status;

import org.jetbrains.annotations.NotNull;

/**
 * Participant states with wire strings. They share active and ineligible with UserState but start
 * at pending instead of init.
 */
public enum ParticipantState {
    PENDING("pending"),
    ACTIVE("active"),
    INELIGIBLE("ineligible");
    
    private static final enums.EnumEntryList $ENTRIES = com.google.gson.internal.d_2.x(values());
    @NotNull
    public static final ItemConfig Companion = new ItemConfig(null);
    @NotNull
    private final String value;

    private ParticipantState(String str) {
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
