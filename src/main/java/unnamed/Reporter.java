package unnamed;

/** Told of a profile installer's diagnostics and results. */
public interface Reporter {
    void logDiagnostic();

    void onInstallResult(int result, Object extra);
}
