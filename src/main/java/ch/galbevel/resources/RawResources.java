package ch.galbevel.resources;

/**
 * Use this class to have access to raw resources id.
 */
public final class RawResources {

    /**
     * Assigned in the static block, so not a compile-time constant or switch case label.
     */
    public static final int keyboard;

    static {
        keyboard = 2131034112;
    }
}
