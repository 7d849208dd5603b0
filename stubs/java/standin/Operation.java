package standin;

/**
 * One operation of the SOAP stand-in server: the operation's String parameters, in the order the
 * port type declares them, in; the String reply (JSON text) out.
 */
@FunctionalInterface
public interface Operation {
	String call(String[] p) throws Exception;
}
