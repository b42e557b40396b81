/*
 * Binds each ActivityBean list item by hiding its tv_name view and passing the li_search_list
 * container to a new SearchActivityItemAction, which builds the row content.
 */
package com.selnolin.pingtaihui

import model.IndexSearchM

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

//活动
class SearchActivityItemInjector(val activity: SearchActivity) : SlimInjector<IndexSearchM.ObjectBean.ActivityBean> {
    override fun onInject(data: IndexSearchM.ObjectBean.ActivityBean, injector: IViewInjector<out IViewInjector<*>>) {
        injector.gone(R.id.tv_name).with(R.id.li_search_list, SearchActivityItemAction(this, data))
    }
}
