/*
 * Sets up a BaseRequest named customerRegistrationByAddressRequest with thirteen required fields,
 * running from mobileNumber through personal and postal details to birthdate and sendPhysicalCard.
 * It expects creditRefusalReason and responseCode back.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request to register a customer by address.
 */
public final class CustomerRegistrationByAddressRequest extends BaseRequest {
    public CustomerRegistrationByAddressRequest(Sequence sequence) {
    	this.sequence = sequence;
    	requestName = "customerRegistrationByAddressRequest";
 		requiredFields = Arrays.asList(new String[] {
 			"mobileNumber",
 			"language",
 			"deviceReference",
 			"gender",
 			"firstName",
 			"lastName",
 			"street",
 			"city",
 			"zip",
 			"country",
 			"email",
 			"birthdate",
 			"sendPhysicalCard"
 		});
 		responseFields = Arrays.asList(new String[] {
 			"creditRefusalReason",
 			"responseCode"
 		});
    }
}
