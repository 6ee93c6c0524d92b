package com.google.android.ump;

/** Stand-in for the User Messaging Platform, which is not rebuilt here (see README): consent is not required. */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
