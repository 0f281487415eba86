/*
 * Retrofit description of the programme server's four endpoints, each returning an RxJava Single
 * that Retrofit fills from the JSON reply. The two refresh calls authenticate with programme id
 * and password.
 */
package com.torrorix.android.data.repositories.remote

import com.torrorix.android.data.repositories.remote.models.RemoteProfile
import com.torrorix.android.data.repositories.remote.models.RemoteResponse
import com.torrorix.android.data.repositories.remote.models.RemoteSchedule
import com.torrorix.android.data.repositories.remote.models.RemoteTestResult
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The programme server. Every answer carries "code" (0 on success) and "error".
 */
interface AlcoTrackAPI {
    /** Checks an activation code; confirm = true completes the activation. */
    @FormUrlEncoded
    @POST("activate")
    fun activate(@Field("code") code: String, @Field("confirm") confirm: Boolean): Single<RemoteProfile>

    /**
     * programId and password travel as the query parameters pid and pw, so they are part of the
     * request URL.
     */
    @GET("profile")
    fun refreshProfile(@Query("pid") programId: String, @Query("pw") password: String): Single<RemoteProfile>

    @GET("schedule")
    fun refreshSchedule(@Query("pid") programId: String, @Query("pw") password: String): Single<RemoteSchedule>

    /**
     * The result is sent as a JSON body through the Gson converter, not as form fields like
     * activate.
     */
    @POST("results")
    fun upload(@Body result: RemoteTestResult): Single<RemoteResponse>
}
