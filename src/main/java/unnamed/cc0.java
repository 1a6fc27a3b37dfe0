package unnamed;

/** The call screen's switch on the audio route's device: Bluetooth is case 1, a wired headset case 2. */
public final class cc0 {
    public static final int[] $SwitchMap$unnamed$e80;

    static {
        $SwitchMap$unnamed$e80 = new int[AudioDevice.values().length];
        $SwitchMap$unnamed$e80[AudioDevice.Bluetooth.ordinal()] = 1;
        $SwitchMap$unnamed$e80[AudioDevice.WiredHeadset.ordinal()] = 2;
    }

    private cc0() {}
}
