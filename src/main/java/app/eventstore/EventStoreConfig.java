/*
 * Immutable value holder with five settings that the store reads, for example loadBatchSize in the
 * query function. Equality and hashing cover all five fields, so two configs built from the same
 * arguments compare equal and hash alike.
 */
package app.eventstore;

public final class EventStoreConfig {
    /**
     * Arguments follow the constructor's order. The store size is 10485760, which is 10 × 1024 ×
     * 1024 bytes. Then come a batch size of 200, a timeout of 10000 ms, a clean-up age of
     * 604800000 and a per-row blob size of 81920.
     */
    public static final EventStoreConfig DEFAULT_MAX_BLOB_SIZE_WITHOUT_PROTO = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
    public final long eventCleanUpAge;
    public final long maxStorageSizeInBytes;
    public final int criticalSectionEnterTimeoutMs;
    public final int loadBatchSize;
    public final int maxBlobByteSizePerRow;

    /**
     * The parameter order differs from the field declaration order: storage size, batch size,
     * timeout, clean-up age, then blob size.
     */
    public EventStoreConfig(long l, int i, int i2, long l2, int i3) {
        this.maxStorageSizeInBytes = l;
        this.loadBatchSize = i;
        this.criticalSectionEnterTimeoutMs = i2;
        this.eventCleanUpAge = l2;
        this.maxBlobByteSizePerRow = i3;
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (object == this) {
            result = true;
        } else {
            if (object instanceof EventStoreConfig) {
                final EventStoreConfig eventStoreConfig = (EventStoreConfig)object;
                // Compares all five fields by value, so any single difference, such as a
                // loadBatchSize of 199 against 200, makes the configs unequal.
                if (this.maxStorageSizeInBytes == eventStoreConfig.maxStorageSizeInBytes && this.loadBatchSize == eventStoreConfig.loadBatchSize && this.criticalSectionEnterTimeoutMs == eventStoreConfig.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == eventStoreConfig.eventCleanUpAge && this.maxBlobByteSizePerRow == eventStoreConfig.maxBlobByteSizePerRow) {
                    return true;
                }
            }
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        final long maxStorageSizeInBytes = this.maxStorageSizeInBytes;
        final int criticalSectionEnterTimeoutMs = this.criticalSectionEnterTimeoutMs;
        final long eventCleanUpAge = this.eventCleanUpAge;
        // Each long is folded to an int by xoring its high and low 32 bits. The hash starts from a
        // field xored with 1000003, then for each next field multiplies by 1000003 and xors that
        // field in.
        return (((((((int)(maxStorageSizeInBytes ^ maxStorageSizeInBytes >>> 32) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ criticalSectionEnterTimeoutMs) * 1000003 ^ (int)(eventCleanUpAge ^ eventCleanUpAge >>> 32)) * 1000003) ^ this.maxBlobByteSizePerRow);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("EventStoreConfig{maxStorageSizeInBytes=");
        sb.append(this.maxStorageSizeInBytes);
        sb.append(", loadBatchSize=");
        sb.append(this.loadBatchSize);
        sb.append(", criticalSectionEnterTimeoutMs=");
        sb.append(this.criticalSectionEnterTimeoutMs);
        sb.append(", eventCleanUpAge=");
        sb.append(this.eventCleanUpAge);
        sb.append(", maxBlobByteSizePerRow=");
        sb.append(this.maxBlobByteSizePerRow);
        sb.append("}");
        return sb.toString();
    }
}
