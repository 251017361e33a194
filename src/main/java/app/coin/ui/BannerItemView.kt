/*
 * Fills one banner row from a CoinItem: the description, title, optional tip, divider and a unit
 * label all depend on the item's type and on whether it is the final row. Callers create the view,
 * then call bind once per item.
 */
package app.coin.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import lib.coin.core.account.CoinAccount.CoinItem
import com.lanrenor.lib_coin.R
import kotlinx.android.synthetic.main.coin__account_banner_item_layout.view.*

class BannerItemView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.coin__account_banner_item_layout, this)
    }


    fun bind(banner:CoinItem, last:Boolean){
        // Only red-envelope items get the amount conversion. If des is not an integer, toInt
        // throws and the raw text is shown instead.
        if(banner.type =="red_envelopes"){
            try {
                // Red-envelope amounts arrive as an integer count of hundredths; the fraction
                // is kept, so "250" shows as "2.5".
                des.text = java.math.BigDecimal(banner.des.toInt()).movePointLeft(2).stripTrailingZeros().toPlainString()
            }catch (e:Exception){
                des.text = banner.des
            }
        }else{
            des.text = banner.des
        }

        title.text = banner.title
        // GONE rather than INVISIBLE, so an empty tip takes up no space in the row.
        if(banner.tip.isEmpty()){
            tip.visibility = View.GONE
        }else{
            tip.text = banner.tip
            tip.visibility = View.VISIBLE
        }

        // The last row drops its divider line so the list does not end with a separator.
        if(last){
            line.visibility = View.GONE
        }else{
            line.visibility = View.VISIBLE
        }

        //time_min
        if(banner.type =="video_time" || banner.type =="red_envelopes"){
            time_min.visibility = View.VISIBLE
        }else{
            time_min.visibility = View.GONE
        }

        // A unit label is chosen only for the two types matched above. Every other type keeps it
        // hidden.
        if(time_min.visibility == View.VISIBLE){
            when(banner.type){
                "red_envelopes"->{
                    time_min.text = "元"
                }
                "video_time"->{
                    time_min.text = "分钟"
                }
            }
        }

    }
}
