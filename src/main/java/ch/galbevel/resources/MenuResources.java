package ch.galbevel.resources;

/**
 * Use this class to have access to menu resources id.
 */
public final class MenuResources {

    /**
     * Assigned in the static block, so not a compile-time constant or switch case label.
     */
    public static final int menu_actions;

    static {
        menu_actions = 2131558400;
    }
}
