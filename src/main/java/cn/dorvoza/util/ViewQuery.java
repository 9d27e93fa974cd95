/*
 * An AndroidQuery subclass whose ajax overload builds a typed AjaxCallback. The callback holds the
 * handler weakly and calls the named method on it when the request completes.
 */
package cn.dorvoza.util;

import android.app.Activity;

import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxCallback;

import java.util.Map;

public class ViewQuery extends AbstractAQuery<ViewQuery> {
    public ViewQuery(Activity act) {
        super(act);
    }

    @Override
    public <K> ViewQuery ajax(String url, Map<String, ?> params, Class<K> type, Object handler, String method) {
        AjaxCallback<K> cb = new AjaxCallback<K>();
        return ajax(url, params, type, cb.type(type).weakHandler(handler, method));
    }
}
