package unnamed

/** A key a weight is set under (WeightTracker.setWeight). */
class Key
