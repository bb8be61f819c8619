package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's request parameters. The stand-in asks no questions,
 * so the parameters carry no values.
 */
public class ConsentRequestParameters {
	public static class Builder {
		public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
