/*
 * Wraps one SDK room handle so callers get suspend functions that return plain app types such as
 * MemberInfo, RoomTag and Value. Most methods forward to a single room call and rethrow
 * CancellationException so coroutine cancellation still propagates. Every other exception from
 * those methods is turned into the result of wrapSdkException. getMember, getCreateContent and
 * getRoomInfo instead swallow failures and return null. getRoomInfo depends on getCreateContent,
 * which reads the create event locally before falling back to an HTTP request through client.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonObject
import org.gallarel.rustcomponents.sdk.Room

class RoomWrapper(
    private val room: Room,
    val roomId: String,
    val senderId: String,
    val client: ClientFactory
) : AutoCloseable {
    /**
     * Destroys the wrapped room handle, which every other method here goes through, so later calls
     * reach a destroyed handle.
     */
    override fun close() {
        room.destroy()
    }

    suspend fun setVisibility(role: ParticipantRole) {
        try {
            // VIEWER and HOST both map to VisibilityOn, and only NONE maps to VisibilityOff.
            val value = when (role) {
                ParticipantRole.NONE -> VisibilityOff
                ParticipantRole.VIEWER -> VisibilityOn
                ParticipantRole.HOST -> VisibilityOn
            }
            room.T(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun getMembers(): List<MemberInfo> {
        try {
            // Each member event becomes one MemberInfo, with the optional media reduced to its
            // value or null.
            return room.K(RoomMemberEventType).map {
                MemberInfo(
                    it.sender,
                    it.displayName,
                    it.content,
                    it.avatarUrl,
                    it.media?.value
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun getRoomTags(): Set<RoomTag> {
        try {
            // use closes the object returned by t() even when reading a batch throws.
            return room.t().use {
                buildSet {
                    // Batches are pulled until b() returns null or an empty list, and every batch
                    // is added to the same set.
                    while (true) {
                        val res = it.b() ?: break
                        if (res.isEmpty()) break

                        res.forEach {
                            // Joined members become tags flagged true and invited members become
                            // tags flagged false. Any other membership yields null and is skipped
                            // by returning from the forEach lambda.
                            val tag = when (it.membership) {
                                is JoinedMembership -> {
                                    RoomTag(
                                        it.userId,
                                        true,
                                        it.displayName,
                                        it.avatarUrl
                                    )
                                }

                                is InvitedMembership -> {
                                    RoomTag(
                                        it.userId,
                                        false,
                                        it.displayName,
                                        it.avatarUrl
                                    )
                                }

                                else -> null
                            } ?: return@forEach

                            add(tag)
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun addTag(tag:String) {
        try {
            room.b(tag)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun removeTag(tag:String) {
        try {
            room.z(tag)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun getCreateContent(): String? {
        // Any failure in the local read is ignored, and only the first create event's content is
        // used.
        val direct = runCatching {
            room.K(RoomCreateEventType)
        }.getOrNull()?.firstOrNull()?.content

        if (direct != null) {
            val object1 = direct.toJsonObjectOrNull()
            if (object1 != null) {
                // A full event carries its payload under "content"
                val content = object1.get("content") as? JsonObject
                // For example, {"type":"m.room.create","content":{"creator":"x"}} gives
                // {"creator":"x"}, while a bare {"creator":"x"} without "type" is returned whole.
                // Content that does not parse as a JSON object falls through to the request below.
                return (if (content != null && object1.containsKey("type")) content else object1).toString()
            }
        }

        // Fall back to asking the homeserver for the create state event
        return runCatching {
            // The final empty segment is the empty state key that the create event is stored
            // under.
            val res = client.request(
                "GET",
                listOf(
                    "v3",
                    "rooms",
                    roomId,
                    "state",
                    "m.room.create",
                    ""
                )
            )
            // A non-2xx status gives null, and runCatching also turns any thrown error into null.
            if (res.statusCode !in 200..299) null else res.body
        }.getOrNull()
    }

    suspend fun getRoomInfo(): CallInfo2? {
        val info = runCatching {
            // If reading or converting the room info fails, the method returns null without
            // requesting the create content.
            room.B().toCallInfo(senderId)
        }.getOrNull() ?: return null

        // The creator field is overwritten with the raw create content, which may itself be null.
        return info.copy(creator = getCreateContent())
    }

    suspend fun getDisplayName(roomId: String, userId: String): String? {
        try {
            return room.F(roomId, userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun getMember(userId: String): Value? {
        // Unlike the neighbouring methods, any failure here returns null rather than a wrapped
        // exception.
        return runCatching {
            val member = room.o(userId)
            Value(
                member.userId,
                member.displayName,
                member.avatarUrl
            )
        }.getOrNull()
    }

    suspend fun getStateEvent(
        eventType: String,
        stateKey: String
    ): String? {
        try {
            return room.H(eventType, stateKey)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun isDirect(userId: String): Boolean {
        try {
            return room.w(userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }

    suspend fun kick(userId: String) {
        try {
            room.S(userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw wrapSdkException(e, false)
        }
    }
}
