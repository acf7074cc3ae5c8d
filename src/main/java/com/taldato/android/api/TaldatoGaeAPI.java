/*
 * Declares the asynchronous Retrofit calls for autocomplete, brands, likes, comments,
 * conversations, messages, notifications, message quotas, offers, feedback, ad posting and user
 * data. Each method returns nothing and hands the reply or the error to its Callback. Most share
 * the path "/{customUrl}" with encoding off, so the caller builds the whole relative path. Calls
 * on that path are told apart only by HTTP verb, body type and reply type.
 */
package com.taldato.android.api;

import com.taldato.android.models.Comment;
import com.taldato.android.models.Conversation;
import com.taldato.android.models.FacebookUser;
import com.taldato.android.models.Like;
import com.taldato.android.models.Message;
import com.taldato.android.models.NotificationPatch;
import com.taldato.android.models.QuotaCheckResponse;
import com.taldato.android.models.QuotaPatchAdd;
import com.taldato.android.models.QuotaPatchSubtract;
import com.taldato.android.models.QuotaResponse;
import com.taldato.android.models.Subscriber;
import com.taldato.android.models.UserPatchAdd;
import com.taldato.android.models.UserPatchReplace;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface TaldatoGaeAPI {

	/**
	 * Sends type, string and limit as query parameters, so autocomplete("model", "air", 10) asks
	 * for /api/v1.0/autocomplete?type=model&string=air&limit=10; the reply is a bare array of
	 * items, not an AutocompleteOutput.
	 */
	@GET("/api/v1.0/autocomplete")
	@Headers("Content-Type: application/json")
	void autocomplete(@Query("type") String type,
			@Query("string") String searchStr, @Query("limit") int limit,
			Callback<AutocompleteOutput.AutocompleteItem[]> cb);

	/**
	 * The reply is a bare array of Brand, not the BrandsOutput wrapper.
	 */
	@GET("/api/v1.0/brands")
	@Headers("Content-Type: application/json")
	void getBrands(Callback<BrandsOutput.Brand[]> cb);

	/**
	 * With encode = false, customUrl is put in unescaped, so a value such as "likes/abc" keeps its
	 * slash instead of becoming %2F.
	 */
	@GET("/{customUrl}")
	@Headers("Content-Type: application/json")
	void getLikes(@Path(value = "customUrl", encode = false) String customUrl,
			Callback<LikeApi> cb);

	@GET("/{customUrl}")
	@Headers("Content-Type: application/json")
	void getComments(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<CommentApi> cb);

	/**
	 * Unlike getLikes and getComments, this sends no Content-Type header; the reply fills a
	 * PostPage with the post, conversation and messages.
	 */
	@GET("/{customUrl}")
	void getPostPage(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<PostPage> callback);

	@GET("/{customUrl}")
	void getConversations(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<ConversationApi> cb);

	/**
	 * Reads the message quota at the caller's path; increaseMsgQuota and reduceMsgQuota change it
	 * through PATCH.
	 */
	@GET("/{customUrl}")
	void checkMsgQuota(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<QuotaCheckResponse> cb);

	@GET("/{customUrl}")
	void getMessages(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<MessageApi> cb);

	/**
	 * Sends a list of NotificationPatch entries as the PATCH body and takes the reply as a list of
	 * Message.
	 */
	@PATCH("/{customUrl}")
	void markMessageAsRead(
			@Path(value = "customUrl", encode = false) String customUrl,
			@Body ArrayList<NotificationPatch> patch,
			Callback<ArrayList<Message>> callback);

	/**
	 * One of the few fixed paths here; the new Conversation is the body and a Conversation comes
	 * back.
	 */
	@POST("/v1.2/conversations")
	void postConversation(@Body Conversation newConverssation,
			Callback<Conversation> cb);

	@GET("/{customUrl}")
	void getNotifications(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<NotificationApi> cb);

	/**
	 * Same body as markMessageAsRead, but the reply is read as a String.
	 */
	@PATCH("/{customUrl}")
	void markNotificationAsRead(
			@Path(value = "customUrl", encode = false) String customUrl,
			@Body ArrayList<NotificationPatch> patch, Callback<String> callback);

	/**
	 * addAnAdAssignUploadUrl and addAnAdPostMessage share path, body type and reply type, so only
	 * the AddAnAdInput passed, including its Data.RequestType, differs between them.
	 */
	@POST("/api/v1.0/message_poster")
	@Headers("Content-Type: application/json")
	void addAnAdAssignUploadUrl(@Body AddAnAdInput addAnAdInput,
			Callback<AddAnAdOutput> callback);

	@POST("/api/v1.0/message_poster")
	@Headers("Content-Type: application/json")
	void addAnAdPostMessage(@Body AddAnAdInput addAnAdInput,
			Callback<AddAnAdOutput> callback);

	/**
	 * Like and Comment POST the new object to a caller-built path and get the same type back.
	 */
	@POST("/{customUrl}")
	@Headers("Content-Type: application/json")
	void Like(@Path(value = "customUrl", encode = false) String customUrl,
			@Body Like newLike, Callback<Like> cb);

	@POST("/{customUrl}")
	@Headers("Content-Type: application/json")
	void Comment(@Path(value = "customUrl", encode = false) String customUrl,
			@Body Comment comment, Callback<Comment> cb);

	/**
	 * PUT with an OfferInput body; the reply is read as TaldatoGaeOutput.
	 */
	@PUT("/api/v1.0/offers")
	@Headers("Content-Type: application/json")
	void makeAnOffer(@Body OfferInput offer, Callback<TaldatoGaeOutput> cb);

	/**
	 * Removal goes through a GET, with postid and fb_access_token as query parameters.
	 */
	@GET("/api/v1.0/posts/remove")
	@Headers("Content-Type: application/json")
	void DeletePost(@Query("postid") String postId,
			@Query("fb_access_token") String fbToken,
			Callback<TaldatoGaeOutput> cb);

	/**
	 * The two feedback calls differ only in the last path segment, negative or defective.
	 */
	@GET("/api/v1.0/posts/feedback/negative")
	@Headers("Content-Type: application/json")
	void negativeFeedback(@Query("postid") String postId,
			@Query("userId") String userId, Callback<TaldatoGaeOutput> cb);

	@GET("/api/v1.0/posts/feedback/defective")
	@Headers("Content-Type: application/json")
	void defectiveFeedback(@Query("postid") String postId,
			@Query("userId") String userId, Callback<TaldatoGaeOutput> cb);

	/**
	 * increaseMsgQuota and reduceMsgQuota PATCH the same caller-built path and differ only in body
	 * type, QuotaPatchAdd or QuotaPatchSubtract.
	 */
	@PATCH("/{customUrl}")
	void increaseMsgQuota(
			@Path(value = "customUrl", encode = false) String customUrl,
			@Body QuotaPatchAdd patch, Callback<QuotaResponse> callback);

	@PATCH("/{customUrl}")
	void reduceMsgQuota(
			@Path(value = "customUrl", encode = false) String customUrl,
			@Body QuotaPatchSubtract patch, Callback<QuotaResponse> callback);

	/**
	 * A DELETE with no body; the reply is read as a String.
	 */
	@DELETE("/{customUrl}")
	void deleteConversation(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<String> cb);

	@POST("/{customUrl}")
	void postMessage(
			@Path(value = "customUrl", encode = false) String customUrl,
			@Body Message message, Callback<Message> callback);

	/**
	 * replaceDataOfUser and addDataToUser PATCH a caller-built path with a list of replace or add
	 * entries, and both take a FacebookUser as the reply.
	 */
	@PATCH("/{customUrl}")
	void replaceDataOfUser(
			@Path(value = "customUrl", encode = false) String customUrl,
			@Body ArrayList<UserPatchReplace> data,
			Callback<FacebookUser> callback);

	@PATCH("/{customUrl}")
	void addDataToUser(
			@Path(value = "customUrl", encode = false) String customUrl,
			@Body ArrayList<UserPatchAdd> data, Callback<FacebookUser> callback);

	/**
	 * A multipart request with a file part and a data part given as a TypedString; the path
	 * parameter comes last, which Retrofit allows because parameters are matched by annotation,
	 * not position.
	 */
	@Multipart
	@POST("/{customUrl}")
	void addAnAdUploadAttachment(@Part("file") TypedFile file,
			@Part("data") TypedString data,
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<AddAnAdOutput> callback);

	/**
	 * DeleteLike and DeleteComment build the same request: a bodyless DELETE to the caller's path,
	 * with a String reply.
	 */
	@DELETE("/{customUrl}")
	void DeleteLike(@Path(value = "customUrl", encode = false) String customUrl,
			Callback<String> cb);

	@DELETE("/{customUrl}")
	void DeleteComment(
			@Path(value = "customUrl", encode = false) String customUrl,
			Callback<String> cb);

	/**
	 * POSTs a Subscriber to a fixed path; the reply is read as a String.
	 */
	@POST("/v1.2/smartphoneSubscribers")
	void subscribe(@Body Subscriber subscriber, Callback<String> cb);

	/**
	 * PUTs a FacebookUser to a fixed path and takes a FacebookUser back.
	 */
	@PUT("/v1.2/facebookUsers")
	void putFacebookUser(@Body FacebookUser facebookUser,
			Callback<FacebookUser> cb);

}
