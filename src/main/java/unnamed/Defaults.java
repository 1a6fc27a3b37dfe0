package unnamed;

public interface Defaults {
    public static final DefaultsCompanion ROOM_CONSTANTS = DefaultsCompanion.INSTANCE;

}
