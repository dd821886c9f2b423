/*
 * An empty abstract class, which adds no state and no behavior.
 */
package app.builders;

public abstract class EmptyStub77
{
}
