/*
 * Sets up a BaseRequest named getAccountDetailsRequest that needs customerReference and
 * accountReference. It expects availableCredit, currency, lastTransactionsList and responseCode,
 * and BaseRequest.create builds the step.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request for an account's details.
 */
public final class GetAccountDetailsRequest extends BaseRequest {
    public GetAccountDetailsRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "getAccountDetailsRequest";
		requiredFields = Arrays.asList(new String[] {
			"customerReference",
			"accountReference"
		});
		responseFields = Arrays.asList(new String[] {
			"availableCredit",
			"currency",
			"lastTransactionsList",
			"responseCode"
		});
    }
}
