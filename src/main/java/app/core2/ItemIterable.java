/*
 * Exposes an ItemSource as an Iterable by creating a new ItemIterator over it on each iterator()
 * call.
 */
package app.core2;

import java.util.Iterator;

public final class ItemIterable implements Iterable, Cc.a {
    public final ItemSource source;

    @Override
    public final Iterator iterator() {
        return new ItemIterator(source, null);
    }

    public ItemIterable(ItemSource source, Holder registrar) {
        this.source = source;
    }
}
