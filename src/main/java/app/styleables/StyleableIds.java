/*
 * Holds five shared static int arrays of ids, each a separate named group whose element order is
 * fixed by its initializer.
 */
package app.styleables;

public abstract class StyleableIds {
  public static final int[] primaryAttrs = {16842960, 2130968995, 2130969064, 2130969077, 2130969276, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969648};
  public static final int[] dividerAttrs = {16842755, 16843245, 2130968646, 2130969546};
  public static final int[] listAttrs = {16844014, 2130968579, 2130969475, 2130969986};
  public static final int[] gradientAttrs = {2130969743};
  public static final int[] buttonAttrs = {16842753, 16842960, 2130969657};
}
