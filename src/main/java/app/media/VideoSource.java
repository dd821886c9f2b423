package app.media;

/**
 * An outside source of local video; setting one replaces the camera with frames the app pushes.
 */
public interface VideoSource {
}
