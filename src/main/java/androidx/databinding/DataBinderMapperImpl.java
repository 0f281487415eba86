package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates: it joins the app's own mapper (which adds
 * the data binding adapters' mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding, such as DataBindingUtil, can create it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.torrorix.android.reliant.DataBinderMapperImpl());
  }
}
