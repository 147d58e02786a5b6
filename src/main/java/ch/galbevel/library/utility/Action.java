/*
 * Callback with one method: calling execute carries out the step the implementing class wraps,
 * such as disabling a button or moving focus.
 */
package ch.galbevel.library.utility;

public interface Action
{

    void execute();
}
