/*
 * Immutable value for one RPC call: request id, caller identity, payload and response timeout,
 * with equality over all four fields and a formatted toString.
 */
package unnamed;

public final class RpcInvocationData {

    public final String requestId;
    public final String callerIdentity;
    public final String payload;
    public final long responseTimeout;

    public RpcInvocationData(String requestId, String callerIdentity, String payload, long responseTimeout) {
        this.requestId = requestId;
        this.callerIdentity = callerIdentity;
        this.payload = payload;
        this.responseTimeout = responseTimeout;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RpcInvocationData)) return false;

        RpcInvocationData rpcInvocation = (RpcInvocationData) o;

        // The strings are compared with the null-safe helper, and the timeout is checked only
        // after all three strings match.
        if (CallRenderUtils.equalsNullSafe(this.requestId, rpcInvocation.requestId) && CallRenderUtils.equalsNullSafe(this.callerIdentity, rpcInvocation.callerIdentity) && CallRenderUtils.equalsNullSafe(this.payload, rpcInvocation.payload)) {
            CompareLongsCompanion companion = CompareLongs.COMPANION;
            return this.responseTimeout == rpcInvocation.responseTimeout;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds requestId, then callerIdentity, then payload through StringHashes.addHash with
        // multiplier 31, and finally adds Long.hashCode of the timeout.
        int hashCode = this.requestId.hashCode();
        int combined = StringHashes.addHash(this.payload, StringHashes.addHash(this.callerIdentity, hashCode * 31, 31), 31);
        CompareLongsCompanion companion = CompareLongs.COMPANION;
        return Long.hashCode(this.responseTimeout) + combined;
    }

    @Override
    public final String toString() {
        // Two fields are not printed raw: the identity goes through IdentityFormatter, and the
        // timeout is rendered as a duration string by CompareLongs.
        String identityText = IdentityFormatter.format(this.callerIdentity);
        String timeoutText = CompareLongs.toDurationString(this.responseTimeout);
        return "RpcInvocationData(" + "requestId=" + this.requestId + ", callerIdentity=" + identityText + ", payload=" + this.payload + ", responseTimeout=" + timeoutText + ")";
    }
}
