/*
 * Groups integer event codes A to F in a nested holder class. Each of the values is distinct.
 */
package com.lu99.nanami.tools.eventbus;

public class C {

	/**
	 * @description Event Code 不要轻易修改
	 */
	public static final class EventCode {
		public static final int A = 1118481;
		public static final int B = 2236962;
		public static final int C = 3355443;
		public static final int D = 4473924;
		public static final int E = 5592405;
		public static final int F = 0x666666;

	}
}
