package com.google.android.ump;

/** Stand-in for the User Messaging Platform, which is not rebuilt here (see README): consent is not required. */
public class FormError {
    private String message;

    public String getMessage() {
        // Always null in this stub.
        return message;
    }
}
