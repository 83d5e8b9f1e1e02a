/* Stand-in for Zendesk's ErrorResponse (com.zendesk:support is not served). */
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();

    int getStatus();
}
