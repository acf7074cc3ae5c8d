/*
 * Three public fields, value, op and path, each null until set.
 */
package com.taldato.android.models;

public class NotificationPatch {
	public Boolean value;
	public String op;
	public String path;
}
