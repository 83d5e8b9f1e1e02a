/*
 * A read-only window of length elements over source, starting at offset. get and subList translate
 * indexes into the source rather than copying elements.
 */
package app.immutable;

import java.util.List;

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation;

import kotlin.collections.AbstractList;

public final class SubList extends AbstractList implements ImmutableList {
    public final ImmutableList source;
    public final int offset;
    public final int length;

    public SubList(ImmutableList immutableList, int i, int i2) {
        this.source = immutableList;
        this.offset = i;
        // The range is checked against the source size before length is derived, so length is i2
        // minus i.
        ListImplementation.checkRangeIndexes$runtime(i, i2, immutableList.size());
        this.length = i2 - i;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        ListImplementation.checkElementIndex$runtime(i, this.length);
        // Index i maps to source position i + offset. For a window with offset 2, get(0) returns
        // source.get(2).
        return this.source.get(i + this.offset);
    }

    @Override
    public final List subList(int i, int i2) {
        ListImplementation.checkRangeIndexes$runtime(i, i2, this.length);
        int i3 = this.offset;
        // Nested windows collapse onto the same source. For SubList(src, 2, 8), subList(1, 3)
        // becomes SubList(src, 3, 5) and does not wrap this window.
        return new SubList(this.source, i + i3, i2 + i3);
    }
}
