/*
 * Binds a plain string row: the text goes into tv_name, tv_name and li_line are shown, and the
 * person list container is hidden.
 */
package com.selnolin.pingtaihui

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

object SearchStringInjector : SlimInjector<String> {
    override fun onInject(data: String, injector: IViewInjector<*>) {
        injector.text(R.id.tv_name, data)
        injector.visible(R.id.tv_name)
        injector.visible(R.id.li_line)
        injector.gone(R.id.li_search_list)
    }
}
