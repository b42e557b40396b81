/*
 * Fills a search-result row for a FriendsBean, as SearchConnectionInjector does for connections,
 * but directly from the bound bean, with no list lookup and no tags. The row's tv_name is hidden
 * and li_search_list is replaced with one item_search_person view showing the user's head image,
 * name and position/company line. Tapping the person area opens PerMessageActivity with the
 * friend's user id.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import model.IndexSearchM.ObjectBean.FriendsBean
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import utils.ToolUtils
import utils.Tools

class SearchFriendInjector<T>(private val activity: SearchActivity) : SlimInjector<FriendsBean> {
    override fun onInject(data: FriendsBean, injector: IViewInjector<*>) {
        // Hides the row-level tv_name, because the name is set inside the inflated child.
        injector.gone(R.id.tv_name)

        injector.with(R.id.li_search_list, IViewInjector.Action<LinearLayout> { view ->
            view.apply {
                // Clears the children left from a previous binding of this row.
                removeAllViews()
                val v = activity.layoutInflater.inflate(R.layout.item_search_person, null)
                val imv = v.findViewById(R.id.imv_user) as RoundedImageView
                val tv_name = v.findViewById(R.id.tv_name) as TextView
                val tv_num = v.findViewById(R.id.tv_num) as TextView
                val imv_person_guan = v.findViewById(R.id.imv_person_guan) as ImageView
                val li_person = v.findViewById<LinearLayout>(R.id.li_person)
                // userhead feeds both the rounded avatar, with R.mipmap.userdef as the default
                // image, and imv_person_guan.
                setImageRoundedViewURL(imv, Tools.getUrl(data.userhead), R.mipmap.userdef)
                tv_name.text = data.userName
                ToolUtils.SetdataWithImageview(data.userhead, imv_person_guan)
                // Uses the same subtitle rule as for connections: both parts are joined with " |
                // ", a single part is shown alone, and tv_num is hidden when both are empty.
                if (data.compName.isNotEmpty() && data.positionName.isNotEmpty()) {
                    tv_num.visibility = View.VISIBLE
                    tv_num.text = "${data.positionName} | ${data.compName}"
                } else if (data.compName.isEmpty() && data.positionName.isNotEmpty()) {
                    tv_num.visibility = View.VISIBLE
                    tv_num.text = "${data.positionName}"
                } else if (data.compName.isNotEmpty() && data.positionName.isEmpty()) {
                    tv_num.visibility = View.VISIBLE
                    tv_num.text = "${data.compName}"
                } else {
                    tv_num.visibility = View.GONE
                }
                // friendUserId goes under the "id" extra.
                li_person.setOnClickListener {
                    activity.startActivity(Intent(activity.baseContext, PerMessageActivity::class.java)
                            .putExtra("id", data.friendUserId))
                }
                addView(v)
            }
        })
    }
}
