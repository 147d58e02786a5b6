/*
 * Sets up a BaseRequest named shortCodeRequest that needs customerReference, accountReference,
 * deviceReference, authorizationCode and actualPIN and expects shortCode and responseCode. The
 * trailing array comma adds nothing.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request for a short code.
 */
public final class ShortCodeRequest extends BaseRequest {
    public ShortCodeRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "shortCodeRequest";
		requiredFields = Arrays.asList(new String[] {
			"customerReference",
			"accountReference",
			"deviceReference",
			"authorizationCode",
			"actualPIN",
		});
		responseFields = Arrays.asList(new String[] {
			"shortCode",
			"responseCode"
		});
    }
}
