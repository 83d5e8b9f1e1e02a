/*
 * Defines four user statuses whose @SerializedName names equal their getValue strings, so Gson
 * maps "pending" to PENDING and writes it back the same way. Compared with UserState it adds
 * PENDING, and getEntries returns one list built once from values().
 */
package app.campaign.status;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UserStatus {
    @SerializedName("init") INIT("init"),
    @SerializedName("pending") PENDING("pending"),
    @SerializedName("ineligible") INELIGIBLE("ineligible"),
    @SerializedName("active") ACTIVE("active");

    @NotNull
    private final String value;

    private static final EnumEntries<UserStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private UserStatus(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<UserStatus> getEntries() {
        return $ENTRIES;
    }
}
