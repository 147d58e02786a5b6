/*
 * Computes a Luhn check digit for a string of decimal digits and appends it.
 */
package ch.galbevel.library.security;

public final class LuhnCheckDigit extends SecureBase {
	
	/**
	 * computes Luhn algorithm check digit,
	 * already appended to the given string
	 */
	public static String appendCheckDigit(String base) {
		int sum = 0;
		//every second digit from the rightmost one is doubled, reduced by 9 when greater than 9,
		//and summed together with the other digits
		int start = (base.length() + 1) % 2;
		while (start < base.length()) {
			int doubled = 2 * Integer.parseInt(base.substring(start, start + 1));
			if (doubled > 9) {
				doubled -= 9;
			} 
			sum += doubled   ;
			start += 2;
		}
		start = base.length() % 2;
		while (start < base.length()) {
			sum += Integer.parseInt(base.substring(start , start + 1));
			start += 2;
		}		
		String checkDigit = String.valueOf((10 - (sum % 10)) % 10);
		return base + checkDigit;	
	}

}
