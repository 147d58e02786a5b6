/*
 * Supplies a describe method, defaulting to the simple class name, which toString returns, so
 * overriding describe changes both.
 */
package ch.galbevel.library.xml;

public class Base {
    public String describe() {
        return this.getClass().getSimpleName();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return this.describe();
    }
}
