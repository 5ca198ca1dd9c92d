package com.dalroren.game.utils;

/**
 * Stand-in for Google Play in-app billing (not in this repository): the result of a billing call.
 */
public class IabResult {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	private int mResponse;
	private String mMessage;

	public IabResult(int nResponse, String szMessage) {
		mResponse = nResponse;
		mMessage = szMessage;
	}

	public boolean isSuccess() {
		return mResponse == BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
