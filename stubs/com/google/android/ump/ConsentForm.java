package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's consent form: only the listener that is told when the
 * form is dismissed, or that none was needed.
 */
public interface ConsentForm {
	/** Called with the form's error, or null when there is none. */
	interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError error);
	}
}
