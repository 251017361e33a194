/*
 * One marquee row that shows a user's avatar, name and description from a
 * LuckContract.MarqueeItem.
 */
package app.coin.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.coin.luck.LuckContract
import com.bumptech.glide.Glide
import com.lanrenor.lib_coin.R

class LuckUserItemView(mContext: Context) : FrameLayout(
    mContext, null
) {

    init {
        LayoutInflater.from(mContext).inflate(R.layout.coin__luck_fragment_luck_user_item,this )
    }


    fun setData(data: LuckContract.MarqueeItem) {
        try{
            // The default avatar covers both loading and failed loads. Any exception thrown while
            // starting the Glide request is ignored, so the name and description are still filled
            // in.
            Glide.with(this).load(data.avatar).placeholder(R.mipmap.coin__default_avatar).error(R.mipmap.coin__default_avatar).into(findViewById<ImageView>(
                R.id.pic_view
            ))
        }catch (_:Exception){

        }
        findViewById<TextView>(R.id.text1).text = data.name
        findViewById<TextView>(R.id.text2).text = " " + data.desc
    }
}
