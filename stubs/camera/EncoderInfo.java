// Stand-in for CameraX's EncoderProfilesProxy (renamed): plain encoder profile values.
package camera;

import java.util.Collections;
import java.util.List;

public final class EncoderInfo {
    public final int defaultDurationSeconds;
    public final int recommendedFileFormat;
    public final List<AudioProfileInfo> audioProfiles;
    public final List<VideoProfileInfo> videoProfiles;

    private EncoderInfo(int defaultDurationSeconds, int recommendedFileFormat, List<AudioProfileInfo> audioProfiles, List<VideoProfileInfo> videoProfiles) {
        this.defaultDurationSeconds = defaultDurationSeconds;
        this.recommendedFileFormat = recommendedFileFormat;
        this.audioProfiles = audioProfiles;
        this.videoProfiles = videoProfiles;
    }

    public static EncoderInfo create(int defaultDurationSeconds, int recommendedFileFormat, List<AudioProfileInfo> audioProfiles, List<VideoProfileInfo> videoProfiles) {
        return new EncoderInfo(defaultDurationSeconds, recommendedFileFormat, Collections.unmodifiableList(audioProfiles), Collections.unmodifiableList(videoProfiles));
    }
}
