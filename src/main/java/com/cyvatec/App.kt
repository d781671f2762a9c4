/*
 * Initializes the default Firebase app when the application process starts.
 */
package com.cyvatec

import android.app.Application

import com.google.firebase.FirebaseApp

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)
    }

    companion object
}
