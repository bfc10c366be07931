/*
 * Adds the app's mapper once, at construction, so lookups through this merged mapper reach the
 * app's binding classes.
 */
package androidx.databinding;

/**
 * The binding compiler's entry mapper, which DataBindingUtil instantiates: it merges the app's
 * mapper (which adds the library's base-adapters mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.minerel.DataBinderMapperImpl());
  }
}
