/*
 * Holds a presenter's latest request and its view; attach sets the view and distach sets it to
 * null.
 */
package utils;

import com.yolanda.nohttp.rest.Request;

public abstract class BasePresenter<T> {

    public Request<String> mRequest;

    public T mView;

    public void attach(T mView) {
        this.mView = mView;
    }

    public void distach(){
        this.mView = null;
    }

}
