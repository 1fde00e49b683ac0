/*
 * Supplies the onboarding pages to a ViewPager. Each page inflates one layout and fills it from
 * the OnboardModel at that index: an image looked up by its drawable name, a title and body text.
 * A page's view is added to the container when it is created and removed when it is destroyed. The
 * view itself is the page key, so isViewFromObject is an identity check.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.onboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.model.OnboardModel

class ViewPagerAdapter(private val pagerList: ArrayList<OnboardModel>) : PagerAdapter() {

    /**
     * getIdentifier returns 0 when no drawable with that name exists in this package, and that 0
     * is passed on to Glide unchanged.
     */
    fun getImage(context: Context, imageName: String): Int {
        return context.resources.getIdentifier(imageName, "drawable", context.packageName)
    }

    private fun loadImage(context: Context, nameImage: String, imageView: ImageView) {
        Glide.with(context).load(getImage(context, nameImage)).into(imageView)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.view_pager, container, false)
        val imgOnboard = view.findViewById<ImageView>(R.id.imgOnboard)
        val txtTitleOnboard = view.findViewById<TextView>(R.id.txtTitleOnboard)
        val txtContentOnboard = view.findViewById<TextView>(R.id.txtContentOnboard)
        val model = pagerList[position]
        loadImage(container.context, model.nameImgOnboard, imgOnboard)
        txtTitleOnboard.text = model.titleOnboard
        txtContentOnboard.text = model.contentOnboard
        // The pager expects instantiateItem to attach the page itself, and the returned view is
        // the key later handed to destroyItem and isViewFromObject.
        container.addView(view)
        return view
    }

    override fun getCount(): Int {
        return pagerList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // instantiateItem only ever returns a View, so this cast holds for every key this adapter
        // creates.
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
