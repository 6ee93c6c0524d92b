/*
 * Shows a native ad inside a given container, replacing whatever the container held, and opens
 * store or configured links through view intents.
 */
package me.galtevio.offlinewallpaper.server

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import me.galtevio.offlinewallpaper.R

// 设置广告数据
fun setNativeView(v: ViewGroup, nat: UnifiedNativeAd) {
    // Inflated without a parent, so the row only joins the view tree when it is added to v below.
    val view =
        LayoutInflater.from(v.context).inflate(R.layout.row_ads_single, null)
    val title: TextView = view.findViewById(R.id.row_title)
    val img: ImageView = view.findViewById(R.id.row_img)
    val btn: Button = view.findViewById(R.id.row_btn)
    val holder: UnifiedNativeAdView = view.findViewById(R.id.row_native)
    title.text = nat.headline
    // Shows one of the ad's images, chosen at random on each call; random() throws if the list is
    // empty.
    nat.images.random().drawable.let {
        img.setImageDrawable(it)
    }
    btn.text = nat.callToAction
    holder.setNativeAd(nat)
    holder.callToActionView = btn
    // Clearing first leaves the container holding only this ad row, so a repeat call replaces the
    // earlier ad.
    v.run {
        removeAllViews()
        addView(view)
    }
}

// 给我们评分
fun RateUs(c: Context) {
    // The store link is built from the running app's own package name.
    c.startActivity(
        Intent(
            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${c.packageName}")
        )
    )
}

// 查看更多应用
fun MoreApps(c: Context) {
    c.getString(R.string.more_apps).let {
        // An empty more_apps string leaves this call doing nothing.
        if (it.isNotEmpty()) c.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
    }
}
