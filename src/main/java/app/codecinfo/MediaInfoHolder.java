/*
 * Holds one process-wide MediaInfoHelper so its capability cache is shared.
 */
package app.codecinfo;

public abstract class MediaInfoHolder {

    public static final MediaInfoHelper helper = new MediaInfoHelper();

}
