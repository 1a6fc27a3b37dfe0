/*
 * Runs one of the owner's steps chosen by kind: kinds 0 and 1 pass a target and a spec to jg.a,
 * and any other kind calls U0.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public class EffectApplier(
    val owner: jy2,
    val kind: Int
) {
    // kind selects which of the owner's animation steps runs
    public suspend operator fun invoke(it: CoroutineScope) {
        when (kind) {
            0 -> {
                // Kind 0 does nothing when w0 is null.
                val layoutNode = owner.w0 ?: return
                // The two sk.D lookups are built only when v0 is null.
                val measurePolicy = owner.v0 ?: u36.q(sk.D(owner, kv0.a), sk.D(owner, m17.a))
                val measurePolicy2 = measurePolicy.c(
                    owner.p0,
                    false,
                    owner.t0
                )
                // When p0 is false the third argument comes from ge7.y0() instead of cz2.o.
                jg.a(
                    layoutNode,
                    av0(measurePolicy2),
                    if (owner.p0) cz2.o(sk.D(owner, vw3.a), kc4.FastEffects) else ge7.y0(),
                    12
                )
            }
            1 -> {
                // Uses r0 only when both t0 and p0 are true, otherwise s0.
                jg.a(
                    owner.y0,
                    zn1((if (owner.t0 && owner.p0) owner.r0 else owner.s0)),
                    if (owner.p0) cz2.o(sk.D(owner, vw3.a), kc4.FastSpatial) else ge7.y0(),
                    12
                )
            }
            2 -> owner.U0()
            else -> owner.U0()
        }
    }
}
