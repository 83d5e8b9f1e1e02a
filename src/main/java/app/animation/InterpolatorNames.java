/*
 * Exposes a fixed list of four interpolator names as one shared static array.
 */
package app.animation;

public abstract class InterpolatorNames {
  public static final String[] NAMES = new String[]{"standard", "accelerate", "decelerate", "linear"};
}
