/*
 * Makes SpeedTestResponseParser instances, each given the Gson that the provider returns when
 * get() runs.
 */
package app.minerel.common.network;

import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class SpeedTestResponseParser_Factory implements Factory<SpeedTestResponseParser> {
  private final Provider<Gson> gsonProvider;

  public SpeedTestResponseParser_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SpeedTestResponseParser get() {
    return newInstance(gsonProvider.get());
  }

  public static SpeedTestResponseParser_Factory create(Provider<Gson> gsonProvider) {
    return new SpeedTestResponseParser_Factory(gsonProvider);
  }

  /**
   * Builds a parser straight from a Gson; get() delegates here after resolving the provider.
   */
  public static SpeedTestResponseParser newInstance(Gson gson) {
    return new SpeedTestResponseParser(gson);
  }
}
