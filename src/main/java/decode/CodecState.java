package decode;

/**
 * Plain holder with no behaviour.
 */
public final class CodecState
{
    public boolean ready;

    public boolean enabled;

    public String name;
}
