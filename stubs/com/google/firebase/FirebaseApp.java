// Stand-in for Firebase (a Google cloud service whose project config can't be had here): it only
// hands back an app object.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        // Ignores the context and returns a new object on every call, whereas Firebase hands back
        // its single default app, or null when no config can be read.
        return new FirebaseApp();
    }
}
