package com.huanhailiuxin.coolviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Replacement for the CoolViewPager library, which no registry here serves (see README): it hands
 * on to androidx's ViewPager.
 */
class CoolViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    interface OnPageChangeListener : ViewPager.OnPageChangeListener
}
