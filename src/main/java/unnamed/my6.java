package unnamed;

/** The indication a tap shows. */
public final class my6 {
}
