/*
 * Exposes one shared instance and static aliases for a single UniffiConfig value, one
 * EncoderOption, four EncoderProfile values and one EncoderLevel, so callers reach them through
 * one class.
 */
package unnamed;

public final class ConfigConstants {
    public static final ConfigConstants INSTANCE = new ConfigConstants();
    public static final UniffiConfig PRIMARY_FORMAT = UniffiConfig.PRIMARY;
    public static final EncoderOption DEFAULT_OPTION = EncoderOption.DEFAULT;
    public static final EncoderProfile NORMAL_PROFILE = EncoderProfile.NORMAL;
    public static final EncoderProfile HIGH_PROFILE = EncoderProfile.HIGH;
    public static final EncoderProfile LOW_PROFILE = EncoderProfile.LOW;
    public static final EncoderProfile MINIMAL_PROFILE = EncoderProfile.MINIMAL;
    public static final EncoderLevel STANDARD_LEVEL = EncoderLevel.STANDARD;
}
