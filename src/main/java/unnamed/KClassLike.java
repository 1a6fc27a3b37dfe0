package unnamed;

/** Another name of {@link ClassRef}. */
public interface KClassLike extends ClassRef {}
