/*
 * Binds each collected-item search result by hiding the row's tv_name and handing li_search_list
 * to a SearchPersonAction built from this injector and the item.
 */
package com.selnolin.pingtaihui

import model.IndexSearchM

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class SearchPersonInjector(val activity: SearchActivity) : SlimInjector<IndexSearchM.ObjectBean.CollectsBean> {

    override fun onInject(data: IndexSearchM.ObjectBean.CollectsBean, injector: IViewInjector<IViewInjector<*>>) {
        injector.gone(R.id.tv_name)
                .with(R.id.li_search_list, SearchPersonAction(this, data))
    }

}
