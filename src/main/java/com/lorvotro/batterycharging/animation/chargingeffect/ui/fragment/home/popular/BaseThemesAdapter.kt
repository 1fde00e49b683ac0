/*
 * Lays out themes and an optional ad cell in one RecyclerView and maps between adapter positions
 * and list indexes. adViewType is the only ad state: startAdLoading, onAdLoaded, onAdFailed and
 * updatePremiumStatus set it and redraw everything. getItemCount and getItemViewType derive the ad
 * slot from it, and themeIndex undoes the offset for binding and clicks. Subclasses supply only
 * showNativeAd, and theme cells load their thumbnails through Glide.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.popular

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.AdNativeItemBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ItemLoadingNativeBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ItemNativeBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ItemThemesBinding
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import kotlin.math.min

/**
 * The theme grid shared by home, see all and downloaded: one cell per theme, plus at most one ad
 * cell after the first AD_POSITION themes. The ad cell exists from startAdLoading (a loading
 * cell) or onAdLoaded (the native ad) until onAdFailed or a purchase removes it, and only for
 * users who have not purchased and are not organic.
 *
 * Adapter positions count the ad cell; onClick always gets the theme's index in listThemes.
 */
abstract class BaseThemesAdapter(
    private val width: Int,
    protected var listThemes: ArrayList<ThemeEntity>,
    private var isPurchased: Boolean,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * VIEW_LOADING or VIEW_NATIVE while the ad cell is shown, null without one.
     */
    private var adViewType: Int? = null

    /**
     * Puts this screen's cached native ad into the ad cell.
     */
    protected abstract fun showNativeAd(adFrame: RelativeLayout, adBinding: AdNativeItemBinding)

    /**
     * Puts the loading cell in the ad slot until onAdLoaded or onAdFailed replaces or removes it.
     */
    fun startAdLoading() {
        if (isPurchased || Utils.is_organic_user) return
        adViewType = VIEW_LOADING
        notifyDataSetChanged()
    }

    /**
     * Shows the ad cell even when the load was started before this adapter existed; ignored for a
     * purchaser (a purchase removes the cell) and for an organic user.
     */
    fun onAdLoaded() {
        if (isPurchased || Utils.is_organic_user) return
        adViewType = VIEW_NATIVE
        notifyDataSetChanged()
    }

    /**
     * Clears the slot whatever the user's status, so a failure also removes a loading cell added
     * earlier.
     */
    fun onAdFailed() {
        adViewType = null
        notifyDataSetChanged()
    }

    /**
     * A purchase removes the ad cell and the type icons.
     */
    fun updatePremiumStatus(isPurchased: Boolean) {
        this.isPurchased = isPurchased
        // Only a purchase clears the slot; setting isPurchased back to false does not restore the
        // ad cell until startAdLoading or onAdLoaded runs again. The full redraw also rebinds
        // theme cells, so their type icons follow the new status.
        if (isPurchased) adViewType = null
        notifyDataSetChanged()
    }

    /**
     * Example: with 5 themes the ad sits at adapter position 2; with 1 theme at position 1, after
     * it; with none at position 0, as the only cell.
     */
    private fun adPosition(): Int = min(AD_POSITION, listThemes.size)

    private fun themeIndex(position: Int): Int {
        // Only positions after the ad slot shift back by one. Example with 5 themes and an ad:
        // positions 0 and 1 are themes 0 and 1, position 2 is the ad, and positions 3 to 5 are
        // themes 2 to 4.
        return if (adViewType != null && position > adPosition()) position - 1 else position
    }

    /**
     * Example: 5 themes plus an ad cell give 6 items.
     */
    override fun getItemCount(): Int = listThemes.size + if (adViewType != null) 1 else 0

    override fun getItemViewType(position: Int): Int {
        val adType = adViewType
        // Only one position ever carries the ad type, and RecyclerView then creates the matching
        // holder in onCreateViewHolder.
        return if (adType != null && position == adPosition()) adType else VIEW_THEME
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            VIEW_NATIVE -> NativeViewHolder(ItemNativeBinding.inflate(inflater, parent, false))
            VIEW_LOADING -> LoadingViewHolder(ItemLoadingNativeBinding.inflate(inflater, parent, false))
            else -> ThemeViewHolder(ItemThemesBinding.inflate(inflater, parent, false))
        }
        // Every cell, the ad cell too, takes the width the screen computed for one theme. A width
        // of 0 (no display metrics) keeps the layout's own width rather than hiding the cells.
        if (width > 0) holder.itemView.layoutParams.width = width
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // LoadingViewHolder needs no data, so it passes through the when unchanged.
        when (holder) {
            is ThemeViewHolder -> holder.bind(listThemes[themeIndex(position)])
            is NativeViewHolder -> showNativeAd(
                holder.binding.viewItem,
                AdNativeItemBinding.inflate(LayoutInflater.from(holder.itemView.context))
            )
        }
    }

    inner class ThemeViewHolder(private val binding: ItemThemesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the cell is being removed; such taps are
                // ignored.
                val position = adapterPosition
                // The click is turned back into a list index, so callers never see the ad offset.
                // Example: with an ad shown, a tap at adapter position 3 reports theme 2.
                if (position != RecyclerView.NO_POSITION) onClick(themeIndex(position))
            }
        }

        fun bind(theme: ThemeEntity) {
            // The loading animation covers the cell until the thumbnail arrives or fails.
            binding.imgLoading.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load(theme.thumbnail_url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.imgLoading.visibility = View.GONE
                        // Returning false lets Glide go on with its normal handling of the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        binding.imgLoading.visibility = View.GONE
                        return false
                    }
                })
                .into(binding.viewVideo)

            // The type icon marks what opening the theme costs: a rewarded ad (1) or premium (2).
            // It is hidden once that no longer applies: after a purchase, after an unlock
            // (isTypeIconVisible false) and once the theme is downloaded, since a downloaded theme
            // opens from its stored copy.
            val typeIcon = when (theme.type) {
                // Any type other than 1 or 2 has no icon and hides imgType.
                1 -> R.drawable.ic_reward
                2 -> R.drawable.ic_premium
                else -> null
            }
            if (typeIcon != null && !isPurchased && theme.isTypeIconVisible && !theme.isDownloaded) {
                binding.imgType.setImageResource(typeIcon)
                binding.imgType.visibility = View.VISIBLE
            } else {
                // Hidden explicitly because a recycled cell may still show a previous theme's
                // icon.
                binding.imgType.visibility = View.GONE
            }

            // The download mark shows on themes that still need downloading.
            binding.iconDownload.visibility = if (theme.isDownloaded) View.GONE else View.VISIBLE
        }
    }

    class NativeViewHolder(val binding: ItemNativeBinding) : RecyclerView.ViewHolder(binding.root)

    class LoadingViewHolder(binding: ItemLoadingNativeBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** The ad cell comes after this many themes (fewer when the list is shorter). */
        private const val AD_POSITION = 2
        /**
         * View type ids; VIEW_LOADING and VIEW_NATIVE are also the values adViewType holds.
         */
        private const val VIEW_THEME = 0
        private const val VIEW_LOADING = 1
        private const val VIEW_NATIVE = 2
    }
}
