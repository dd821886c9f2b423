package builders;

/**
 * Parameter type of the GameMenu message and builder constructors that take a marker; it carries
 * nothing.
 */
public final class AccessMarker {
}
