/*
 * Sets up a BaseRequest named authorizationCodesRequest that needs customerReference,
 * deviceReference and actualPIN and expects authorizationCodesList and responseCode.
 * BaseRequest.create builds the server step from them.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request for the authorization codes.
 */
public final class AuthorizationCodesRequest extends BaseRequest {
    public AuthorizationCodesRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "authorizationCodesRequest";
 		requiredFields = Arrays.asList(new String[] {
 			"customerReference",
 			"deviceReference",
 			"actualPIN"
 		});
 		responseFields = Arrays.asList(new String[] {
 			"authorizationCodesList",
 			"responseCode"
 		});
    }
}
