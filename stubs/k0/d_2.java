package k0;

/**
 * Stand-in for the consent SDK's request parameters, under the name the launcher imports. The
 * stand-in asks no questions, so the parameters carry no values.
 */
public class d_2 {
	public static class a_2 {
		public a_2 b(boolean value) {
			return this;
		}

		public d_2 a() {
			return new d_2();
		}
	}
}
