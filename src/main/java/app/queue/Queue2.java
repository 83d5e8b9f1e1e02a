package app.queue;

/**
 * Marker subtype of BaseQueue that adds no methods.
 */
public interface Queue2 extends BaseQueue {
}
