/*
 * Sets up a BaseRequest named changePINRequest that needs customerReference, deviceReference,
 * actualPIN and newPIN and expects only responseCode. BaseRequest.create builds the server step.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request to change the PIN.
 */
public final class ChangePinRequest extends BaseRequest {
    public ChangePinRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "changePINRequest";
 		requiredFields = Arrays.asList(new String[] {
 			"customerReference",
 			"deviceReference",
 			"actualPIN",
 			"newPIN"
 		});
 		responseFields = Arrays.asList(new String[] {
 			"responseCode"
 		});
    }
}
