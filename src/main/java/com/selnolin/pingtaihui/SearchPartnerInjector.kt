/*
 * Binds each PartnerBean list item by hiding its tv_name view and running a new
 * SearchPartnerAction on the li_search_list container, which fills in the row.
 */
package com.selnolin.pingtaihui

import model.IndexSearchM

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

//商家
class SearchPartnerInjector(val activity: SearchActivity) : SlimInjector<IndexSearchM.ObjectBean.PartnerBean> {
    override fun onInject(data: IndexSearchM.ObjectBean.PartnerBean, injector: IViewInjector<out IViewInjector<*>>) {
        injector.gone(R.id.tv_name).with(R.id.li_search_list, SearchPartnerAction(this, data))
    }
}
