/*
 * Immutable value holding the tracing setup: a log level, trace packs, extra targets, a stdout
 * flag, and optional file and Sentry settings. equals, hashCode and toString each cover all six
 * fields.
 */
package unnamed;

import java.util.List;

public final class TracingConfiguration {
    public final LogLevel logLevel;
    public final List traceLogPacks;
    public final List extraTargets;
    public final boolean writeToStdoutOrSystem;
    public final FileTracingConfig writeToFiles;
    public final SentryConfig sentryConfig;

    public TracingConfiguration(LogLevel logLevel, List traceLogPacks, List extraTargets, boolean writeToStdoutOrSystem, FileTracingConfig writeToFiles, SentryConfig sentryConfig) {
        // getClass() throws NullPointerException on a null log level; the other arguments are
        // stored without a check.
        logLevel.getClass();
        this.logLevel = logLevel;
        this.traceLogPacks = traceLogPacks;
        this.extraTargets = extraTargets;
        this.writeToStdoutOrSystem = writeToStdoutOrSystem;
        this.writeToFiles = writeToFiles;
        this.sentryConfig = sentryConfig;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof TracingConfiguration) {
            TracingConfiguration tracingConfiguration = (TracingConfiguration) other;
            // The log level is compared by identity, the two lists with equals, and the file and
            // Sentry settings through areEqual.
            return this.logLevel == tracingConfiguration.logLevel
                    && this.traceLogPacks.equals(tracingConfiguration.traceLogPacks)
                    && this.extraTargets.equals(tracingConfiguration.extraTargets)
                    && this.writeToStdoutOrSystem == tracingConfiguration.writeToStdoutOrSystem
                    && ObjectUtils.areEqual(this.writeToFiles, tracingConfiguration.writeToFiles)
                    && ObjectUtils.areEqual(this.sentryConfig, tracingConfiguration.sentryConfig);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The log level hash is multiplied by 31, and each later field is folded in with 31 as the
        // multiplier.
        int hash = HashHelpers.hashWithFlag(
                HashHelpers.hashWith(
                        HashHelpers.hashWith(this.logLevel.hashCode() * 31, 31, this.traceLogPacks),
                        31,
                        this.extraTargets),
                31,
                this.writeToStdoutOrSystem);
        FileTracingConfig files = this.writeToFiles;
        // The file settings' hash, or 0 when null, is added and the sum multiplied by 31 before
        // the Sentry hash, or 0, is added last.
        int hashCode = (hash + (files == null ? 0 : files.hashCode())) * 31;
        SentryConfig sentry = this.sentryConfig;
        return hashCode + (sentry != null ? sentry.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields are listed in declaration order, with nulls printed as null.
        return "TracingConfiguration(logLevel="
                + this.logLevel
                + ", traceLogPacks="
                + this.traceLogPacks
                + ", extraTargets="
                + this.extraTargets
                + ", writeToStdoutOrSystem="
                + this.writeToStdoutOrSystem
                + ", writeToFiles="
                + this.writeToFiles
                + ", sentryConfig="
                + this.sentryConfig
                + ")";
    }
}
