/*
 * Registers the app module's generated mapper, so bindings for that module's layouts resolve
 * through this merged mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's DataBinderMapperImpl, merged with the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

  public DataBinderMapperImpl() {
    addMapper(new com.lanratia.android.DataBinderMapperImpl());
  }
}
