// Stand-in for Firebase Analytics (not the real SDK): nothing is sent; the logged events stay in
// memory so a test can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    /** Test-only reading: every logged event as (name, params), oldest first. */
    public static final List<Pair<String, Bundle>> loggedEventsForTest = new ArrayList<>();

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEventsForTest.add(Pair.create(name, params));
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
    }

    public static class Event {
        public static final String VIEW_ITEM = "view_item";
    }
}
