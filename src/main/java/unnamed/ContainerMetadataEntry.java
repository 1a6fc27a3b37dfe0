package unnamed;

/** A metadata entry read from the container. */
public interface ContainerMetadataEntry extends MetadataEntry {
}
