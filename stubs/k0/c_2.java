package k0;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's consent information, under the name the launcher imports: the
 * update succeeds at once and ads may be requested.
 */
public class c_2 {
	/** Called when the update succeeds. */
	public interface a_2 {
		void a();
	}

	/** Called with the error of a failed update, or of a form (null when there is none). */
	public interface b_2 {
		void a(e_2 error);
	}

	public void requestConsentInfoUpdate(Activity activity, d_2 params, a_2 success, b_2 failure) {
		success.a();
	}

	public boolean canRequestAds() {
		return true;
	}
}
