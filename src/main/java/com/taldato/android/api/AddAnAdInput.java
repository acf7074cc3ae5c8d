/*
 * Builds the request body for the ad-posting calls. Creating one right away builds a Data with a
 * Requester filled from the current app user, a PostData with listing defaults, and an empty
 * GeoLocation. Callers then fill in PostData fields before passing the object to a call.
 */
package com.taldato.android.api;

import com.taldato.android.datalayer.DataLayerServices;
import com.taldato.android.models.AppUser;
import com.taldato.android.models.GeoLocation;

public class AddAnAdInput {

	/**
	 * The three kinds of ad request; the chosen value is stored in Data.RequestType.
	 */
	public enum RequestTypes {
		UploadAttachment, AssignUploadUrl, PostMessage
	};

	public Data data;

	public AddAnAdInput(RequestTypes RequestType) {
		data = new Data(RequestType);
	}

	/**
	 * Shares rather than copies: both wrappers then hold the same Data, so a change made through
	 * one shows through the other.
	 */
	public AddAnAdInput(AddAnAdInput input) {
		data = input.data;
	}

	public class Data {
		public RequestTypes RequestType;
		/**
		 * Field initializers run before the constructor body, so the app user lookup in Requester
		 * happens before RequestType, PostData and GeoLocation are set.
		 */
		public Requester Requester = new Requester();
		public PostData PostData;
		public GeoLocation GeoLocation;

		public Data(RequestTypes RequestType) {
			this.RequestType = RequestType;
			PostData = new PostData();
			GeoLocation = new GeoLocation();
		}

		public class Requester {
			public String FBUserId;
			public String SessionId;
			public String Language;
			public String ClientVersion;

			/**
			 * DataLayerServices must already hold an app user; if getAppUser returns null, the
			 * next line throws NullPointerException. SessionId is whole seconds since the epoch,
			 * so 1700000000123 ms gives "1700000000".
			 */
			public Requester() {
				AppUser appUser = DataLayerServices.getInstance().getAppUser();
				FBUserId = appUser.getFacebookId();
				SessionId = String
						.valueOf(System.currentTimeMillis() / 1000L);
				Language = "en";
				ClientVersion = appUser.getTaldatoVersion();
				DataLayerServices.getInstance().setAppUser(appUser);
			}
		}

		public class PostData {
			public String Country = "US";
			public String Category = "Footwear";
			public String ProductType = "Kicks";
			/**
			 * Price and ShoeSize are boxed, so they stay null until set, unlike the String
			 * defaults above.
			 */
			public Double Price;
			public String Manufacturer;
			public String ModelLine;
			public String Model;
			public String Condition;
			public String Message = "";
			public Double ShoeSize;
			public String PaypalEmail;
			public String Email;
			public String Postcode;

			public String getManufacturer() {
				return this.Manufacturer;
			}

			public void setManufacturer(String manufacturer) {
				this.Manufacturer = manufacturer;
			}

			public String getModelLine() {
				return this.ModelLine;
			}

			public void setModelLine(String modelLine) {
				this.ModelLine = modelLine;
			}

			public String getModel() {
				return this.Model;
			}

			public void setModel(String model) {
				this.Model = model;
			}
		}
	}

}
