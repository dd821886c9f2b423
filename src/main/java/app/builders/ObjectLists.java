/*
 * Packs four values into an array and returns ImmutableLists' read-only copy of it, so any null
 * argument throws.
 */
package app.builders;

import java.util.List;

public abstract class ObjectLists
{
	public static List listOf(
		Object first,
		Object second,
		Object third,
		Object fourth
	)
	{
		return ImmutableLists.unmodifiableListOf(new Object[]{
			first,
			second,
			third,
			fourth
		});
	}
}
