// Stand-in for CameraX's EncoderProfilesProxy.VideoProfileProxy (renamed): plain video profile values.
package camera;

public final class VideoProfileInfo {
    public final String mediaType;
    public final int bitrate;
    public final int frameRate;
    public final int width;
    public final int height;
    public final int profile;

    /**
     * codec, bitDepth, chromaSubsampling and hdrFormat are dropped here; CameraX's
     * VideoProfileProxy keeps them.
     */
    public VideoProfileInfo(int codec, String mediaType, int bitrate, int frameRate, int width, int height, int profile, int bitDepth, int chromaSubsampling, int hdrFormat) {
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.profile = profile;
    }
}
