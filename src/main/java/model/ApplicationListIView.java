/*
 * Extends BaseView with callbacks for list data, errors, completion and positional changes.
 */
package model;

public interface ApplicationListIView extends BaseView{

void saveApplicationData(ApplicationListDataM data);
        void setError(String msg);
        void setFinally();
        void change(CommonWithObjectM data,int pos);
}
