/*
 * Provides the app's networking objects as Dagger singletons: two Retrofit instances, one for the
 * token service and one for every other API, plus an implementation of each API interface created
 * from the matching Retrofit. Each Retrofit gets a base URL from ApiUrlHelper, a Gson converter
 * and its own OkHttpClient with fixed timeouts and a chain of interceptors. The chain runs default
 * headers first, then host selection, then, on the API client only, the stored bearer token and
 * AuthorizationInterceptor, and logging last. The host is read again from ApiUrlHelper on every
 * request, so the host a request goes to can differ from the one in the base URL.
 */
package com.ixvino.recon.di

import com.ixvino.recon.gen.api.CommentImagesApi
import com.ixvino.recon.gen.api.CommentsApi
import com.ixvino.recon.gen.api.DealersApi
import com.ixvino.recon.gen.api.DocumentsApi
import com.ixvino.recon.gen.api.LineItemCatalogApi
import com.ixvino.recon.gen.api.LineItemsApi
import com.ixvino.recon.gen.api.MetricsApi
import com.ixvino.recon.gen.api.MobileDeviceRegistrationApi
import com.ixvino.recon.gen.api.ReconJournalApi
import com.ixvino.recon.gen.api.ReconPlanTemplatesApi
import com.ixvino.recon.gen.api.ReconPlansApi
import com.ixvino.recon.gen.api.ReconTaskTypesApi
import com.ixvino.recon.gen.api.ReconTasksApi
import com.ixvino.recon.gen.api.UserAppStateApi
import com.ixvino.recon.gen.api.UsersApi
import com.ixvino.recon.gen.api.VehiclesApi
import com.ixvino.recon.gen.api.VendorsApi
import com.ixvino.recon.net.ApiUrlHelper
import com.ixvino.recon.net.ApiUrlHelper.ApiType
import com.ixvino.recon.net.Protocol
import com.ixvino.recon.net.auth.AuthService
import com.ixvino.recon.net.auth.AuthorizationInterceptor
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.GsonHelper

import dagger.Module
import dagger.Provides

import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The two Retrofit providers below are told apart by their qualifiers: the token service takes the
 * @AuthRetrofit one and every other API provider here the @ApiRetrofit one.
 */
@Module
class NetworkModule {
    /**
     * These apply to both clients: 30 seconds to connect and 60 seconds between reads of a
     * response.
     */
    companion object {
        private const val CONN_TIMEOUT_IN_SECONDS = 30L
        private const val CONN_READ_TIMEOUT_IN_SECONDS = 60L
    }

    /**
     * This client carries no access token and no AuthorizationInterceptor, so its requests send
     * only the default headers.
     */
    @Provides
    @Singleton
    @AuthRetrofit
    internal fun provideAuthRetrofit(internalStorage: InternalStorage): Retrofit {
        return getNewRetrofitInstance(
            getCurrentAuthBaseUrl(internalStorage),
            getHttpClientBuilder(
                    getDefaultHeaders(),
                    getHostSelectionInterceptor(internalStorage, ApiType.AUTH)
            )
        )
    }

    /**
     * The two extra interceptors run after host selection and in the order passed, so the bearer
     * header is set before AuthorizationInterceptor sees the request.
     */
    @Provides
    @Singleton
    @ApiRetrofit
    internal fun provideApiRetrofit(
        internalStorage: InternalStorage,
        authorizationInterceptor: AuthorizationInterceptor
    ): Retrofit {
        return getNewRetrofitInstance(
            getCurrentApiBaseUrl(internalStorage),
            getHttpClientBuilder(
                getDefaultHeaders(),
                getHostSelectionInterceptor(internalStorage, ApiType.API),
                getAccessTokenInterceptor(internalStorage),
                authorizationInterceptor
            )
        )
    }

    @Provides
    @Singleton
    internal fun provideMobileDeviceRegistrationApi(@ApiRetrofit retrofit: Retrofit): MobileDeviceRegistrationApi {
        return retrofit.create(MobileDeviceRegistrationApi::class.java)
    }

    /**
     * AuthService is bound to the auth client, so its calls go out without the stored bearer
     * token.
     */
    @Provides
    @Singleton
    internal fun provideAuthService(@AuthRetrofit retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    @Provides
    @Singleton
    internal fun provideVehiclesApi(@ApiRetrofit retrofit: Retrofit): VehiclesApi {
        return retrofit.create(VehiclesApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideDealersApi(@ApiRetrofit retrofit: Retrofit): DealersApi {
        return retrofit.create(DealersApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideVendorsApi(@ApiRetrofit retrofit: Retrofit): VendorsApi {
        return retrofit.create(VendorsApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideUsersApi(@ApiRetrofit retrofit: Retrofit): UsersApi {
        return retrofit.create(UsersApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideReconTasksApi(@ApiRetrofit retrofit: Retrofit): ReconTasksApi {
        return retrofit.create(ReconTasksApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideReconTaskTypesApi(@ApiRetrofit retrofit: Retrofit): ReconTaskTypesApi {
        return retrofit.create(ReconTaskTypesApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideReconJournalApi(@ApiRetrofit retrofit: Retrofit): ReconJournalApi {
        return retrofit.create(ReconJournalApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideCommentsApi(@ApiRetrofit retrofit: Retrofit): CommentsApi {
        return retrofit.create(CommentsApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideCommentPhotosApi(@ApiRetrofit retrofit: Retrofit): CommentImagesApi {
        return retrofit.create(CommentImagesApi::class.java)
    }

    /**
     * Dagger matches providers by return type and qualifier, not by method name, so this one works
     * like the others even without the provide prefix.
     */
    @Provides
    @Singleton
    internal fun userAppStateApi(@ApiRetrofit retrofit: Retrofit): UserAppStateApi {
        return retrofit.create(UserAppStateApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideReconPlanTemplatesApi(@ApiRetrofit retrofit: Retrofit): ReconPlanTemplatesApi {
        return retrofit.create(ReconPlanTemplatesApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideReconPlansApi(@ApiRetrofit retrofit: Retrofit): ReconPlansApi {
        return retrofit.create(ReconPlansApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideDocumentsApi(@ApiRetrofit retrofit: Retrofit): DocumentsApi {
        return retrofit.create(DocumentsApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideLineItemsApi(@ApiRetrofit retrofit: Retrofit): LineItemsApi {
        return retrofit.create(LineItemsApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideLineItemCatalogApi(@ApiRetrofit retrofit: Retrofit): LineItemCatalogApi {
        return retrofit.create(LineItemCatalogApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideMetricsApi(@ApiRetrofit retrofit: Retrofit): MetricsApi {
        return retrofit.create(MetricsApi::class.java)
    }

    /**
     * A set serverOverride is returned as is through toString; otherwise the scheme is the enum
     * constant's name, which OkHttp's URL parser accepts in any letter case.
     */
    private fun getCurrentAuthBaseUrl(internalStorage: InternalStorage): String {
        ApiUrlHelper.serverOverride?.let { return it.toString() }
        return "${Protocol.HTTPS.name}://${ApiUrlHelper.getUrl(
                ApiType.AUTH,
                internalStorage
        )}"
    }

    /**
     * Same rule as the auth URL, but it asks ApiUrlHelper for the API host.
     */
    private fun getCurrentApiBaseUrl(internalStorage: InternalStorage): String {
        ApiUrlHelper.serverOverride?.let { return it.toString() }
        return "${Protocol.HTTPS.name}://${ApiUrlHelper.getUrl(
                ApiType.API,
                internalStorage
        )}"
    }

    /**
     * The OkHttpClient is built here, so changes to the builder made after this call do not reach
     * the Retrofit.
     */
    private fun getNewRetrofitInstance(baseUrl: String, httpClient: OkHttpClient.Builder): Retrofit {
        val gson = GsonHelper.getGson()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient.build())
            .build()
    }

    private fun getHttpClientBuilder(
        headers: Map<String, String>,
        vararg extraInterceptors: Interceptor
    ): OkHttpClient.Builder {
        // OkHttp runs application interceptors in the order they are added, so the header
        // interceptor sees each request first.
        val builder = OkHttpClient.Builder()
            .connectTimeout(CONN_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .readTimeout(CONN_READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(getHeadersInterceptor(headers))
        // The vararg order is kept; for example, the API client adds host selection, access token,
        // then AuthorizationInterceptor.
        extraInterceptors.forEach { builder.addInterceptor(it) }
        // Added last, so it would see the request with every header and host change already
        // applied.
        builder.addInterceptor(getLoggingInterceptor())
        return builder
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // At level NONE nothing is logged; a higher level would also print the Authorization
        // header added earlier in the chain.
        logging.level = HttpLoggingInterceptor.Level.NONE
        return logging
    }

    /**
     * The map is captured once, so every request from the client gets the same header values.
     */
    private fun getHeadersInterceptor(headers: Map<String, String>): Interceptor {
        return Interceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()

            // header() replaces any value a request already has under that name instead of adding
            // a second one; a key whose value is null is skipped.
            headers.keys.forEach { key ->
                headers[key]?.let { header ->
                    requestBuilder.header(key, header)
                }
            }

            // Passing the original method and body keeps them unchanged on the rebuilt request.
            val request = requestBuilder
                .method(original.method, original.body)
                .build()

            chain.proceed(request)
        }
    }

    /**
     * The token is read from InternalStorage on each request, so a stored token that changes is
     * used without rebuilding the client.
     */
    private fun getAccessTokenInterceptor(internalStorage: InternalStorage): Interceptor {
        // Adds the Authorization header with the stored access token.
        return Interceptor { chain ->
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()

            // Only added when an access token is stored
            val accessToken = internalStorage.accessToken
            // With no stored token the request goes on with no Authorization header rather than
            // failing.
            if (accessToken != null) {
                requestBuilder.header(
                    "Authorization",
                        "Bearer $accessToken"
                )
            }

            val request = requestBuilder
                .method(original.method, original.body)
                .build()

            return@Interceptor chain.proceed(request)
        }
    }

    private fun getHostSelectionInterceptor(
        internalStorage: InternalStorage,
        apiType: ApiType
    ): Interceptor {
        return Interceptor { chain ->
            val original = chain.request()

            // Only the host is replaced; scheme, port, path and query stay as the request had
            // them.
            val newUrl = original.url.newBuilder()
                .host(ApiUrlHelper.getUrl(apiType, internalStorage))
                .build()

            chain.proceed(original.newBuilder().url(newUrl).build())
        }
    }

    /**
     * Each call builds a new map; the header names are all different, so HashMap's unordered
     * iteration does not change the result.
     */
    private fun getDefaultHeaders() : Map<String, String> {
        return HashMap<String, String>().apply {
            put("Content-Type", "application/json;charset=utf-8")
            put("Accept", "application/json")
            put("User-Agent", "Recon-Android")
        }
    }
}
