/*
 * Computes the Matrix transforms that map a camera crop rectangle into a view of a given Size
 * according to scaleType, with the crop rotated by sensorRotation and optionally mirrored. The
 * public fields must be filled in before use. isValid guards the matrix methods: three of them
 * fail through StateChecks.checkState when it is false, and mapCropRectToSurface returns null
 * instead. computeTransformMatrix is the core step that the others build on.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public final class PreviewTransform {
   public Matrix sensorMatrix;
   public Rect cropRect;
   public Size surfaceSize;
   public PreviewScaleType scaleType;
   public int sensorRotation;
   public boolean mirrored;
   public boolean hasMirroring;
   public int lensFacing;

   public final RectF getTransformedRect(final Size size, final int rotationDegrees) {
      StateChecks.checkState(null, this.isValid());
      Matrix matrix = this.computeTransformMatrix(size, rotationDegrees);
      RectF rectF = new RectF(0.0f, 0.0f, (float) this.surfaceSize.getWidth(), (float) this.surfaceSize.getHeight());
      // Maps the full surface rectangle through the crop-to-view transform, which gives where the
      // surface lands in view coordinates.
      matrix.mapRect(rectF);
      return rectF;
   }

   public final Matrix mapCropRectToSurface(final Size outputSize, final int rotationDegrees, final Rect cropRect) {
      if (!this.isValid()) {
         return null;
      }
      Matrix matrix = new Matrix();
      Matrix transform;
      if (!this.isValid()) {
         transform = null;
      } else {
         transform = new Matrix(this.sensorMatrix);
         transform.postConcat(this.computeTransformMatrix(outputSize, rotationDegrees));
      }
      // Inverting sensorMatrix followed by the view transform maps view space back to the space
      // sensorMatrix takes as input. The scale then normalises by crop size, so a 400x300 crop
      // scales x by 1/400 and y by 1/300.
      transform.invert(matrix);
      Matrix scaleMatrix = new Matrix();
      scaleMatrix.setRectToRect(new RectF(0.0f, 0.0f, (float) cropRect.width(), (float) cropRect.height()), new RectF(0.0f, 0.0f, 1.0f, 1.0f), Matrix.ScaleToFit.FILL);
      matrix.postConcat(scaleMatrix);
      return matrix;
   }

   public final Size getRotatedCropSize() {
      // A quarter turn swaps the axes, so a 640x480 crop becomes 480x640.
      if (TransformHelper.isQuarterTurn(this.sensorRotation)) {
         return new Size(this.cropRect.height(), this.cropRect.width());
      } else {
         return new Size(this.cropRect.width(), this.cropRect.height());
      }
   }

   public final boolean isValid() {
      boolean lensKnown;
      // Mirroring needs a known lensFacing, so a lensFacing of -1 with mirrored set makes the
      // transform invalid; a missing cropRect or surfaceSize does the same.
      if (this.mirrored && this.lensFacing == -1) {
         lensKnown = false;
      } else {
         lensKnown = true;
      }
      return (this.cropRect == null) || (this.surfaceSize == null) || (!lensKnown) ? false : true;
   }

   public final Matrix getSensorToViewMatrix() {
      StateChecks.checkState(null, this.isValid());
      RectF bufferRect = new RectF(0.0f, 0.0f, (float) this.surfaceSize.getWidth(), (float) this.surfaceSize.getHeight());
      // When mirrored, the rotation is the negated degrees of lensFacing instead of
      // sensorRotation.
      int rotation = !this.mirrored ? this.sensorRotation : -RotationUtils.toDegrees(this.lensFacing);
      return TransformHelper.rectToRect(bufferRect, bufferRect, rotation, false);
   }

   public final Matrix computeTransformMatrix(final Size size, final int rotationDegrees) {
      StateChecks.checkState(null, this.isValid());
      RectF bufferRect;
      RectF cropRect;
      // If the view already has the rotated crop's aspect ratio, the crop fills the whole view and
      // no fitting is needed.
      if (TransformHelper.matchesAspectRatio(size, true, this.getRotatedCropSize())) {
         bufferRect = new RectF(0.0f, 0.0f, (float) size.getWidth(), (float) size.getHeight());
      } else {
         cropRect = new RectF(0.0f, 0.0f, (float) size.getWidth(), (float) size.getHeight());
         Size rotatedCropSize = this.getRotatedCropSize();
         bufferRect = new RectF(0.0f, 0.0f, (float) rotatedCropSize.getWidth(), (float) rotatedCropSize.getHeight());
         Matrix fitMatrix = new Matrix();
         Matrix.ScaleToFit scaleToFit;
         // Ordinals 0 and 3 align to the start, 1 and 4 to the center and 2 and 5 to the end; any
         // other value logs a warning and stretches with FILL.
         switch (this.scaleType.ordinal()) {
            case 0:
               scaleToFit = Matrix.ScaleToFit.START;
               break;
            case 1:
               scaleToFit = Matrix.ScaleToFit.CENTER;
               break;
            case 2:
               scaleToFit = Matrix.ScaleToFit.END;
               break;
            case 3:
               scaleToFit = Matrix.ScaleToFit.START;
               break;
            case 4:
               scaleToFit = Matrix.ScaleToFit.CENTER;
               break;
            case 5:
               scaleToFit = Matrix.ScaleToFit.END;
               break;
            default:
               Log2.warn("PreviewTransform", "Unexpected crop rect: " + this.scaleType);
               scaleToFit = Matrix.ScaleToFit.FILL;
         }

         // FIT types scale the crop to sit inside the view. The other types map the view into the
         // crop and then invert that mapping, so the crop covers the view and overflows on one
         // axis.
         if (this.scaleType == PreviewScaleType.FIT_CENTER || this.scaleType == PreviewScaleType.FIT_START || this.scaleType == PreviewScaleType.FIT_END) {
            fitMatrix.setRectToRect(bufferRect, cropRect, scaleToFit);
         } else {
            fitMatrix.setRectToRect(cropRect, bufferRect, scaleToFit);
            fitMatrix.invert(fitMatrix);
         }
         fitMatrix.mapRect(bufferRect);
         // Mirror the rect horizontally around the center of the output
         if (rotationDegrees == 1) {
            // With a width of 1000, a rect from 100 to 700 becomes 300 to 900.
            float halfWidth = (float) size.getWidth() / 2.0F;
            float fullWidth = halfWidth + halfWidth;
            bufferRect = new RectF(fullWidth - bufferRect.right, bufferRect.top, fullWidth - bufferRect.left, bufferRect.bottom);
         }
      }

      RectF cropRectF = new RectF(this.cropRect);
      Matrix matrix = TransformHelper.rectToRect(cropRectF, bufferRect, this.sensorRotation, false);
      // The flip is applied around the crop centre before the rotation. A quarter turn swaps the
      // axes afterwards, so in that case the flip is applied to y instead of x.
      if (this.hasMirroring && this.mirrored) {
         boolean quarterTurn = TransformHelper.isQuarterTurn(this.sensorRotation);
         if (quarterTurn) {
            matrix.preScale(1.0F, -1.0F, (float) this.cropRect.centerX(), (float) this.cropRect.centerY());
         } else {
            matrix.preScale(-1.0F, 1.0F, (float) this.cropRect.centerX(), (float) this.cropRect.centerY());
         }
      }

      return matrix;
   }
}
