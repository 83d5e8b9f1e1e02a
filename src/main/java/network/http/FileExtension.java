/*
 * Enumerates the cache file suffixes, each constant carrying the dot-prefixed text that toString
 * returns.
 */
package network.http;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");


    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
