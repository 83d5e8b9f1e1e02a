/*
 * Entry with a key and creation and expiry times, ordered by rank alone. Entries with equal ranks
 * compare as equal whatever their key or times. For example, ranks 1 and 3 compare negative.
 */
package app.playtime;

public final class SortableEntry implements Comparable<SortableEntry> {
    public final int rank;
    public final String key;
    public final long createdAt;
    public final long expiresAt;

    public SortableEntry(int rank, long createdAt, long expiresAt, String key) {
        this.rank = rank;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.key = key;
    }

    @Override
    public final int compareTo(SortableEntry o) {
        return Integer.compare(rank, o.rank);
    }
}
