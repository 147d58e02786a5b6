/*
 * Sets up a BaseRequest named forgotPINRequest that needs only mobileNumber and birthdate, with no
 * PIN or customer reference, and expects only responseCode back.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request for a forgotten PIN.
 */
public final class ForgotPinRequest extends BaseRequest {
    public ForgotPinRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "forgotPINRequest";
 		requiredFields = Arrays.asList(new String[] {
 			"mobileNumber",
 			"birthdate"
 		});
 		responseFields = Arrays.asList(new String[] {
 			"responseCode"
 		});
    }
}
