/*
 * Immutable outcome pairing a status with an optional error code. Equality and hashing use both
 * fields, and a null code is allowed.
 */
package unnamed;

public final class Rejected implements Outcome {
    public final int status;
    public final String errcode;

    public Rejected(int status, String errcode) {
        this.status = status;
        this.errcode = errcode;
    }

    public String toString() {
        return "Rejected(status=" + this.status + ", errcode=" + this.errcode + ')';
    }

    public int hashCode() {
        int result = Integer.hashCode(this.status);
        String errcode = this.errcode;
        // A null errcode contributes 0. Example: status 404 with a null code hashes to 404 * 31 =
        // 12524.
        result = result * 31 + (errcode == null ? 0 : errcode.hashCode());
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Rejected)) {
            return false;
        } else {
            Rejected that = (Rejected) other;
            // Status is compared first, so the error codes are only examined when both statuses
            // match.
            if (this.status != that.status) {
                return false;
            } else {
                return ObjectUtils.equalsNullSafe((Object) this.errcode, (Object) that.errcode);
            }
        }
    }
}
