// Stand-in for Dagger's generated SwitchingProvider (renamed): id picks the use-case part it provides.
package s3;

import camera2.ConfigHolder;
import camera2.LazyProvider;
import camera2.UseCaseComponents;

public final class m_2 implements e7.b_2 {
    public final camera2.b_2 cameraHolder;
    public final UseCaseComponents components;
    public final int id;

    public m_2(ConfigHolder holder, camera2.b_2 cameraHolder, UseCaseComponents components, int id) {
        this.cameraHolder = cameraHolder;
        this.components = components;
        this.id = id;
    }

    /** Ids 0 to 2 come from the use-case config; the others are the camera component's parts. */
    @Override
    public Object get() {
        switch (id) {
            case 0:
                return components.config.graphStateAdapter;
            case 1:
                return new LazyProvider(components.config, 0).get();
            case 2:
                return components.config.sessionConfigAdapter;
            default:
                return cameraHolder.get(id);
        }
    }
}
