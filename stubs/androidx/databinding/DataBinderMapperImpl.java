package androidx.databinding;

/**
 * Stands in for the mapper that the databinding compiler generates for the app (there is no
 * databinding compiler in this build). DataBindingUtil loads it by name; it joins the app's
 * mapper (com.lormelia.pay) and the common layer's (com.alvovo), so each binding layout of
 * either package inflates to its binding class.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lormelia.pay.DataBinderMapperImpl());
        addMapper(new com.alvovo.DataBinderMapperImpl());
    }
}
