/*
 * Contract for a component that can be shut down and asked whether it has terminated.
 */
package app.network;

public interface Shutdownable {
  boolean isTerminated();
  void shutdown();
}
