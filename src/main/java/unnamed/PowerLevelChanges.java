/*
 * Mutable record of eight long values, one for each named power-level setting, with value-based
 * equality, hashing and text form. equals and hashCode use all eight fields, so two instances
 * holding the same numbers are equal. The fields are public and mutable, so changing one after the
 * object has been stored as a hash key changes its hash.
 */
package unnamed;

public final class PowerLevelChanges {

    public long ban;
    public long kick;
    public long eventsDefault;
    public long invite;
    public long redact;
    public long stateDefault;
    public long usersDefault;
    public long notifications;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PowerLevelChanges)) {
            return false;
        } else {
            PowerLevelChanges that = (PowerLevelChanges) other;
            // Fields are compared in declaration order, and the method returns false at the first
            // difference without checking the rest.
            if (this.ban != that.ban)
                return false;
            else if (this.kick != that.kick)
                return false;
            else if (this.eventsDefault != that.eventsDefault)
                return false;
            else if (this.invite != that.invite)
                return false;
            else if (this.redact != that.redact)
                return false;
            else if (this.stateDefault != that.stateDefault)
                return false;
            else if (this.usersDefault != that.usersDefault)
                return false;
            else
                return this.notifications == that.notifications;
        }
    }

    @Override
    public int hashCode() {
        // The first field's hash is multiplied by 31 before the remaining fields are folded in one
        // at a time by ValueUtils.combineHash.
        int result = Long.hashCode(this.ban) * 31;
        result = ValueUtils.combineHash(result, 31, this.kick);
        result = ValueUtils.combineHash(result, 31, this.eventsDefault);
        result = ValueUtils.combineHash(result, 31, this.invite);
        result = ValueUtils.combineHash(result, 31, this.redact);
        result = ValueUtils.combineHash(result, 31, this.stateDefault);
        result = ValueUtils.combineHash(result, 31, this.usersDefault);
        // The last field's hash is added without a further multiplication, which finishes the
        // 31-based chain.
        result = Long.hashCode(this.notifications) + result;
        return result;
    }

    @Override
    public String toString() {
        // Lists all eight fields by name in declaration order, in the form
        // PowerLevelChanges(ban=..., ...).
        return "PowerLevelChanges(ban=" + this.ban + ", kick=" + this.kick + ", eventsDefault=" + this.eventsDefault + ", invite=" + this.invite + ", redact=" + this.redact + ", stateDefault=" + this.stateDefault + ", usersDefault=" + this.usersDefault + ", notifications=" + this.notifications + ")";
    }
}
