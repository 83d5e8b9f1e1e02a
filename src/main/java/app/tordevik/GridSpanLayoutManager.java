package app.tordevik;

import androidx.recyclerview.widget.DiffUtil;
import java.util.Objects;

/**
 * Defaults to 3 spans when none is given.
 */
public final class GridSpanLayoutManager extends DiffUtil.ItemCallback {
  public int spanCount;

  public GridSpanLayoutManager() {
    this(3);
  }

  public GridSpanLayoutManager(int spanCount) {
    this.spanCount = spanCount;
  }

  // Items of every kind are compared by equality, for identity and for contents alike.
  @Override
  public boolean areItemsTheSame(Object oldItem, Object newItem) {
    return Objects.equals(oldItem, newItem);
  }

  @Override
  public boolean areContentsTheSame(Object oldItem, Object newItem) {
    return Objects.equals(oldItem, newItem);
  }
}
