/*
 * Read-only iterator over an ItemSource that records the source's size as its limit when it is
 * constructed; remove always throws UnsupportedOperationException.
 */
package app.core2;

import java.util.Iterator;

public final class ItemIterator implements Iterator, Cc.a {
    public int index;
    public final ItemSource source;
    public final int limit;

    @Override
    public final boolean hasNext() {
        throw null;
    }

    @Override
    public final Object next() {
        throw null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ItemIterator(ItemSource source, Holder holder) {
        this.source = source;
        // The limit is captured once here, so later changes to the source's size are not seen by
        // this iterator.
        this.limit = source.size;
    }
}
