package ch.galbevel.library.security;

public final class LuhnCheckDigit extends SecureBase {
	
	/**
	 * computes Luhn algorithm check digit,
	 * already appended to the given string
	 */
	public static String appendCheckDigit(String base) {
		int c = 0;
		//the digits at odd positions are doubled, reduced by 9 when greater than 9,
		//and summed together with the digits at even positions
		int start = 1;
		while (start < base.length()) {
			int d = 2 * Integer.parseInt(base.substring(start, start + 1));
			if (d > 9) {
				d -= 9;
			} 
			c += d   ;
			start += 2;
		}
		start = 0;
		while (start < base.length()) {
			c += Integer.parseInt(base.substring(start , start + 1));
			start += 2;
		}		
		String c1 = String.valueOf((10 - (c % 10)) % 10);
		return base + c1;	
	}

}
