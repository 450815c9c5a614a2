package fenvenex.wdreams.com;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
	/**
	 * Permission name string; its prefix differs from this class's package.
	 */
	public static final class permission {
		public static final String MAPS_RECEIVE = "congreso.wdreams.com.permission.MAPS_RECEIVE";
	}
}
