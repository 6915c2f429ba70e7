/*
 * Maps animation progress from 0 to 1 onto an underdamped spring response, divided by the spring's
 * value at the end so that input 1 gives exactly 1.
 */
package unnamed;

import android.animation.TimeInterpolator;

// Damped spring curve over the first 0.65 time units, scaled so that it ends at 1.
public final class SpringInterpolator implements TimeInterpolator {
   public final float damping;
   public final float frequency;
   public final float normalization;

   public SpringInterpolator() {
      // sqrt(400) is 20, so damping is 10 and frequency is 20 * sqrt(0.75), about 17.32.
      this.damping = 0.5F * (float)Math.sqrt(400.0D);
      this.frequency = (float)Math.sqrt(400.0D) * (float)Math.sqrt(0.75D);
      float raw = springValue(0.65F);
      // With these constants springValue(0.65) is about 1.0004; a value within 1e-4 of zero would
      // fall back to 1 instead of dividing by almost nothing.
      Float nullableRaw = Math.abs(raw) < 1.0E-4F ? null : raw;
      this.normalization = nullableRaw != null ? nullableRaw : 1.0F;
   }


   public final float springValue(float time) {
      double x = time * this.damping;
      double y = -x;
      float epsilon = (float)Math.exp(y);
      double angle = time * this.frequency;
      float whirlPart = (float)Math.cos(angle) + this.damping / this.frequency * (float)Math.sin(angle);
      // At time 0 this is 1 - 1 * 1 = 0, so the curve starts at 0.
      return 1.0F - whirlPart * epsilon;
   }

   @Override
   public final float getInterpolation(float input) {
      float action = 0.65F;
      return this.springValue(MathUtils.clamp(input, 0.0F, 1.0F) * action) / this.normalization;
   }
}
