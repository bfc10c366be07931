/*
 * Provides the Gson instance, its Retrofit converter and three OkHttp clients that
 * CoreNetworkModule's Retrofit builders consume. Every client gets the shared logging interceptor
 * and ApiInterceptor. Only the @ApiGateway client adds the access-token interceptor and
 * authenticator. The @OAuth2 and @OAuthDialer clients are built identically. All use the timeout
 * value from CoreDataModuleKt.
 */
package app.minerel.common.di

import app.minerel.common.di.qualifiers.ApiGateway
import app.minerel.common.di.qualifiers.OAuth2
import app.minerel.common.di.qualifiers.OAuthDialer
import app.minerel.common.network.AccessTokenAuthenticator
import app.minerel.common.network.AccessTokenInterceptor
import app.minerel.common.network.ApiInterceptor
import app.minerel.common.util.gson.SealedClassTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Module
@InstallIn(SingletonComponent::class)
class CoreDataModule {

    @Provides
    fun gson(): Gson {
        return GsonBuilder()
            // Classes with sealed subclasses are handled by SealedClassTypeAdapter
            .registerTypeAdapterFactory(object : TypeAdapterFactory {
                // Gson asks this factory for every type it handles. A type whose Kotlin class
                // lists at least one sealed subclass gets a SealedClassTypeAdapter. Any other
                // type, including a sealed class with no subclasses, falls through to
                // getDelegateAdapter, which skips this factory so it cannot recurse into itself.
                override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
                    val rawType: Class<*> = type.rawType
                    val sealedClass = rawType.kotlin
                    return if (sealedClass.sealedSubclasses.any()) {
                        SealedClassTypeAdapter<Any>(sealedClass as kotlin.reflect.KClass<Any>, gson) as TypeAdapter<T>
                    } else {
                        gson.getDelegateAdapter(this, type)
                    }
                }
            })
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
    }

    @Provides
    fun gsonConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    fun loggingInterceptor() = HttpLoggingInterceptor().apply {
        // NONE logs nothing, so this interceptor passes calls through unchanged until the level is
        // raised.
        level = HttpLoggingInterceptor.Level.NONE
    }

    @Provides
    @ApiGateway
    fun okHttpClientApiGateway(
        loggingInterceptor: HttpLoggingInterceptor,
        accessTokenAuthenticator: AccessTokenAuthenticator,
        accessTokenInterceptor: AccessTokenInterceptor,
        apiInterceptor: ApiInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order added. The token goes on first, then
        // ApiInterceptor runs, and logging comes last so it sees the final request. The
        // authenticator is consulted only when a response demands authentication, such as a 401.
        return OkHttpClient.Builder()
            .authenticator(accessTokenAuthenticator)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(apiInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .callTimeout(timeout, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @OAuth2
    fun okHttpClientOAuth2(
        loggingInterceptor: HttpLoggingInterceptor,
        apiInterceptor: ApiInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(apiInterceptor)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .callTimeout(timeout, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @OAuthDialer
    fun okHttpClientOAuth2Dialer(
        loggingInterceptor: HttpLoggingInterceptor,
        apiInterceptor: ApiInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(apiInterceptor)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .callTimeout(timeout, TimeUnit.SECONDS)
            .build()
    }

}
