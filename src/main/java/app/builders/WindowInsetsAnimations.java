/*
 * Creates a window insets animation from a type mask, an interpolator and a duration in
 * milliseconds, passing all three unchanged to the platform constructor.
 */
package app.builders;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimations
{
	public static WindowInsetsAnimation windowInsetsAnimation(
		int typeMask,
		Interpolator interpolator,
		long durationMillis
	)
	{
		return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
	}
}
