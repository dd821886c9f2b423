/*
 * Holds no code: an abstract class that cannot be instantiated directly.
 */
package app.builders;

public abstract class EmptyStub61
{
}
