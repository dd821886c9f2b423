/*
 * Abstract Layer subtype that adds no members of its own.
 */
package draw;

public abstract class DrawSlot extends Layer {


}
