package k0;

/**
 * Stand-in for the consent SDK's error (a() the code, b() the message). The stand-in never fails,
 * so none is made.
 */
public interface e_2 {
	int a();

	String b();
}
