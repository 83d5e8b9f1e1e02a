/*
 * Wraps one mutable int count as a value object, with equality, hash and text all taken from that
 * count alone.
 */
package app.counter;

import app.util.ApiUtils;

public final class DeltaCounter {
  public int count;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DeltaCounter)) {
      return false;
    }
    DeltaCounter packageOperationCount = (DeltaCounter) obj;
    return count == packageOperationCount.count;
  }

  @Override
  public int hashCode() {
    // The count itself is the hash, so equal counters always hash alike.
    return count;
  }

  @Override
  public String toString() {
    return ApiUtils.buildDescription(new StringBuilder("DeltaCounter(count="), count, ')');
  }
}
