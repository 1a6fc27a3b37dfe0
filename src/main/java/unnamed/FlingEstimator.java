/*
 * Estimates how far and how long a fling travels from its starting velocity, scaled by friction
 * times scale.
 */
package unnamed;

public final class FlingEstimator {
    public float friction;
    public float scale;

    public FlingEstimate estimate(float velocity) {
        double duration = computeDuration(velocity);
        double rate = DecelerationValues.RATE;
        double rateMinusOne = rate - 1.0;
        double distanceScale = friction * this.scale;
        float distance = (float) (Math.exp(rate / rateMinusOne * duration) * distanceScale);
        long durationMillis = (long) (Math.exp(duration / rateMinusOne) * 1000.0);
        return new FlingEstimate(velocity, distance, durationMillis);
    }

    public double computeDuration(float velocity) {
        float[] table = SplineTable.VALUES;
        float product = this.friction * scale;
        // Returns log(|velocity| × 0.35 / (friction × scale)); with friction × scale 1 and
        // velocity 100, this is log 35, about 3.56.
        return Math.log((double) (Math.abs(velocity) * 0.35F) / product);
    }
}
