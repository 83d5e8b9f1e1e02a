package app.tordevik;

public final class IdleState implements ShopsUiEvent {
    /**
     * Single shared instance; compare by identity.
     */
    public static final IdleState INSTANCE = new IdleState();
}
