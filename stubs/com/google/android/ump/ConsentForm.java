// Stand-in for com.google.android.ump.ConsentForm (not the real User Messaging Platform SDK): only
// its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
