package decode;

/**
 * How NAL units are framed in a stream: Annex B start codes, length prefixes, or not known yet.
 */
public interface NalLayout {
}
