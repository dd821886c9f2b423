/*
 * Copies an array into a new list, rejecting null elements, and returns a read-only view of that
 * copy.
 */
package app.builders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists
{
	public static List unmodifiableListOf(Object[] array)
	{
		List list = new ArrayList(array.length);
		for (Object obj : array)
		{
			// A null element throws NullPointerException here, so the method returns no list at
			// all.
			Objects.requireNonNull(obj);
			list.add(obj);
		}
		
		return Collections.unmodifiableList(list);
	}
}
