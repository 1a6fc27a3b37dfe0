/*
 * Shared ny0 wrapping ComposableBlocks.DEFAULT_BLOCK, built once at class load.
 */
package unnamed;

public abstract class Defaults2 {
   public static final ny0 DEFAULT = new ny0(-1759434350, ComposableBlocks.DEFAULT_BLOCK, false);
}
