package unnamed;

/** A GL shader program that draws frames. */
public interface ShaderProgram extends GlResource {
}
