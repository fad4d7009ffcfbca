package androidx.databinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl; the data binding
 * compiler normally generates it in the app. It merges the app's mapper with the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.mibeza.transportdriver.DataBinderMapperImpl());
    }
}
