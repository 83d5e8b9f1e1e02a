/*
 * Defines the three user states INIT, ACTIVE and INELIGIBLE, each holding the lowercase string
 * that getValue returns. getEntries gives one EnumEntries list, built once from values() in
 * declaration order, and reuses it on every call; the Companion object has no members.
 */
package app.campaign.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UserState {
    INIT("init"),
    ACTIVE("active"),
    INELIGIBLE("ineligible");
    
    private static final EnumEntries<UserState> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final Companion Companion = new Companion();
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
    public static EnumEntries<UserState> getEntries() {
        return $ENTRIES;
    }

    /** The enum's companion object; it has no members. */
    public static final class Companion {
        private Companion() {
        }
    }
}
