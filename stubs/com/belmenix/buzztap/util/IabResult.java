package com.belmenix.buzztap.util;

/**
 * Stand-in for the in-app billing helper's result of a billing call.
 */
public class IabResult {

	private final boolean success;
	private final String message;

	public IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
