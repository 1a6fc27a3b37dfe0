package unnamed;

/** Finds the Bluetooth device of a call-audio endpoint. */
public interface DeviceResolver {
    Object resolve(Object endpoint);
}
