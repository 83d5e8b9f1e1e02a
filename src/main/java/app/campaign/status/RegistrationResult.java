/*
 * Enumerates seven result codes, each holding the string getValue returns. Each @SerializedName
 * equals the constant's own value string, so Gson reads and writes the same text that getValue
 * gives; for example, BAD_ID maps to and from "badId". getEntries hands out one EnumEntries list,
 * built once from values() in declaration order.
 */
package app.campaign.status;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RegistrationResult {
    @SerializedName("pending") PENDING("pending"),
    @SerializedName("duplicate") DUPLICATE("duplicate"),
    @SerializedName("badId") BAD_ID("badId"),
    @SerializedName("badMail") BAD_MAIL("badMail"),
    @SerializedName("error") ERROR("error"),
    @SerializedName("insufficient") INSUFFICIENT("insufficient"),
    @SerializedName("ineligible") INELIGIBLE("ineligible");

    @NotNull
    private final String value;

    private static final EnumEntries<RegistrationResult> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private RegistrationResult(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<RegistrationResult> getEntries() {
        return $ENTRIES;
    }
}
