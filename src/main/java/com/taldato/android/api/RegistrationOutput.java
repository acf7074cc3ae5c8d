/*
 * Holds the registration reply, and its nested toString calls print it as text such as
 * "RegistrationOutput [success=true, data [exists=true, admin=false, campaigns=[a, b]]]".
 */
package com.taldato.android.api;

import java.util.Arrays;

public class RegistrationOutput {
	public boolean success;
	public data data;

	@Override
	public String toString() {
		return "RegistrationOutput [success=" + success + ", " + data + "]";
	}

	public class data {
		public boolean exists;
		public boolean admin;
		/**
		 * Starts empty rather than null, so toString prints "[]" when no campaigns are set.
		 */
		public campaigns[] campaigns = new campaigns[0];

		@Override
		public String toString() {
			return "data [exists=" + exists + ", admin=" + admin
					+ ", campaigns=" + Arrays.toString(campaigns) + "]";
		}

		public class campaigns {
			public String name;

			@Override
			public String toString() {
				return name;
			}
		}

	}

}
