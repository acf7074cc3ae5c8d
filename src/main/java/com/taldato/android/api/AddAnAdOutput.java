/*
 * Holds the reply to the ad-posting calls: a success flag, an error code, name and message, an
 * upload URL, the uploaded attachments, and details of the resulting post.
 */
package com.taldato.android.api;

public class AddAnAdOutput {
	public boolean Success;
	public Attachment[] Attachments;
	public String UploadUrl;
	public String System;
	public String Version;
	public int ErrorCode;
	public String ErrorName;
	public String ErrorMessage;
	public PostData PostData;
	public String RequestType;

	public AddAnAdOutput() {
	}

	public class PostData {
		public String PostId;
		public String PostMainImageURL;
		public String PostEmail;
		public String PostOriginalMessage;
		public String PostLocationSearchString;
		public boolean PostIsValid;
		public String[] PostImageListHighRes;
		public String PostCategory;
		public String PostPublisherId;
	}

	/**
	 * One uploaded attachment, with a name and the strings hr and lr.
	 */
	public class Attachment {
		public String name;
		public String hr;
		public String lr;
	}
}
