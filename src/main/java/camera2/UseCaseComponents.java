package camera2;

import camera2.b_2;

import s3.m_2;

public final class UseCaseComponents {
    public final UseCaseCameraConfig config;
    public final e7.b_2 cameraGraph;
    public final e7.b_2 sessionConfig;
    public final e7.b_2 sessionProcessor;
    public final e7.b_2 cameraState;
    public final e7.b_2 cameraControl;
    public final e7.b_2 captureRequest;
    public final e7.b_2 captureResult;
    public final e7.b_2 streamConfig;
    public final e7.b_2 surfaceConfig;
    public final e7.b_2 imageReader;
    public final e7.b_2 previewStream;
    public final e7.b_2 graphState;

    /**
     * The twelve providers share the same arguments and differ only in the trailing index, 0 to
     * 11, each used once. Each index must stay with its field. this escapes while later fields are
     * still null, so nothing may read them during construction.
     */
    public UseCaseComponents(ConfigHolder holder, b_2 cameraHolder, UseCaseCameraConfig config) {
        this.config = config;
        this.cameraGraph = e7.a_2.a(new m_2(holder, cameraHolder, this, 1));
        this.sessionConfig = e7.a_2.a(new m_2(holder, cameraHolder, this, 2));
        this.sessionProcessor = e7.a_2.a(new m_2(holder, cameraHolder, this, 7));
        this.cameraState = e7.a_2.a(new m_2(holder, cameraHolder, this, 8));
        this.cameraControl = e7.a_2.a(new m_2(holder, cameraHolder, this, 6));
        this.captureRequest = e7.a_2.a(new m_2(holder, cameraHolder, this, 9));
        this.captureResult = e7.a_2.a(new m_2(holder, cameraHolder, this, 5));
        this.streamConfig = e7.a_2.a(new m_2(holder, cameraHolder, this, 11));
        this.surfaceConfig = e7.a_2.a(new m_2(holder, cameraHolder, this, 10));
        this.imageReader = e7.a_2.a(new m_2(holder, cameraHolder, this, 4));
        this.previewStream = e7.a_2.a(new m_2(holder, cameraHolder, this, 3));
        this.graphState = e7.a_2.a(new m_2(holder, cameraHolder, this, 0));
    }
}
