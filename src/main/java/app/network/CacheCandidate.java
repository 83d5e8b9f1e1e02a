/*
 * Pairs an OkHttp request with a cached response entry in one holder whose two fields are final.
 */
package app.network;

import okhttp3.Request;
import okhttp3.Response;

public final class CacheCandidate {
  public final Request request;
  public final Response cacheEntry;

  public CacheCandidate(Request request, Response cacheEntry) {
    this.request = request;
    this.cacheEntry = cacheEntry;
  }
}
