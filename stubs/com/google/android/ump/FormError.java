// Stand-in for com.google.android.ump.FormError (not the real User Messaging Platform SDK).
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
