package app.stream.video;

import android.content.Context;

import com.selranor.sdk.encode.api.video.VideoEncodeConfig;

import draw.LayerList;

/**
 * Settings of one local video stream: what is captured, at which size and rate it is drawn and
 * encoded, and the layers drawn on the preview and on the encoded picture.
 */
public class VideoConfig {
    public Context context;
    /** One of LiveMode's constants. */
    public int liveMode;
    public String captureName;
    public int cameraIndex;
    public String cameraId;
    public int cameraFaceType;
    public boolean enableAutoFocus;
    public boolean lookupPreviewFps;
    public int rotation;
    /** Size the source captures at. */
    public int captureWidth;
    public int captureHeight;
    /** Size the frames are drawn and encoded at. */
    public int width;
    public int height;
    public int fps;
    public boolean enableCapture;
    public boolean enableRender;
    public boolean enableEncode;
    public boolean skipFrames;
    public boolean dropFrameEnabled;
    public float alpha = 1f;
    public String picturePath;
    public boolean pictureBackground;
    public String videoFilePath = "";
    public LayerList previewLayers;
    public LayerList encodeLayers;
    public VideoEncodeConfig encodeConfig;
}
