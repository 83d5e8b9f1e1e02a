/*
 * Wraps one int filter value in a final value object whose equality and hash come from that int
 * alone.
 */
package app.tordevik;

import app.util.ApiUtils;

public final class FilterOption {
  public final int value;

  public FilterOption(int value) {
    this.value = value;
  }

  public boolean equals(Object other) {
    if (other instanceof FilterOption) {
      int otherValue = ((FilterOption)other).value;
      return this.value == otherValue;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // The value itself is the hash, so equal options hash alike; for example, FilterOption(2)
    // hashes to 2.
    return this.value;
  }

  @Override
  public String toString() {
    return ApiUtils.buildDescription(new StringBuilder("FilterOption(value="), this.value, ')');
  }
}
