package app.tordevik;

public final class IdleState extends TordeVikEvent {
    /**
     * Single shared instance; compare by identity.
     */
    public static final IdleState INSTANCE = new IdleState();
}
