/*
 * Represents the notification settings delegate's native callback table as a JNA structure with
 * three nullable function pointer fields, the last named settingsDidChange.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "settingsDidChange")
internal open class UniffiVTableCallbackInterfaceNotificationSettingsDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var settingsDidChange: UniffiCallbackInterfaceNotificationSettingsDelegateMethod0? = null,
) : Structure() {
    /**
     * Subclassing with Structure.ByValue lets this table be handed to native code as a copy of its
     * bytes, and the constructor arguments go straight to the parent's fields.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        settingsDidChange: UniffiCallbackInterfaceNotificationSettingsDelegateMethod0? = null,
    ) : UniffiVTableCallbackInterfaceNotificationSettingsDelegate(uniffiFree, uniffiClone, settingsDidChange), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNotificationSettingsDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        settingsDidChange = other.settingsDidChange
    }
}
