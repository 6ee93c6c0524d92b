/*
 * Pager adapter that shows each WallObject's full image in its own ImageView, loaded by Picasso
 * and zoomable by pinch.
 */
package me.galtevio.offlinewallpaper.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.squareup.picasso.Picasso

class VPagerAdapter(var list : ArrayList<WallObject>) : PagerAdapter(){
    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * The ImageView itself is returned as the page key, which is why isViewFromObject compares
     * view and object by equality and destroyItem casts it back to View.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = list[position]

        val img = ImageView(container.context)
        container.addView(img)
        Picasso.get().load(item.image).into(img)
        img.setOnTouchListener(ImageMatrixTouchHandler(container.context))
        return img
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeViewInLayout(`object` as View)

    }
}
