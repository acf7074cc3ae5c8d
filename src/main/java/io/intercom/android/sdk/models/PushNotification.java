/*
 * Holds one push payload, read once from a Bundle of string extras. A missing or null key becomes
 * an empty string, so no field is ever null.
 */
package io.intercom.android.sdk.models;

import android.annotation.SuppressLint;
import android.os.Bundle;

public class PushNotification {

    private final String conversation_id;
    private final String message;
    private final String author_name;
    private final String avatar_color;
    private final String image_url;
    private final String conversation_part_type;
    private final String app_id;
    private final String app_name;
    private final String receiver;

    /**
     * Bundle.getString with a default value needs API level 12, which is why the lint check is
     * suppressed here.
     */
    @SuppressLint("NewApi")
    public PushNotification(Bundle extras) {
        this.conversation_id = extras.getString("conversation_id", "");
        // The message text is read from the "body" key, not from a key named "message".
        this.message = extras.getString("body", "");
        this.author_name = extras.getString("author_name", "");
        this.avatar_color = extras.getString("avatar_color", "");
        this.image_url = extras.getString("image_url", "");
        this.conversation_part_type = extras.getString("conversation_part_type", "");
        this.app_id = extras.getString("app_id", "");
        this.app_name = extras.getString("app_name", "");
        this.receiver = extras.getString("receiver", "");
    }

    public String getConversationId() {
        return conversation_id;
    }

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return avatar_color;
    }

    public String getType() {
        return conversation_part_type;
    }

    public String getName() {
        return author_name;
    }

    /**
     * The title depends on the app name. With no app name it is just the author, e.g. "Sam"; with
     * app name "Help Desk" it becomes "Sam from Help Desk".
     */
    public String getTitle() {
        return app_name.isEmpty() ? author_name : author_name + " from " + app_name;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getReceiver() {
        return receiver;
    }

}
