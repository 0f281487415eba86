package com.torrorix.android.data.repositories.remote

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server's base URL is the system property reliant.api.url (this machine when unset); it is
 * read each time an api is built, so every remote source built after it is set uses it.
 */
object NetworkModule {
    /**
     * A getter, so every access builds a new Retrofit instance and api.
     */
    val api: AlcoTrackAPI
        get() {
            val url = System.getProperty("reliant.api.url", "http://localhost/")
            return Retrofit.Builder()
                .baseUrl(url.trimEnd('/') + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AlcoTrackAPI::class.java)
        }
}
