// Stand-in for CameraX's Config.OptionPriority.
package config;

/**
 * Only ALWAYS_OVERRIDE exists here.
 */
public enum OptionPriority {
    /** The value replaces any earlier one. */
    ALWAYS_OVERRIDE
}
