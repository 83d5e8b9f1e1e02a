/*
 * Immutable value that pairs a package name with its click and view UUIDs and a partner flag.
 */
package app.playtime;

public final class PartnerAppRecord {

    public final String packageName;
    public final String clickUuid;
    public final String viewUuid;
    public final boolean isPartner;

    public PartnerAppRecord(String packageName, String clickUuid, String viewUuid, boolean isPartner) {
        this.packageName = packageName;
        this.clickUuid = clickUuid;
        this.viewUuid = viewUuid;
        this.isPartner = isPartner;
    }
}
