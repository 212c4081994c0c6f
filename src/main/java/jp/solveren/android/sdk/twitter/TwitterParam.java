/*
 * Immutable pair of an integer code and a message, both set once at construction.
 */
package jp.solveren.android.sdk.twitter;

public final class TwitterParam {
	private final int code;
	private final String message;
	
	public TwitterParam(int code, String message) {
		this.code = code;
		this.message = message;
	}

}
