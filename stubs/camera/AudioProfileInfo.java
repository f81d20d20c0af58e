// Stand-in for CameraX's EncoderProfilesProxy.AudioProfileProxy (renamed): plain audio profile values.
package camera;

public final class AudioProfileInfo {
    public final String mediaType;
    public final int bitrate;
    public final int sampleRate;
    public final int channels;
    public final int profile;

    /**
     * codec is dropped here, unlike CameraX's AudioProfileProxy, which keeps it.
     */
    public AudioProfileInfo(int codec, String mediaType, int bitrate, int sampleRate, int channels, int profile) {
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.profile = profile;
    }
}
