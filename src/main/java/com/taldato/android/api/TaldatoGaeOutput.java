/*
 * Holds a status reply; isSuccess tests Status against "Success" from the literal side, so a null
 * Status gives false, and it does not read the Success field.
 */
package com.taldato.android.api;

public class TaldatoGaeOutput {

	public String Status;

	public String Message;

	public boolean Success;

	public boolean isSuccess() {
		return "Success".equals(Status);
	}

}
