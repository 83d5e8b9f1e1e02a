/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the options of the SDK's start (user id, user profile, parameters, extensions).
 */
package io.privonor.sdk;

import java.util.Date;

public final class PlaytimeOptions {
    /** The user's profile as the publisher gives it. */
    public static final class UserProfile {
        public final String backendGender;
        public final Date birthday;

        public UserProfile(String backendGender, Date birthday) {
            this.backendGender = backendGender;
            this.birthday = birthday;
        }
    }

    /** The kind of campaigns the publisher shows. */
    public enum CampaignType {
        REWARDED, NON_REWARDED
    }

    public String userId;
    public UserProfile userProfile;
    public PlaytimeParams params = new PlaytimeParams();
    public PlaytimeExtensions extensions;
    public String wrapper;
    public String applicationProcessName;
    public CampaignType campaignType;

    public PlaytimeOptions setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PlaytimeOptions setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    public PlaytimeOptions setParams(PlaytimeParams params) {
        this.params = params;
        return this;
    }

    public String getWrapper() {
        return wrapper;
    }
}
