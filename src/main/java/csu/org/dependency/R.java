package csu.org.dependency;

public final class R {

	public static final class string {

		private string() {
		}

		public static final int app_name = 2131886149;
	}

	private R() {
	}

}
