// Stand-in for the camera pipeline's camera properties: the camera's metadata.
package control;

import metadata.Characteristics;

public final class CameraProvider {
    public final Characteristics characteristics;

    public CameraProvider(Characteristics characteristics) {
        this.characteristics = characteristics;
    }
}
