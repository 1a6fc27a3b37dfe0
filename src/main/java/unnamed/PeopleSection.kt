package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ms.ct.kilogram.R

/**
 * The people part of the main screen and what it acts on: the own name, the user search
 * (ContentLambda's search section), the people found in StatusComponents' people list, a user's
 * card (from the search, the list or a user link: StatusComponents' person with the presence, a
 * direct chat, block, report, a place in a new group), a new group and its link, group links
 * (joined, then left), the lounge with its notification level (ContentLambda's menu), and the
 * web-calls switch.
 */
class PeopleModel(private val holder: AppContextHolder, private val session: MatrixSession) : SearchModel {
    val search = SearchViewModel(session)
    val query = MutableValue("")
    val results = MutableValue(emptyList<UserProfile>())
    val loaded = MutableValue(true)
    val picked = MutableValue(emptyList<SearchItem>())
    val user = MutableValue(null)
    val blocked = MutableValue(emptySet<String>())
    val name = MutableValue(session.ownProfile.value.displayName ?: "")
    val groupName = MutableValue("")
    val group = MutableValue(null)
    val notice = MutableValue(null)
    val webCalls = CallSettings(WebCallsRepository(session.client), holder.scope)
    val webCallsOn = MutableValue(true)
    val loungeLevel = MutableValue(null)
    val loungeMenu = MutableValue(false)
    val loungeRoom = MutableValue(null)
    val lounge = session.roomDirectory
    val people = PeopleViewModel(PeopleRepository(ProfileCache(session.ownProfile), session.presence))

    init {
        // The model lives as long as its session: its collectors end with it (a later sign-in makes another model).
        val ui = CoroutineScope(session.scope.coroutineContext + Dispatchers.Main)
        ui.launch {
            search.state.collect {
                query.value = it.query
                results.value = it.results
                loaded.value = !it.loading
                picked.value = it.items
            }
        }
        ui.launch { people.selectedPerson.collect { user.value = it?.profile } }
        ui.launch { session.blockList.blockedUsers.collect { blocked.value = it } }
        ui.launch { webCalls.enabled.collect { webCallsOn.value = it ?: true } }
        ui.launch { webCalls.error.filterNotNull().collect { notice.value = it.message ?: it.javaClass.simpleName } }
        ui.launch { holder.userLinks.filterNotNull().collect { holder.userLinks.value = null; openUser(it) } }
        ui.launch { holder.roomLinks.filterNotNull().collect { holder.roomLinks.value = null; joinGroup(it) } }
        // The setting is read once the first sync has brought the account data (a read before it could finish after it).
        ui.launch { session.loadingState.first { !it.isLoading }; webCalls.refresh() }
        // A lounge joined in an earlier run is known again once the first sync has brought the rooms.
        ui.launch { session.loadingState.first { !it.isLoading }; run { findJoinedLounge() } }
    }

    /** Runs [block] on the session's scope (off the main thread); its failure shows as the notice. */
    private fun run(block: suspend () -> Unit) {
        notice.value = null
        session.scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                notice.value = if (e is UserNotFound) "No such user" else e.message ?: e.javaClass.simpleName
            }
        }
    }

    override fun setQuery(query: String) = search.updateQuery(query)

    /** Shows the user's card (with StatusComponents' person: presence kept fresh while it shows). */
    override fun open(user: UserProfile) {
        session.presence.setSubscriptions(PRESENCE_KEY, listOf(user.userId))
        people.open(Person(user, null))
    }

    fun openUser(userId: String) = run { open(session.getUserProfile(userId)) }

    fun message(user: UserProfile) = run { holder.openRoomRequests.value = session.getOrCreateDirectRoom(user.userId) }

    fun setBlocked(user: UserProfile, blocked: Boolean) = run { session.blockList.setUserBlocked(user.userId, blocked) }

    fun report(user: UserProfile) = run {
        session.blockList.reportUser(user.userId, ReportReason(ReportCategory.Other, null))
        notice.value = "Reported"
    }

    fun togglePick(user: UserProfile) = search.removeItem(SearchItem(user.userId, user.displayName))

    fun createGroup() = run {
        val roomId = session.createGroupRoom(groupName.value as String, ArrayList((picked.value as List<*>).map { (it as SearchItem).key }))
        group.value = roomId
        notice.value = "Group link: " + groupLink(roomId)
    }

    /** A group link's room is !ID:HOST; joining opens its chat. */
    fun joinGroup(link: RoomLink) = run {
        val roomId = "!" + link.groupId + ":" + link.authority
        session.joinRoom(roomId)
        group.value = roomId
        holder.openRoomRequests.value = roomId
    }

    fun leaveGroup(roomId: String) = run {
        session.leaveRoom(roomId)
        group.value = null
    }

    fun saveName() = run { session.setDisplayName(name.value as String) }

    /** Joins the lounge (#lounge:<server>) and reads its notification level. */
    fun joinLounge() = run {
        val roomId = lounge.resolveRoomId()
        lounge.resolveLoungeRoom()
        showLounge(roomId, lounge.fetchNotificationLevel())
    }

    /** Finds the lounge (LoungeRoomManager's state) and, when the user is in it, its notification level. */
    private suspend fun findJoinedLounge() {
        lounge.resolveLoungeRoom()
        val roomId = (lounge.loungeRefState.value as? ConnectedState)?.roomId ?: return
        if (session.client.getRoom(roomId)?.use { it.membership() } != Membership.JOINED) return
        showLounge(roomId, lounge.fetchNotificationLevel())
    }

    /** Shows the lounge with the level read, unless the join or the start's find has shown it already (a level chosen since stays). */
    private fun showLounge(roomId: String, level: NotifyMode) {
        if (loungeRoom.value != null) return
        loungeLevel.value = level
        loungeRoom.value = roomId
    }

    fun setLoungeLevel(mode: NotifyMode) = run {
        lounge.setNotificationLevel(mode)
        loungeLevel.value = mode
    }

    fun openLounge() {
        holder.openRoomRequests.value = loungeRoom.value as String?
    }

    fun leaveLounge() = run {
        lounge.leaveLounge()
        loungeRoom.value = null
        loungeLevel.value = null
    }

    companion object {
        const val PRESENCE_KEY = "people"

        /** The link that opens the group of [roomId] (!ID:HOST): https://HOST/g/ID. */
        fun groupLink(roomId: String) = "https://" + roomId.substringAfter(':') + "/g/" + roomId.substringBefore(':').removePrefix("!")
    }
}

object PeopleSection : MainSection {
    private const val KEY = 0x50504c00

    override fun show(holder: AppContextHolder, session: MatrixSession, c: Composer) {
        val model = MainContent.remember(c) { PeopleModel(holder, session) }
        MainContent.field(c, "Display name", model.name)
        MainContent.button(c, "Save name") { model.saveName() }
        ContentLambda(model, ListScrollState(), model.results, model.query, model.loaded).invoke(null, c, 0)
        @Suppress("UNCHECKED_CAST")
        val found = model.results.value as List<UserProfile>
        MainContent.button(c, "People", found.isNotEmpty()) { model.people.show(found) }
        StatusComponents.ShowDialogs(model.people, c as oi2, 0)

        val user = model.user.value as UserProfile?
        c.startReplaceGroup(KEY + 1)
        if (user != null) {
            MainContent.button(c, "Message") { model.message(user) }
            val isBlocked = user.userId in model.blocked.value as Set<*>
            MainContent.button(c, if (isBlocked) "Unblock" else "Block") { model.setBlocked(user, !isBlocked) }
            MainContent.button(c, "Report") { model.report(user) }
            val isPicked = (model.picked.value as List<*>).any { (it as SearchItem).key == user.userId }
            MainContent.button(c, if (isPicked) "Remove from group" else "Add to group") { model.togglePick(user) }
        }
        c.endGroup(false)

        MainContent.field(c, "Group name", model.groupName)
        MainContent.button(c, "Create group", (model.groupName.value as String).isNotBlank()) { model.createGroup() }
        c.startReplaceGroup(KEY + 2)
        (model.group.value as String?)?.let { roomId -> MainContent.button(c, "Leave group") { model.leaveGroup(roomId) } }
        c.endGroup(false)

        c.startReplaceGroup(KEY + 4)
        if (model.loungeRoom.value == null) {
            MainContent.button(c, "Join the lounge") { model.joinLounge() }
        } else {
            val level = if (model.loungeLevel.value == NotifyMode.MentionsOnly) R.string.notify_mentions_only else R.string.notify_all
            MainContent.button(c, "Lounge: " + StringResources.string(level, c)) { model.loungeMenu.value = !(model.loungeMenu.value as Boolean) }
            if (model.loungeMenu.value as Boolean) {
                ContentLambda(Callback0 { model.openLounge() }, Callback0 { model.leaveLounge() }, model.loungeLevel.value as NotifyMode?,
                    Callback1 { model.setLoungeLevel(it as NotifyMode) }, model.loungeMenu).invoke(null, c, 0)
            }
        }
        c.endGroup(false)

        val webCallsOn = model.webCallsOn.value as Boolean
        MainContent.button(c, if (webCallsOn) "Web calls: on" else "Web calls: off") { model.webCalls.setEnabled(!webCallsOn) }
        c.startReplaceGroup(KEY + 3)
        (model.notice.value as String?)?.let { MainContent.label(c, it) }
        c.endGroup(false)
    }
}
