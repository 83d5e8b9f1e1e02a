package app.queue;

import Sb.l_2;

/**
 * Supplies one l_2 item on demand.
 */
public interface ItemSource {
    l_2 getItem();
}
