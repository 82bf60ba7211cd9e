/*
 * Draws a gauge needle as a single line whose angle follows a FloatValue. On each draw the value
 * is converted to dB when it has a range, located in an input band, interpolated within that band
 * and mapped to the matching output band, giving an angle in degrees. setNeedleAngle turns that
 * angle into a line from the rim of a circle toward the pivot. layout recomputes the radius and
 * pivot before re-applying the angle.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.all.GlobalState;
import lorviDex.all.GroupBatch;
import lorviDex.scales.RatioCurve;
import lorviDex.scales.ValueRange;
import lorviDex.geom.Vec2;
import lorviDex.geometry.GeoMath;
import lorviDex.mesh.ShapeBuilder;
import lorviDex.model2.FloatValue;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;
import lorviDex.annotations.Validates;

public class Needle extends Widget
{
   /**
    * Parallel band arrays: input band k, a value range, maps to output band k, an angle range, so
    * both arrays need the same length.
    */
   public static final class Bands
   {
      final RatioCurve.Band[] outputs;
      final RatioCurve.Band[] inputs;

      public Bands(RatioCurve.Band[] input, RatioCurve.Band[] output)
      {
         inputs = input;
         outputs = output;
      }
   }

   public FloatValue value;
   public Bands zones;
   public float scale = 1;
   private com.badlogic.gdx.graphics.g2d.PolygonRegion needleTexture;
   private float angle;
   private float radius;
   public float lengthRatio;
   private float needleColor = ColorUtils.rgbaToFloat(0, 0, 0, 255);
   private Vec2 pivot = new Vec2(0, 0); // relative, in unit space
   private final Vec2 needleTip = new Vec2(0, 0);
   private final ShapeBuilder needleShape = new ShapeBuilder(1);
   private float needleX, needleY;


   public Needle(Context c) { super(c); }


   @Override public final void dispose()
   {
      value = null;
   }

   @Validates public final void setColor(String color)
   {
      needleColor = ColorUtils.parseColor(color);
   }

   @Validates public final void setPivot(@Validates float value)
   {
      // The pivot stays horizontally centred; only its vertical fraction is set.
      pivot = new Vec2(0.5f, value);
   }

   @Override/// on the size of the widget
   public final void layout()
   {
      // Radius is half the shorter side times scale; the current angle is re-applied because the
      // line depends on the radius and height.
      radius = 0.5f *Math.min(width, height) *scale;
      needleX = x +width *pivot.x;
      needleY = y +height *pivot.y;
      setNeedleAngle(angle);
   }

   @Override public final void draw(GroupBatch b, float a)
   {
      if(!visible) return;
      if(GlobalState.debugEnabled)
         drawFrame(b);

      if(value != null)
      {
         float displayValue = value.value;
         ValueRange converter = value.range;
         if(converter != null)
            displayValue = converter.toDb(displayValue);

         // The scan stops at the first band that contains the value or starts above it. If none
         // does, k ends past the end and is pulled back to the last band, so zones needs at least
         // one band.
         Bands bands = zones;
         int bandSize = bands.inputs.length;
         int k = 0;
         while(k < bandSize)
         {
            RatioCurve.Band band = bands.inputs[k];
            if(displayValue < band.low)
               break;

            if(band.contains(displayValue))
               break;

            k++;
         }
         k = Math.min(bandSize -1, k);
         RatioCurve.Band from = bands.inputs[k];
         // Example: value -10, input band -20..0 and output band 90..30 give output = 10 / 20 =
         // 0.5 and angle = 90 + 0.5 * -60 = 60.
         float output = GeoMath.clamp((displayValue -from.low) /(from.high -from.low));
         RatioCurve.Band to = bands.outputs[k];
         float toOffset = output *(to.high -to.low);
         angle = to.low +toOffset;
         setNeedleAngle(angle);

      }

      b.setPackedColor(needleColor);
      b.drawRegion(needleTexture, needleX, needleY);
   }

   @Override public final boolean touchDown(float x, float y, int p)
   {
      return false;
   }

   @Override public final void touchDragged(float x, float y)
   {
   }

   @Override public final void touchUp(float x, float y, int p)
   {
   }

   private void setNeedleAngle(float value)
   {
      angle = value;
      // Converts degrees to radians; the needle end (px, py) lies on the circle of the current
      // radius, relative to the pivot.
      double rad = value *0.017453292519943295;
      float px = (float)(radius *Math.cos(rad));
      float py = (float)(radius *Math.sin(rad));
      float dy = height *lengthRatio;
      // The needle runs toward the pivot but stops where it crosses the horizontal segment at
      // height * lengthRatio; without a crossing it reaches the pivot itself.
      Vec2 p = GeoMath.segmentIntersection(px,py, 0,0, -radius,dy, radius,dy, needleTip);
      if(p != null)
         needleShape.setLine(px, py, p.x, p.y, Metrics.unit* 1.5f);
      else
         needleShape.setLine(px, py, 0, 0, Metrics.unit* 1.5f);

      // The region is built from the shape only on the first call; later calls keep using that
      // region.
      if(needleTexture == null) needleTexture = needleShape.build(shapes);
      else needleShape.revision = 0;
   }
}
