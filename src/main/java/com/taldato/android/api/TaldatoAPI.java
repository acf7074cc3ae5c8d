/*
 * Declares two asynchronous Retrofit POST calls, client registration and post search. Each sends
 * its input object as the request body and hands the reply or the error to a Callback. The two
 * server address strings are declared here alongside them.
 */
package com.taldato.android.api;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface TaldatoAPI {

	public static final String googleEngineServer = "https://prod-server.example";
	public static final String backendServer = "https://backend-server.example";

	@POST("/client/registration")
	void clientRegistration(@Body RegistrationInput regDetails,
			Callback<RegistrationOutput> cb);

	@POST("/posts/search")
	void getPosts(@Body PostSearchInput inputObj, Callback<PostSearchOutput> cb);

}
