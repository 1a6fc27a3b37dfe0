package unnamed;

import kotlin.Unit;

public final class ArcDrawBlock implements Listener2 {
    public final ArrayProvider angleProvider;
    public final int mode;
    public final float sweepAngle;
    public final float gap;
    public final long strokeStyle;
    public final StrokeSpec brush;
    public final long startTime;

    public ArcDrawBlock(ArrayProvider angleProvider, int mode, float sweepAngle, float gap, long strokeStyle, StrokeSpec brush, long startTime) {
        this.angleProvider = angleProvider;
        this.mode = mode;
        this.sweepAngle = sweepAngle;
        this.gap = gap;
        this.strokeStyle = strokeStyle;
        this.brush = brush;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object value) {
        DrawingScope drawScope = (DrawingScope) value;

        // The provider gives a fraction of a turn; 0.25 becomes 90 degrees.
        float startAngle = ((Number) this.angleProvider.invoke()).floatValue() * 360.0f;
        // The size is packed as width in the high and height in the low 32 bits
        float sweep = drawScope.toPixels(this.mode != 0
                && !(Float.intBitsToFloat((int) (drawScope.size() & 0xffffffffL)) > Float.intBitsToFloat((int) (drawScope.size() >> 32)))
                ? this.sweepAngle + this.gap : this.sweepAngle)
                / (float) (Float.intBitsToFloat((int) (drawScope.size() >> 32)) * 3.141592653589793)
                * 360.0f;

        // sweep turns a length into degrees over a circumference of width·π. For
        // example, 10 over 100·π gives about 11.46. With startAngle 90, the track starts at 371.46
        // and spans 247.08, leaving that gap on each side.
        float trackStart = Math.min(startAngle, sweep) + (270.0f + startAngle);
        float trackSweep = 360.0f - startAngle - Math.min(startAngle, sweep) * 2.0f;
        IndicatorDrawing.drawIndicatorArc(drawScope, trackStart, trackSweep, this.strokeStyle, this.brush);
        IndicatorDrawing.drawIndicatorArc(drawScope, 270.0f, startAngle, this.startTime, this.brush);
        return Unit.INSTANCE;
    }
}
