/*
 * Lists subscription products as single-selection rows in a RecyclerView. The selected index
 * starts at 1. A tap moves it and redraws only the old and new rows. onBindViewHolder paints each
 * row as selected or not by comparing its position with that index, and getSelectedPosition lets
 * callers read the choice. The row at position 1 also shows a "most popular" badge, whatever is
 * selected.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ItemPremiumBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.ProductDetailModel

class PremiumAdapter(private var listProductDetails: ArrayList<ProductDetailModel>?) :
    RecyclerView.Adapter<PremiumAdapter.PremiumViewHolder>() {
    /**
     * Starting at 1 preselects the second product. With fewer than two products, no row shows as
     * selected until the user taps one.
     */
    private var selectedPositionPremium = 1
    fun getSelectedPosition(): Int {
        return selectedPositionPremium
    }

    inner class PremiumViewHolder(val binding: ItemPremiumBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.layoutRoot.setOnClickListener {
                val layoutPosition = adapterPosition
                // adapterPosition can be NO_POSITION while the adapter's data is being updated,
                // and taps at such moments are ignored.
                if (layoutPosition != RecyclerView.NO_POSITION) {
                    // Notifying the old row before changing the index and the new row after
                    // rebinds just those two rows. For example, moving from 1 to 0 redraws row 1
                    // as unselected and row 0 as selected, while tapping the already selected row
                    // rebinds it twice with no visible change.
                    notifyItemChanged(selectedPositionPremium)
                    selectedPositionPremium = layoutPosition
                    notifyItemChanged(selectedPositionPremium)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumViewHolder {
        val binding = ItemPremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PremiumViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listProductDetails?.size ?: 0
    }

    override fun onBindViewHolder(holder: PremiumViewHolder, position: Int) {
        val model = listProductDetails?.get(position)
        holder.binding.txtNameSubs.text = model?.nameSub
        // Price and duration are joined with a slash, so a formattedPrice of "4.99" with a
        // duration of "month" shows "4.99/month".
        holder.binding.txtPriceSubs.text = "${model?.formattedPrice}/${model?.duration}"
        if (position == selectedPositionPremium) {
            holder.binding.layoutRoot.setBackgroundResource(R.drawable.custom_item_select_premium)
            holder.binding.imgCheck.setImageResource(R.drawable.ic_checked_yellow)
        } else {
            holder.binding.layoutRoot.setBackgroundResource(R.drawable.custom_item_unselect_premium)
            holder.binding.imgCheck.setImageResource(R.drawable.ic_circle)
        }
        // The badge is tied to position 1, not to a particular product. INVISIBLE rather than GONE
        // keeps its space in every other row's layout.
        if (position == 1) {
            holder.binding.layoutMostPopular.visibility = View.VISIBLE
        } else {
            holder.binding.layoutMostPopular.visibility = View.INVISIBLE
        }

    }
}
