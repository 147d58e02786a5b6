package ch.galbevel.library.security;

public final class LuhnCheckDigit extends SecureBase {
	
	/**
	 * computes Luhn algorithm check digit,
	 * already appended to the given string
	 */
	public static String appendCheckDigit(String base) {
		int c = 0;
		//every second digit from the rightmost one is doubled, reduced by 9 when greater than 9,
		//and summed together with the other digits
		int start = (base.length() + 1) % 2;
		while (start < base.length()) {
			int d = 2 * Integer.parseInt(base.substring(start, start + 1));
			if (d > 9) {
				d -= 9;
			} 
			c += d   ;
			start += 2;
		}
		start = base.length() % 2;
		while (start < base.length()) {
			c += Integer.parseInt(base.substring(start , start + 1));
			start += 2;
		}		
		String c1 = String.valueOf((10 - (c % 10)) % 10);
		return base + c1;	
	}

}
