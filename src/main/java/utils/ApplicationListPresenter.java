/*
 * Sends the pending-applications list request and approve or reject decisions to the server, then
 * hands the results to the attached ApplicationListIView. Each method builds a POST request into
 * the inherited mRequest, adds the token stored in preferences as a header, and queues it through
 * CallServer. The listener's doWork passes the parsed model to the view, and onFinally reports the
 * server's info text through setError whenever the response code is not 100. attach must be called
 * before any request is started, because every callback calls mView directly.
 */
package utils;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import model.ApplicationListDataM;
import model.ApplicationListIView;
import model.CommonWithObjectM;

import nohttp.CallServer;
import nohttp.CustomHttpListenerT;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

public class ApplicationListPresenter extends BasePresenter<ApplicationListIView> {

    public void getMyApplication(final Context context) {
        mRequest = NoHttp.createStringRequest(HttpIP.application_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        // Passing ApplicationListDataM.class lets the listener hand doWork the response already
        // converted to that model instead of raw JSON.
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListenerT<ApplicationListDataM>(context, true, ApplicationListDataM.class) {
            @Override
            public void doWork(ApplicationListDataM obj, String info) {
                mView.saveApplicationData(obj);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isExistNet) {
                // Only this method calls setFinally. It runs before the code check, so the view's
                // end-of-load step also happens for responses whose code is not 100.
                super.onFinally(obj, isExistNet);
                mView.setFinally();
                // A null obj skips the check entirely. A missing or non-integer "code" field
                // throws JSONException, which is printed and leaves the view without an error
                // message.
                try {
                    if (obj != null) {
                        if (obj.getInt("code") != 100) {
                            mView.setError(obj.getString("info"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Approves a company application by sending operate "1" with the id as commerceUserId. index
     * is captured by the callback and returned with the result, so the view can update the
     * matching row; for example, agreeBus(ctx, "42", 3) ends with mView.change(obj, 3).
     */
    public void agreeBus(final Context context, String id, final int index){
        mRequest = NoHttp.createStringRequest(HttpIP.examine_business, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("commerceUserId", id);
        mRequest.add("operate", "1");
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListenerT<CommonWithObjectM>(context, true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM obj, String info) {
                mView.change(obj, index);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isExistNet) {
                super.onFinally(obj, isExistNet);
                try {
                    if (obj != null) {
                        if (obj.getInt("code") != 100) {
                            mView.setError(obj.getString("info"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Uses the same endpoint and operate "1" as agreeBus, but sends the id under teamUserId.
     */
    public void agreeTeam(final Context context, String id, final int index){
        mRequest = NoHttp.createStringRequest(HttpIP.examine_business, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("teamUserId", id);
        mRequest.add("operate", "1");
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListenerT<CommonWithObjectM>(context, true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM obj, String info) {
                mView.change(obj, index);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isExistNet) {
                super.onFinally(obj, isExistNet);
                try {
                    if (obj != null) {
                        if (obj.getInt("code") != 100) {
                            mView.setError(obj.getString("info"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * operate "2" marks a rejection; otherwise this matches agreeBus, including the code-100 error
     * check.
     */
    public void refruseBus(final Context context, String id, final int index){
        mRequest = NoHttp.createStringRequest(HttpIP.examine_business, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("commerceUserId", id);
        mRequest.add("operate", "2");
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListenerT<CommonWithObjectM>(context, true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM obj, String info) {
                mView.change(obj, index);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isExistNet) {
                super.onFinally(obj, isExistNet);
                try {
                    if (obj != null) {
                        if (obj.getInt("code") != 100) {
                            mView.setError(obj.getString("info"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Rejects a team application by sending teamUserId with operate "2".
     */
    public void refruseTeam(final Context context, String id, final int index){
        mRequest = NoHttp.createStringRequest(HttpIP.examine_business, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("teamUserId", id);
        mRequest.add("operate", "2");
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListenerT<CommonWithObjectM>(context, true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM obj, String info) {
                mView.change(obj, index);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isExistNet) {
                super.onFinally(obj, isExistNet);
                try {
                    if (obj != null) {
                        if (obj.getInt("code") != 100) {
                            mView.setError(obj.getString("info"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

}
