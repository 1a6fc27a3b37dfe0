package unnamed

/**
 * runs the phase after the lead hook; the result is the start moved on by the phase and the trail
 * hook, without the lead.
 */
fun PhaseRunner.hookedPhase(): suspend (xk7) -> xk7 = { start ->
    val lead = hooks.lead(start)
    val phaseStart = start.d(lead)
    val phase = runPhase(phaseStart)
    val trail = hooks.trail(phaseStart.d(phase), phase)
    start.d(phase.d(trail))
}
