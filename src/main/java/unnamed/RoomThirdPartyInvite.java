/*
 * A content value that passes 8 to BaseContent and holds an optional display name. Hashing maps a
 * null name to 0, and equality compares the names through CallRenderUtils.equalsNullSafe, so a
 * null name is handled in both.
 */
package unnamed;

public final class RoomThirdPartyInvite extends BaseContent {
    public final String displayName;

    public RoomThirdPartyInvite(String displayName) {
        super(8);
        this.displayName = displayName;
    }

    @Override
    public final int hashCode() {
        String name = this.displayName;
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof RoomThirdPartyInvite)) {
                return false;
            } else {
                RoomThirdPartyInvite invite = (RoomThirdPartyInvite)other;
                return CallRenderUtils.equalsNullSafe(this.displayName, invite.displayName);
            }
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        return "RoomThirdPartyInvite(displayName=" + this.displayName + ')';
    }
}
