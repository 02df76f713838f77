/*
 * An exception that carries a numeric code next to a message for display. Passing the message to
 * super also makes it the Throwable's own message.
 */
package com.ralletor.commonlibrary.http;

/**
 * A failed call: the server's code (401 not logged in, -2 image captcha needed, ...) or a local one,
 * and the message to show.
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
