// Stand-in for Firebase's `Firebase` entry object (not the real SDK): the receiver of the
// crashlytics and remoteConfig extensions.
package com.google.firebase

object Firebase
