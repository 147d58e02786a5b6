/*
 * Sets up a BaseRequest named customerLoginRequest that needs mobileNumber, actualPIN and
 * deviceReference. It expects responseCode and the customerReference that several other requests
 * here require.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Customer login request.
 */
public final class CustomerLoginRequest extends BaseRequest {
    public CustomerLoginRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "customerLoginRequest";
 		requiredFields = Arrays.asList(new String[] {
 			"mobileNumber",
 			"actualPIN",
 			"deviceReference"
 		});
 		responseFields = Arrays.asList(new String[] {
 			"customerReference",
 			"responseCode"
 		});
    }
}
