// Stand-in for the Kotlin extension of Firebase Crashlytics (not the real SDK).
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
