package unnamed;

/** Where the installation is kept between runs. */
public interface InstallationStore {
    InstallationResponse read();

    void write(InstallationResponse installation);
}
