/*
 * Holds a sequence and three key names (first, second and result) in public mutable fields, and
 * the constructor stores them as given without checks.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.sequence.Sequence;

/**
 * Data request holder. 
 */
public final class RequestData {
	public Sequence sequence;
	public String firstKey;
	public String secondKey;
	public String resultKey;
	
	public RequestData(Sequence sequence, String firstKey, String secondKey, String resultKey) {
		this.sequence = sequence;
		this.firstKey = firstKey;
		this.secondKey = secondKey;
		this.resultKey = resultKey;
	}
}
