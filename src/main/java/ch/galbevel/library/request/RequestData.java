package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

/**
 * Data request holder. 
 */
public final class RequestData {
	public Sequence sequence;
	public String stringOne;
	public String stringTwo;
	public String stringThree;
	
	/**
	 * Stores the three strings as given, without checks; null values are kept.
	 */
	public RequestData(Sequence sequence, String stringOne, String stringTwo, String stringThree) {
		this.sequence = sequence;
		this.stringOne = stringOne;
		this.stringTwo = stringTwo;
		this.stringThree = stringThree;
	}
}
