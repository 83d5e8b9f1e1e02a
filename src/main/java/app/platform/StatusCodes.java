package app.platform;

/**
 * Holds shared status values; a value of 0 means success.
 */
public abstract class StatusCodes extends ConfigStore {
    public static final int SUCCESS;

    static {
        SUCCESS = 0;
    }
}
