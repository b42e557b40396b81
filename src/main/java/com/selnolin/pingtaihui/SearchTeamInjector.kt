/*
 * Binds each TeamBean list item by hiding its tv_name view and handing the li_search_list
 * container to a new SearchTeamAction, which builds the row.
 */
package com.selnolin.pingtaihui

import model.IndexSearchM

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

//团队
class SearchTeamInjector(val activity: SearchActivity) : SlimInjector<IndexSearchM.ObjectBean.TeamBean> {
    override fun onInject(data: IndexSearchM.ObjectBean.TeamBean, injector: IViewInjector<out IViewInjector<*>>) {
        injector.gone(R.id.tv_name).with(R.id.li_search_list, SearchTeamAction(this, data))
    }
}
