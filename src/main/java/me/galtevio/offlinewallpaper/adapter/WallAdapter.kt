/*
 * RecyclerView adapter over a mixed list where WallObject entries become wallpaper thumbnails and
 * every other entry becomes an ad row. getItemViewType picks the row type by the entry's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Clicks on a
 * thumbnail go to the WallClick set through onCLick, carrying the wallpaper's index.
 */
package me.galtevio.offlinewallpaper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.squareup.picasso.Picasso
import me.galtevio.offlinewallpaper.R

class WallAdapter(var arrayList : ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    val MENU_BIASA = 0
    val MENU_ADS   = 1

    /**
     * Must be set through onCLick before any wallpaper row is bound, since bind reads it and an
     * unset lateinit throws.
     */
    lateinit var wc : WallClick


    fun onCLick(wc: WallClick) {
        this.wc = wc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MENU_BIASA) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_wallpaper,parent,false)
            Holder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_ads,parent,false)
            HolderAds(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            holder.bind(arrayList[position] as WallObject,wc)
        } else {
            (holder as HolderAds).bind(arrayList[position])
        }


    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemViewType(position: Int): Int {

        // Anything not a WallObject, such as a WallEmpty placeholder or a UnifiedNativeAd, gets
        // the ad row type.
        return if (arrayList[position] is WallObject) MENU_BIASA
        else MENU_ADS
    }

    class Holder(viewItem: View) : RecyclerView.ViewHolder(viewItem){
        private val img = viewItem.findViewById<ImageView>(R.id.img)

        fun bind(d : WallObject, wc: WallClick) {
            Picasso.get().load(d.thumb)
                .placeholder(R.drawable.placeholder)
                .resize(200,200)
                .centerCrop()
                .into(img)
            // Passes d.index, not the adapter position, so the receiver gets whatever index the
            // WallObject carries.
            img.setOnClickListener { wc.onWallClicked(d.index) }


            val anim = AnimationUtils.loadAnimation(img.context, R.anim.up_from_bottom)
            // run the animation
            itemView.startAnimation(anim)

        }
    }

    class HolderAds(viewItem: View) : RecyclerView.ViewHolder(viewItem){

        val img   = viewItem.findViewById<ImageView>(R.id.row_img)
        val title = viewItem.findViewById<TextView>(R.id.row_title)
        val btn   = viewItem.findViewById<Button>(R.id.row_btn)
        val adv   = viewItem.findViewById<UnifiedNativeAdView>(R.id.row_native)

        /**
         * A WallEmpty shows a placeholder image with title and button hidden; any other value is
         * cast to UnifiedNativeAd. Visibility is set back after that branch because a recycled
         * holder may have hidden it.
         */
        fun bind(ads: Any ) {
            if (ads is WallEmpty) {
                title.visibility = View.GONE
                btn.visibility = View.GONE
                img.setImageResource(R.drawable.space_ads)
                return
            }

            title.visibility = View.VISIBLE
            btn.visibility = View.VISIBLE

            val ad = ads as UnifiedNativeAd

            title.text = ad.headline
            // One image is chosen at random, so rebinding the same ad can show a different
            // picture.
            val image = ad.images.random()
            img.setImageDrawable(image.drawable)
            btn.text = ad.callToAction

            adv.setNativeAd(ad)
            adv.callToActionView = btn

        }
    }
}
