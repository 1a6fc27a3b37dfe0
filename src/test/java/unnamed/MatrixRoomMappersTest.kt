/*
 * Checks how buildRoomSummary names a room and picks its avatar for direct and group rooms, and
 * how formatBytes splits a byte count into units.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class MatrixRoomMappersTest {
    /**
     * Builds the room info through ar5 with a fixed room id, avatar, topic and membership; only
     * the direct flag, display name, heroes and direct user ids vary between cases.
     */
    private fun info(isDirect: Boolean, displayName: String?, heroes: List<RoomHero>, directUserIds: List<String>) = ar5(
        "!r:hs", displayName, "mxc://hs/room", "topic", isDirect, false, RoomEncryption.ENCRYPTED, MembershipState.JOIN,
        2uL, heroes, directUserIds, emptyList(), null, 0uL, 0uL, false,
    )

    @Test
    fun directRoomIsNamedAfterTheOtherMemberAndGroupAfterItsNameOrFirstHero() {
        val bob = RoomHero("@bob:hs", "Bob", "mxc://hs/bob")
        val direct = buildRoomSummary(info(true, "Old name", listOf(bob), listOf("@me:hs", "@bob:hs")), "@me:hs")
        assertEquals(DirectUser("@bob:hs", ResolvedDisplayName("Bob")), direct.directUser)
        assertEquals("Bob" to null, direct.name to direct.avatarUrl)
        assertEquals("@bob:hs", direct.counterpartId)

        // A blank display name of one space counts as no name, so the name comes from the first
        // hero, Bob, while the room's own avatar is kept.
        val group = buildRoomSummary(info(false, " ", listOf(bob, RoomHero("@carl:hs", null, null)), emptyList()), "@me:hs")
        assertEquals(null, group.directUser)
        assertEquals("Bob" to "mxc://hs/room", group.name to group.avatarUrl)
    }

    @Test
    fun formatBytesSumsWholeUnitsAndSkipsEmptyOnes() {
        assertEquals("500 B", formatBytes(500))
        // 1536 is 1024 + 512, so it gives one whole KB and 512 B left over; 1048576 is exactly
        // 1024 × 1024, so its empty KB and B parts are dropped.
        assertEquals("1 KB 512 B", formatBytes(1536))
        assertEquals("1 MB", formatBytes(1048576))
    }
}
