package app.queue;

import Sb.d_2;

/**
 * Supplies a d_2 result on demand.
 */
public interface ResultSupplier {
    d_2 getResult();
}
