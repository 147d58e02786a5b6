/*
 * Sets up a BaseRequest named checkMobileNumberRequest with mobileNumber as its only required
 * field and responseCode as its only response field. The trailing array comma adds no element.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request to check a mobile number. 
 */
public final class CheckMobileNumberRequest extends BaseRequest {
    public CheckMobileNumberRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "checkMobileNumberRequest";
 		requiredFields = Arrays.asList(new String[] {
 			"mobileNumber",
 		});
 		responseFields = Arrays.asList(new String[] {
 			"responseCode"
 		});
    }
}
