/*
 * Collects loosely typed values in twelve Object slots and turns them into one of three records:
 * app info, session or metadata. Each build method reads the same slots under different types and
 * meanings, so whoever fills the builder must store the types the chosen method casts to. The two
 * record builders check their required slots and throw listing every one left null; the metadata
 * builder copies all slots without checks.
 */
package app.ui.binding;

import java.util.List;

import model.AppInfoRecord;
import model.FileRef;
import model.DeviceRef;
import model.OrgRef;
import model.SessionRecord;
import model.GeneratorRef;
import model.PlatformRef;
import model.EmptyRef;
import model.AppRef;
import model.EventRef;

public final class ReportBuilder {
    public Object sdkVersion;
    public Object gmpAppId;
    public Object platform;
    public Object installationUuid;
    public Object secondaryId;
    public Object crashed;
    public Object app;
    public Object buildVersion;
    public Object displayVersion;
    public Object org;
    public Object platformInfo;
    public Object generatorType;

    /**
     * Requires sdkVersion, gmpAppId, platform, installationUuid, buildVersion and displayVersion;
     * the other six slots may be null and are passed through as they are. A non-null slot of the
     * wrong type fails with ClassCastException at its check, before any message is built.
     */
    public final AppInfoRecord buildAppInfo() {
        String str = "";
        if ((String) this.sdkVersion == null) {
            str = " sdkVersion";
        }
        if ((String) this.gmpAppId == null) {
            // Each missing name is added with a leading space. With sdkVersion and gmpAppId null,
            // str becomes " sdkVersion gmpAppId" and the exception reads Missing required
            // properties: sdkVersion gmpAppId.
            str = str.concat(" gmpAppId");
        }
        if ((Integer) this.platform == null) {
            str = util.ApiUtils.append(str, " platform");
        }
        if ((String) this.installationUuid == null) {
            str = util.ApiUtils.append(str, " installationUuid");
        }
        if ((String) this.buildVersion == null) {
            str = util.ApiUtils.append(str, " buildVersion");
        }
        if ((String) this.displayVersion == null) {
            str = util.ApiUtils.append(str, " displayVersion");
        }
        // An empty str means no required slot was null.
        if (str.isEmpty()) {
            return new AppInfoRecord((String) this.sdkVersion, (String) this.gmpAppId, (Integer) this.platform, (String) this.installationUuid, (String) this.secondaryId, (String) this.crashed, (String) this.app, (String) this.buildVersion, (String) this.displayVersion, (OrgRef) this.org, (PlatformRef) this.platformInfo, (GeneratorRef) this.generatorType);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Reads the slots with other meanings, all required: sdkVersion as the generator, gmpAppId as
     * the identifier, installationUuid as a Long start time, crashed as a Boolean, app as an
     * AppRef and generatorType as an Integer. platform, secondaryId, buildVersion, displayVersion,
     * org and platformInfo are optional and cast to String, Long, DeviceRef, FileRef, EventRef and
     * List. The error text uses the record names, such as startedAt, not the slot names.
     */
    public final SessionRecord buildSessionInfo() {
        String str = "";
        if ((String) this.sdkVersion == null) {
            str = " generator";
        }
        if ((String) this.gmpAppId == null) {
            str = str.concat(" identifier");
        }
        if ((Long) this.installationUuid == null) {
            str = util.ApiUtils.append(str, " startedAt");
        }
        if ((Boolean) this.crashed == null) {
            str = util.ApiUtils.append(str, " crashed");
        }
        if ((AppRef) this.app == null) {
            str = util.ApiUtils.append(str, " app");
        }
        if ((Integer) this.generatorType == null) {
            str = util.ApiUtils.append(str, " generatorType");
        }
        if (str.isEmpty()) {
            return new SessionRecord((String) this.sdkVersion, (String) this.gmpAppId, (String) this.platform, (Long) this.installationUuid, (Long) this.secondaryId, (Boolean) this.crashed, (AppRef) this.app, (DeviceRef) this.buildVersion, (FileRef) this.displayVersion, (EventRef) this.org, (List) this.platformInfo, (Integer) this.generatorType);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Maps slots in groups of four: the first four to the corners, the next four to the corner
     * sizes, the last four to the edges. Corners and sizes go in top-left, top-right,
     * bottom-right, bottom-left order, and edges in top, right, bottom, left order. No slot is
     * checked, so a null slot becomes a null property.
     */
    public final fields.MetadataRecord buildMetadata() {
        fields.MetadataRecord metadataRecord = new fields.MetadataRecord(0);
        metadataRecord.topLeftCorner = (core.CloseableUtils) this.sdkVersion;
        metadataRecord.topRightCorner = (core.CloseableUtils) this.gmpAppId;
        metadataRecord.bottomRightCorner = (core.CloseableUtils) this.platform;
        metadataRecord.bottomLeftCorner = (core.CloseableUtils) this.installationUuid;
        metadataRecord.topLeftSize = (fields.FieldValue) this.secondaryId;
        metadataRecord.topRightSize = (fields.FieldValue) this.crashed;
        metadataRecord.bottomRightSize = (fields.FieldValue) this.app;
        metadataRecord.bottomLeftSize = (fields.FieldValue) this.buildVersion;
        metadataRecord.topEdge = (fields.ListValue) this.displayVersion;
        metadataRecord.rightEdge = (fields.ListValue) this.org;
        metadataRecord.bottomEdge = (fields.ListValue) this.platformInfo;
        metadataRecord.leftEdge = (fields.ListValue) this.generatorType;
        return metadataRecord;
    }

    public static void validateSubtype(core.CloseableUtils closeableUtils) {
        core.CloseableUtils subtype;
        if (closeableUtils instanceof fields.ListField) {
            subtype = (fields.ListField) closeableUtils;
        } else {
            if (!(closeableUtils instanceof fields.MapField)) {
                return;
            }
            subtype = (fields.MapField) closeableUtils;
        }
        subtype.getClass();
    }

    // Only 3 fills in the defaults; any other value leaves every field empty.
    public ReportBuilder(int i) {
        if (i != 3) {
            return;
        }
        this.sdkVersion = new fields.ListField();
        this.gmpAppId = new fields.ListField();
        this.platform = new fields.ListField();
        this.installationUuid = new fields.ListField();
        this.secondaryId = new fields.NumberField(0.0f);
        this.crashed = new fields.NumberField(0.0f);
        this.app = new fields.NumberField(0.0f);
        this.buildVersion = new fields.NumberField(0.0f);
        this.displayVersion = EmptyRef.empty();
        this.org = EmptyRef.empty();
        this.platformInfo = EmptyRef.empty();
        this.generatorType = EmptyRef.empty();
    }

    /**
     * Leaves every slot null, to be filled field by field before buildAppInfo or buildSessionInfo.
     */
    public ReportBuilder() {
    }
}
