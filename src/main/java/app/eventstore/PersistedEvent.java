/*
 * Immutable record tying a stored row id to its transport context and event. Query code builds a
 * new instance to swap in an enriched event under the same id and context. Equality and hashing
 * use all three fields.
 */
package app.eventstore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent {
    public final long id;
    public final EventInternal event;
    public final TransportContext transportContext;

    /**
     * Only transportContext is checked for null, and that check throws NullPointerException with
     * the message "Null transportContext". The id and event are stored as given.
     */
    public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        if (transportContext != null) {
            this.transportContext = transportContext;
            this.event = event;
            return;
        }
        throw new NullPointerException("Null transportContext");
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (object == this) {
            result = true;
        } else {
            if (object instanceof PersistedEvent) {
                final PersistedEvent persistedEvent = (PersistedEvent)object;
                // Equal only when the id, the context and the event all match, so the same id with
                // a rebuilt event counts as different.
                if (this.id == persistedEvent.id && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event)) {
                    return true;
                }
            }
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        final long id = this.id;
        // The id's high and low 32 bits are xored into an int. That int is mixed with the context
        // and event hashes, using 1000003 as both seed and multiplier.
        return ((((int)(id ^ id >>> 32) ^ 1000003) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PersistedEvent{id=");
        sb.append(this.id);
        sb.append(", transportContext=");
        sb.append(this.transportContext);
        sb.append(", event=");
        sb.append(this.event);
        sb.append("}");
        return sb.toString();
    }
}
