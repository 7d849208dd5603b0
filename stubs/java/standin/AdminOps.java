package standin;

import java.util.Map;

/** Placeholder: the stand-in's Admin operations are registered here. */
public final class AdminOps {

	private AdminOps() {
	}

	public static void register(Map<String, Operation> ops, Data data) {
	}
}
