package androidx.databinding;

/**
 * The mapper DataBindingUtil uses, as the data binding compiler generates it per app: it hands on
 * to the app's mapper, which maps each of the app's layouts to its binding class.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    public DataBinderMapperImpl() {
        addMapper(new com.elrivan.bstage.browser.DataBinderMapperImpl());
    }
}
