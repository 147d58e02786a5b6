/*
 * Sets up a BaseRequest named identityInformationRequest that needs only customerReference. It
 * expects sixteen response fields: personal, address and contact details, deviceReference,
 * needsPINChange, addressValidated, accountList and responseCode.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request for the customer's identity information.
 */
public final class IdentityInformationRequest extends BaseRequest {
    public IdentityInformationRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "identityInformationRequest";
		requiredFields = Arrays.asList(new String[] {
			"customerReference"
		});
		responseFields = Arrays.asList(new String[] {
			"gender",
			"firstName",
			"lastName",
			"street",
			"city",
			"zip",
			"country",
			"language",
			"mobileNumber",
			"email",
			"birthdate",
			"deviceReference",
			"needsPINChange",
			"addressValidated",
			"accountList",
			"responseCode"
		});
    }
}
