/*
 * Function reference of arity 2 for min(II)I. invoke unboxes both arguments as Numbers and returns
 * the smaller int, so (7, 3) gives 3; MIN is the shared instance.
 */
package unnamed;

public final class IntMinFunction
    extends FunctionReferenceBase
    implements BinaryFunction {
  public static final IntMinFunction MIN = new IntMinFunction(2, CollectKt.class, "min", "min(II)I", 1);

  @Override
  public final java.lang.Object invoke(final java.lang.Object p1, final java.lang.Object p2) {
    return Math.min(((Number) p1).intValue(), ((Number) p2).intValue());
  }

  public IntMinFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
