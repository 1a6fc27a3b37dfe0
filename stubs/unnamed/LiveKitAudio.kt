/*
 * Stand-in for LiveKit's audio switching (no audio devices here): the outputs a phone has
 * (earpiece and speaker), the one in use chosen by preference, and a change of output, as state.
 * l is the switch's short name (i() its available outputs, h the selected one).
 */
package unnamed

import android.os.Handler

sealed class OutputDevice(val name: String, type: Int) : CallRecord(type)
class Earpiece : OutputDevice("Earpiece", 1)
class Speakerphone : OutputDevice("Speakerphone", 4)
class BluetoothHeadset : OutputDevice("Bluetooth", 2)
class WiredHeadset : OutputDevice("Wired headset", 3)

/** What a room calls when it connects and disconnects, to take and give back the audio. */
interface CallAudioHandler {
    fun start()
    fun stop()
}

class SilentAudioHandler : CallAudioHandler {
    override fun start() {}
    override fun stop() {}
}

class AudioSwitch(private var preferred: List<Class<out OutputDevice>>, private val onChange: () -> Unit) {
    @JvmField val i: List<OutputDevice> = listOf(Earpiece(), Speakerphone())
    @JvmField @Volatile var h: OutputDevice? = pick()

    private fun pick(): OutputDevice? = preferred.firstNotNullOfOrNull { type -> i.firstOrNull { type.isInstance(it) } }

    fun setPreferredDevices(devices: List<Class<out OutputDevice>>) {
        preferred = devices
        h = pick()
        onChange()
    }

    fun select(device: OutputDevice) {
        h = i.firstOrNull { it.javaClass == device.javaClass } ?: return
        onChange()
    }
}

class LiveKitAudioManager(context: Any?) : CallAudioHandler {
    var preferredDevices: List<Class<out OutputDevice>> = emptyList()
    val handler: Handler? = null
    @Volatile var audioSwitch: AudioSwitch? = null
    val deviceListeners = ArrayList<() -> Unit>()
    val l: AudioSwitch? get() = audioSwitch

    override fun start() {
        audioSwitch = AudioSwitch(preferredDevices) { deviceListeners.forEach { it() } }
        deviceListeners.forEach { it() }
    }

    override fun stop() {
        audioSwitch = null
    }
}
