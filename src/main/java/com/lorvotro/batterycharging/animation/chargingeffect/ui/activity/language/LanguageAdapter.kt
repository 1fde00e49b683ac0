/*
 * Draws each language row and keeps the one marked row in selectedPosition, which the screen
 * passes in and later reads back. Binding sets the flag, the name and the check or empty circle
 * from selectedPosition. A tap changes selectedPosition and rebinds only the old row and the new
 * row.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ItemLanguageBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.LanguageModel

/**
 * Single-choice language list. selectedPosition is the marked row; a tap moves the mark and
 * saves nothing (the screen reads selectedPosition when the choice is confirmed).
 */
class LanguageAdapter(
    private val listLanguage: ArrayList<LanguageModel>,
    var selectedPosition: Int
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = listLanguage.size

    /**
     * An out-of-range selectedPosition, such as one given with an empty list, leaves no row
     * marked.
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = listLanguage[position]
        holder.binding.imgLanguage.setImageResource(item.imgFlags)
        holder.binding.txtLanguage.text = item.nameLanguage
        // Both branches set the image, because a recycled holder may still carry the other one.
        if (position == selectedPosition) {
            holder.binding.imgChooseLanguage.setImageResource(R.drawable.ic_check_circle)
        } else {
            holder.binding.imgChooseLanguage.setImageResource(R.drawable.ic_circle)
        }
    }

    /**
     * Inner, so the click listener can read and write the adapter's selectedPosition and call
     * notifyItemChanged.
     */
    inner class LanguageViewHolder(val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed; such taps are
                // ignored.
                val position = adapterPosition
                // Example: with row 0 marked, a tap on row 3 sets selectedPosition to 3 and
                // rebinds rows 0 and 3. A second tap on row 3 changes nothing.
                if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
                    val previousPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(previousPosition)
                    notifyItemChanged(position)
                }
            }
        }
    }
}
