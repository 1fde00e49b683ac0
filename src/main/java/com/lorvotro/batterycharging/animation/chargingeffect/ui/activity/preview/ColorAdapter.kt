/*
 * Shows a list of ColorsModel entries as colored circles in a RecyclerView. The adapter changes
 * the caller's list in place. A tap clears the isSelected flag on the first entry that had it and
 * sets it on the tapped entry. Both changed rows are redrawn through notifyItemChanged, and then
 * the tapped position goes to onClickItemColor.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ItemColorBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.ColorsModel

/**
 * colorList is shared by reference, so the isSelected changes made on click are visible in the
 * caller's own list; onClickItemColor receives the adapter position of the tapped row.
 */
class ColorAdapter(
    private val colorList: ArrayList<ColorsModel>,
    private val onClickItemColor: (Int) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    inner class ColorViewHolder(
        private val binding: ItemColorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(circleColor: ColorsModel) {
            binding.circleView.setCircleColor(circleColor.color)


            // The indicator's visibility is set in both branches because a recycled holder can
            // still carry the visibility from the row it showed before.
            if (circleColor.isSelected) {
                binding.selectionIndicator.visibility=View.VISIBLE
            } else {
                binding.selectionIndicator.visibility=View.GONE

            }

            binding.root.setOnClickListener {
                // The position is read when the click happens, not captured in bind, because the
                // row may have moved since; NO_POSITION means the holder is not currently bound to
                // a laid-out item.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {

                    // Unselect the previously selected item if needed
                    val previouslySelectedPosition = colorList.indexOfFirst { it.isSelected }
                    // indexOfFirst returns -1 when no entry is selected, which equals NO_POSITION,
                    // so this check also means "none found". Example: entry 2 is selected and
                    // entry 5 is tapped, so 2 is cleared and redrawn, 5 is set and redrawn, and 5
                    // is passed to the callback.
                    if (previouslySelectedPosition != RecyclerView.NO_POSITION && previouslySelectedPosition != position) {
                        colorList[previouslySelectedPosition].isSelected = false
                        notifyItemChanged(previouslySelectedPosition)
                    }

                    // Select the current item
                    if (!colorList[position].isSelected) {
                        colorList[position].isSelected = true
                        notifyItemChanged(position)
                    }
                    // The callback fires even when the tapped entry was already selected; in that
                    // case no row is redrawn.
                    onClickItemColor(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = ItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bind(colorList[position])
    }

    override fun getItemCount(): Int = colorList.size
}
