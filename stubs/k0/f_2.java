package k0;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the consent SDK's entry point, under the name the launcher imports: a() gives the
 * consent information, b() needs no form and reports no error.
 */
public class f_2 {
	public static c_2 a(Context context) {
		return new c_2();
	}

	public static void b(Activity activity, c_2.b_2 listener) {
		listener.a(null);
	}
}
