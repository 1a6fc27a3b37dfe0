/*
 * Turns CIE XYZ values, scaled so white has Y near 100, into an Android color int by applying the
 * standard XYZ-to-linear-sRGB matrix, then the sRGB transfer curve, then rounding and clamping
 * each channel to 0–255.
 */
package unnamed;

import android.graphics.Color;

/**
 * Converts CIE XYZ values into sRGB colors.
 */
public abstract class ColorConverter {
   static {
      new ThreadLocal<>();
   }

   public static int xyzToColor(double x, double y, double z) {
      // Dividing by 100 maps the 0–100 input scale to linear 0–1; for example the D65 white point
      // (95.047, 100, 108.883) gives about 1.0 in each channel, and so 255.
      double red = (-0.4986 * z + (-1.5372 * y + 3.2406 * x)) / 100.0D;
      double green = (0.0415 * z + (1.8758 * y + -0.9689 * x)) / 100.0D;
      double blue = (1.057 * z + (-0.204 * y + 0.0557 * x)) / 100.0D;
      // sRGB gamma companding
      double redGamma = red > 0.0031308D ? Math.pow(red, 0.4166666666666667D) * 1.055D - 0.055D : red * 12.92D;
      double greenGamma = green > 0.0031308D ? Math.pow(green, 0.4166666666666667D) * 1.055D - 0.055D : green * 12.92D;
      double blueGamma = blue > 0.0031308D ? Math.pow(blue, 0.4166666666666667D) * 1.055D - 0.055D : blue * 12.92D;
      // Channels are clamped after rounding, so negative linear values become 0 and values above 1
      // become 255.
      int redValue = (int)Math.round(redGamma * 255.0D);
      int redChannel = redValue < 0 ? 0 : Math.min(redValue, 255);
      int greenValue = (int)Math.round(greenGamma * 255.0D);
      int greenChannel = greenValue < 0 ? 0 : Math.min(greenValue, 255);
      int blueValue = (int)Math.round(blueGamma * 255.0D);
      return Color.rgb(redChannel, greenChannel, blueValue >= 0 ? Math.min(blueValue, 255) : 0);
   }
}
