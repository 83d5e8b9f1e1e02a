package app.tordevik;

import androidx.recyclerview.widget.w_2;

/**
 * Defaults to 3 spans when none is given.
 */
public final class GridSpanLayoutManager extends w_2 {
  public int spanCount;

  public GridSpanLayoutManager() {
    this(3);
  }

  public GridSpanLayoutManager(int spanCount) {
    this.spanCount = spanCount;
  }
}
