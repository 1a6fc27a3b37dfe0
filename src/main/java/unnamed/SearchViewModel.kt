/*
 * Holds search screen state and reruns a user search whenever the query changes. updateQuery
 * writes the query into the state, and a collector started at construction searches on each
 * distinct query. refresh sends its action at most once through a buffered channel. removeItem
 * toggles an item in the state's list by key.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repository: MatrixSession
) : ViewModel(){

    private val mutableState = xo6(SearchState("", emptyList(), false, null, emptyList(), "", false))
    @JvmField val state = mutableState

    private val eventChannel = Channel<ActionCallback>(Channel.BUFFERED)
    val eventFlow: Flow<ActionCallback> = eventChannel.receiveAsFlow()

    private val removeChannel = Channel<SearchItem>(Channel.BUFFERED)
    val removeFlow: Flow<SearchItem> = removeChannel.receiveAsFlow()

    init {
        // collectLatest cancels a running search when a newer query arrives, so only the latest
        // query's outcome reaches the state.
        viewModelScope.launch {
            mutableState
                .map { it.query }
                .distinctUntilChanged()
                .collectLatest { search(it) }
        }
    }

    fun refresh(action: ActionCallback) {
        // The started flag is set here and never cleared in this class, so later refresh calls
        // send nothing.
        if (mutableState.value.started) return
        mutableState.update { it.copy(started = true) }
        viewModelScope.launch {
            eventChannel.send(action)
        }
    }

    fun updateQuery(query: String) {
        mutableState.update { it.copy(query = query) }
    }

    suspend fun search(query: String) {
        if (query.length < 2) {
            mutableState.update { it.copy(results = emptyList(), loading = false, error = null) }
            return
        }

        mutableState.update { it.copy(loading = true, error = null) }

        try {
            val response = repository.searchUsers(query, 30)
            val results = SearchResultMapper.map(query, response.users)
            mutableState.update { it.copy(results = results, loading = false) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            mutableState.update { it.copy(loading = false, error = e) }
        }
    }

    fun removeItem(item: SearchItem) {
        val itemKey = item.key
        mutableState.update { state ->
            val items = state.items
            val newItems = items.run {
                // If any item shares the key, all items with it are dropped; otherwise the item is
                // appended, so two calls with the same new item return the list to its earlier
                // contents.
                if (any { it.key == itemKey }) {
                    filter { it.key != itemKey }
                } else {
                    this + item
                }
            }
            state.copy(items = newItems)
        }
    }
}
