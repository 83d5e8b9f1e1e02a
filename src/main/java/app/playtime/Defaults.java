package app.playtime;

/** SDK default field values. */
public abstract class Defaults {

    /**
     * The meaning of 27 and 0 is defined by ComponentRegistry.
     */
    public static final config.ComponentRegistry DEFAULT_CONFIG =
        new config.ComponentRegistry(27, 0);
}
