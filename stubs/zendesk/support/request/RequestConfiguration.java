/*
 * Stand-in for Zendesk's RequestConfiguration (zendesk.support.request, not served): describes a
 * support request screen. The stand-in has no screen: show() records the request, and the deep
 * link intent opens the app's own intents.
 */
package zendesk.support.request;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.support.Support;

public class RequestConfiguration {
    private final String requestId;
    private final String subject;
    private final List<String> tags;

    RequestConfiguration(String requestId, String subject, List<String> tags) {
        this.requestId = requestId;
        this.subject = subject;
        this.tags = tags;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestSubject() {
        return subject;
    }

    public List<String> getTags() {
        return tags;
    }

    public static class Builder {
        private String requestId;
        private String subject;
        private final List<String> tags = new ArrayList<>();

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withTags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        public Builder withTags(List<String> tags) {
            this.tags.addAll(tags);
            return this;
        }

        public RequestConfiguration config() {
            return new RequestConfiguration(requestId, subject, new ArrayList<>(tags));
        }

        /** The intent that opens the request from a notification: the last of the app's intents. */
        public Intent deepLinkIntent(Context context, Intent... backStackIntents) {
            Intent intent = backStackIntents.length > 0 ? new Intent(backStackIntents[backStackIntents.length - 1]) : new Intent();
            if (requestId != null) {
                intent.putExtra("zendesk_request_id", requestId);
            }
            return intent;
        }

        public void show(Context context) {
            Support.INSTANCE.recordOpened("request " + requestId + " subject " + subject + " tags " + tags);
        }
    }
}
