/*
 * Sets up a BaseRequest named activateSupercardRequest that needs customerReference, number and
 * pin and expects only responseCode. BaseRequest.create turns these into a server step.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request to activate a supercard.
 */
public final class ActivateSupercardRequest extends BaseRequest {
	public ActivateSupercardRequest(Sequence sequence) {
		this.sequence = sequence;
		requestName = "activateSupercardRequest";
		requiredFields = Arrays.asList(new String[] {
			"customerReference",
			"number",
			"pin"
		});
		responseFields = Arrays.asList(new String[] {
			"responseCode"
		});
	}
}
