/*
 * Stand-in for androidx.datastore's preferences (not served as a jar): string preferences kept in
 * one file (a java.util.Properties file in place of the protobuf one), read once and rewritten on
 * each edit under a lock. Only the members the app calls.
 */
package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore
import java.io.File
import java.util.Properties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

open class Preferences internal constructor(internal val values: Map<String, String>) {
    class Key<T>(val name: String)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = values[key.name] as T?
}

class MutablePreferences internal constructor(private val map: MutableMap<String, String>) : Preferences(map) {
    operator fun set(key: Key<String>, value: String) {
        map[key.name] = value
    }

    fun remove(key: Key<*>) {
        map.remove(key.name)
    }
}

fun stringPreferencesKey(name: String) = Preferences.Key<String>(name)

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { MutablePreferences(HashMap(it.values)).apply { transform(this) } }

object PreferenceDataStoreFactory {
    fun create(produceFile: () -> File): DataStore<Preferences> = FileStore(produceFile())
}

private class FileStore(private val file: File) : DataStore<Preferences> {
    private val lock = Mutex()

    override val data: StateFlow<Preferences> = MutableStateFlow(Preferences(read()))

    private fun read(): Map<String, String> {
        if (!file.exists()) return emptyMap()
        val props = Properties()
        file.inputStream().use { props.load(it) }
        return props.stringPropertyNames().associateWith { props.getProperty(it) }
    }

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
        lock.withLock {
            val next = Preferences(HashMap(transform(data.value).values))
            file.parentFile?.mkdirs()
            val props = Properties()
            props.putAll(next.values)
            file.outputStream().use { props.store(it, null) }
            (data as MutableStateFlow).value = next
            next
        }
}
