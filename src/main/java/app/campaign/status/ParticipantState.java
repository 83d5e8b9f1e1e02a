/*
 * Lists three participant states, each carrying the lowercase string that getValue returns.
 * getEntries returns one EnumEntries list, built from values() when the class loads and kept in
 * declaration order, so callers share it instead of copying the array on each call.
 */
package app.campaign.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ParticipantState {
    PENDING("pending"),
    ACTIVE("active"),
    INELIGIBLE("ineligible");
    
    private static final EnumEntries<ParticipantState> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final Companion Companion = new Companion();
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
    public static EnumEntries<ParticipantState> getEntries() {
        return $ENTRIES;
    }

    /** The enum's companion object; it has no members. */
    public static final class Companion {
        private Companion() {
        }
    }
}
