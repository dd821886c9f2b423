/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package app.builders;

public abstract class NSSettingsExtra
{
}
