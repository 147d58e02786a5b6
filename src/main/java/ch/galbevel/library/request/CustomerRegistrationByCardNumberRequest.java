/*
 * Sets up a BaseRequest named customerRegistrationByCardNumberRequest that needs mobileNumber,
 * deviceReference, cardNumber and cvc and expects only responseCode. The trailing comma in the
 * array adds no fifth field.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

import java.util.Arrays;

/**
 * Request to register a customer by card number.
 */
public final class CustomerRegistrationByCardNumberRequest extends BaseRequest {
	public CustomerRegistrationByCardNumberRequest(Sequence sequence) {
		this.sequence = sequence;
		requestName = "customerRegistrationByCardNumberRequest";
		requiredFields = Arrays.asList(new String[] {
			"mobileNumber",
			"deviceReference",
			"cardNumber",
			"cvc",
		});
		responseFields = Arrays.asList(new String[] {
			"responseCode"
		});
	}
}
