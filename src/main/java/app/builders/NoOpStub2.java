/*
 * Exposes one static method that takes no arguments and does nothing.
 */
package app.builders;

public abstract class NoOpStub2
{
	public static void noOp()
	{
	}
}
