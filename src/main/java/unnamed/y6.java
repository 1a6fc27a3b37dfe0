/*
 * Captures slots, a shape, four colors and nested content. When composer.O accepts the flags, it
 * builds content from x6(nestedSlot, nestedContent, 1) through ww3.E, looks up one more color with
 * kv0.d, and passes everything to z6.a; otherwise it calls composer.R().
 */
package unnamed;

public final class y6 implements ah2 {
    public final ah2 firstSlot;
    public final ah2 secondSlot;
    public final td6 shape;
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final long fourthColor;
    public final ah2 nestedSlot;
    public final ny0 nestedContent;

    public y6(ah2 firstSlot, ah2 secondSlot, td6 shape, long firstColor, long secondColor, long thirdColor, long fourthColor, ah2 nestedSlot, ny0 nestedContent) {
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.shape = shape;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
        this.nestedSlot = nestedSlot;
        this.nestedContent = nestedContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        oi2 composer = (oi2) composerArg;
        // Reading through Number accepts any boxed numeric type, where CallContentLambda casts to
        // Integer.
        int flags = ((Number) changedArg).intValue();
        if (composer.O(flags & 1, (flags & 3) != 2)) {
            ny0 content = ww3.E(1367541877, new x6(nestedSlot, nestedContent, 1), composer);
            long color = kv0.d(hv7.l, composer);
            long fourthColor = this.fourthColor;
            // The looked-up color sits between firstColor and secondColor in the argument list, so
            // the four captured colors are not adjacent.
            z6.a(content, null, firstSlot, secondSlot, shape, firstColor, color, secondColor, thirdColor, fourthColor, composer, 6);
        } else {
            composer.R();
        }
        return dh7.a;
    }
}
