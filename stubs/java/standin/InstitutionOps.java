package standin;

import java.util.Map;

/** Placeholder: the stand-in's Institution operations are registered here. */
public final class InstitutionOps {

	private InstitutionOps() {
	}

	public static void register(Map<String, Operation> ops, Data data) {
	}
}
