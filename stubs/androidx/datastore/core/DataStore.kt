/*
 * Stand-in for androidx.datastore (datastore-core and datastore-preferences are not served as
 * jars): a preferences store of string values kept in one file, read once and rewritten on each
 * edit, with its current state as a flow. Only the members the app calls.
 */
package androidx.datastore.core

import kotlinx.coroutines.flow.Flow

interface DataStore<T> {
    val data: Flow<T>

    suspend fun updateData(transform: suspend (T) -> T): T
}
