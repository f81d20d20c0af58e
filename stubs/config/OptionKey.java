// Stand-in for CameraX's Config.Option: the key of one request option.
package config;

/**
 * Equality is identity here, unlike CameraX's Option.
 */
public final class OptionKey {
    public final String name;

    public OptionKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
