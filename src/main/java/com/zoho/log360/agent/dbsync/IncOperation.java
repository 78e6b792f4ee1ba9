package com.zoho.log360.agent.dbsync;

public enum IncOperation {
INSERT, UPDATE, DELETE;
	/**
	 * <ul>
	 * <li>returns value 1 for {@link #INSERT}.</li>
	 * <li>returns value 2 for {@link #UPDATE}.</li>
	 * <li>returns value 3 for {@link #DELETE}.</li>
	 * <li>default returns NULL</li>
	 * </ul>
	 *
	 * @param operation
	 *            {@link IncOperation}
	 *
	 */
	public static Integer getOperationMode(IncOperation operation) {
		// Each code equals ordinal() + 1; a null argument throws NullPointerException from the
		// switch.
		switch (operation) {
		case INSERT:
			return 1;
		case UPDATE:
			return 2;
		case DELETE:
			return 3;
		}
		return null;
	}
}
