package app.network;

import okhttp3.Request;

/**
 * Pairs an outgoing request with the cache entry considered for it; either field may be null.
 */
public final class CacheCandidate {
  public final Request request;
  public final CacheEntry cacheEntry;

  public CacheCandidate(Request request, CacheEntry cacheEntry) {
    this.request = request;
    this.cacheEntry = cacheEntry;
  }
}
