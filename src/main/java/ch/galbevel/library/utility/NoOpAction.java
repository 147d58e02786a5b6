/*
 * Action whose execute does nothing, for callers that require an Action.
 */
package ch.galbevel.library.utility;

public final class NoOpAction implements Action
{

    public NoOpAction()
    {
    }

    @Override
	public final void execute()
    {
    }
}
