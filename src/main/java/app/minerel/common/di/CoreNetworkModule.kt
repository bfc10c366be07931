/*
 * Builds two Retrofit instances with the shared Gson converter. One uses the @ApiGateway client
 * and the gateway base URL, the other the @OAuth2 client and the OAuth base URL. AuthApi and
 * DialerApi are created from them. Each Retrofit provider also stores its client in the companion
 * object.
 */
package app.minerel.common.di

import app.minerel.common.api.AuthApi
import app.minerel.common.api.DialerApi
import app.minerel.common.di.qualifiers.ApiGateway
import app.minerel.common.di.qualifiers.OAuth2
import app.minerel.common.util.SecretKeys
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class CoreNetworkModule {

    /**
     * apiGatewayOkHttpClient and oAuthOkHttpClient are assigned only by the Retrofit providers
     * below. Reading one first throws UninitializedPropertyAccessException. Because the providers
     * are unscoped, each new Retrofit overwrites the stored client.
     */
    companion object {
        lateinit var oAuthMigrationOkHttpClient: OkHttpClient
        lateinit var apiGatewayOkHttpClient: OkHttpClient
        lateinit var oAuthOkHttpClient: OkHttpClient
        lateinit var apiGatewayHeadOkHttpClient: OkHttpClient
    }

    @Provides
    @ApiGateway
    fun retrofitGateway(@ApiGateway client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
        apiGatewayOkHttpClient = client
        return with(Retrofit.Builder()) {
            client(apiGatewayOkHttpClient)
            addConverterFactory(gsonConverterFactory)
            baseUrl(SecretKeys.gatewayBaseUrl)
            build()
        }
    }

    @Provides
    @OAuth2
    fun retrofitOAuth(@OAuth2 client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
        oAuthOkHttpClient = client
        return with(Retrofit.Builder()) {
            client(oAuthOkHttpClient)
            addConverterFactory(gsonConverterFactory)
            baseUrl(SecretKeys.fusionAuthBaseUrl)
            build()
        }
    }

    @Provides
    @OAuth2
    fun authApi(@OAuth2 retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @Provides
    fun dialerApi(@ApiGateway retrofit: Retrofit): DialerApi {
        return retrofit.create(DialerApi::class.java)
    }

}
