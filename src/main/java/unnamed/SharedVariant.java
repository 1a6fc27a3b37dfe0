/*
 * Declares no state of its own and exposes one shared INSTANCE.
 */
package unnamed;

public final class SharedVariant extends BaseVariant {
  public static final SharedVariant INSTANCE = new SharedVariant();
  
  public SharedVariant() {
      super();
  }
}
