/*
 * Declares three no-argument, no-result callbacks for start, stop and error.
 */
package app.core2;

public interface Callbacks {
    void onStart();
    void onStop();
    void onError();
}
