/*
 * TimerTask that, on each run, builds a fresh OkHttp and Retrofit client against the base URL from
 * TvLoginApi. It requests the login status for loginId and passes the asynchronous result to a
 * LoginPollCallback for the same fragment. run returns as soon as the call is enqueued, so a slow
 * response can still be pending when the task runs again.
 */
package renvator;

import app.minerel.ui.auth.renvaTor.RenvaTorFragment;

import com.google.gson.Gson;

import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.minerel.login.TvLoginApi;

public final class LoginPollTask extends TimerTask {
   public final String loginId;
   public final RenvaTorFragment fragment;


   /**
    * Parameter order is fragment then loginId, the reverse of the field order.
    */
   public LoginPollTask(RenvaTorFragment fragment, String loginId) {
      this.loginId = loginId;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
      // the polled response carries the login code, so bodies stay out of the log
      interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
      OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
      clientBuilder.addInterceptor(interceptor);
      OkHttpClient client = clientBuilder.build();
      Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
      retrofitBuilder.baseUrl(TvLoginApi.baseUrl());
      retrofitBuilder.client(client);
      Gson gson = new Gson();
      // The Gson converter maps the JSON body onto the response type that the API method declares.
      retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
      TvLoginApi api = (TvLoginApi)retrofitBuilder.build().create(TvLoginApi.class);
      // String.valueOf sends a null loginId as the text "null" instead of failing here.
      Call call = api.getLoginStatus(String.valueOf(this.loginId));
      // Retrofit runs the request off the calling thread and, on Android, delivers the callback on
      // the main thread.
      call.enqueue(new LoginPollCallback(this.fragment));
   }
}
