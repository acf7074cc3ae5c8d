/*
 * Public-field holder for a place. Country defaults to "US", and the coordinates, stored as
 * strings, start null.
 */
package com.taldato.android.models;

public class GeoLocation {
	protected static final String TAG = GeoLocation.class.getName();
	public String Latitude;
	public String Longitude;
	public String Country = "US";
	public String Locality;
	public String AdministrativeArea1;
	public String FormattedName;
}
