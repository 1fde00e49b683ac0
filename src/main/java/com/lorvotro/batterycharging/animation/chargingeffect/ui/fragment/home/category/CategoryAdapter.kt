/*
 * Binds a list of categories to rows that show an image and a name, and highlights one selected
 * row. The selection is kept in the shared Utils.selectedItemPosition, where -1 means nothing has
 * been chosen yet and row 0 is then drawn as selected. A click moves the selection, refreshes the
 * old and new rows, and reports the new position through onClickItem.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ItemCategoryBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.CategoryModel
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

class CategoryAdapter(
    private val listCategory: ArrayList<CategoryModel>,
    private val onClickItem: (Int) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            ItemCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = listCategory.size

    /**
     * The background is set on every bind, so a recycled view always gets the correct selected or
     * unselected drawable.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = listCategory[position]

        Glide.with(holder.itemView.context)
            .load(item.category_img)
            .into(holder.binding.imgCategory)

        holder.binding.txtCategory.text = item.name

        // Example: with selectedItemPosition at -1, row 0 gets the selected drawable and every
        // other row gets the unselected one.
        if (Utils.selectedItemPosition == position || (Utils.selectedItemPosition == -1 && position == 0)) {
            holder.itemView.setBackgroundResource(R.drawable.custom_selected_category)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.custom_unselected_category)
        }
    }

    inner class CategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // Tapping the row that is already selected does nothing, and onClickItem is not
                // called again. Example: starting from -1, tapping row 2 refreshes row 0, stores
                // 2, refreshes row 2 and calls onClickItem(2).
                if (Utils.selectedItemPosition != adapterPosition) {
                    // With no selection yet, the first item is the one shown as selected
                    val previousPosition = if (Utils.selectedItemPosition == -1) 0 else Utils.selectedItemPosition
                    notifyItemChanged(previousPosition)
                    Utils.selectedItemPosition = adapterPosition
                    notifyItemChanged(adapterPosition)
                    onClickItem(adapterPosition)
                }
            }
        }
    }


}
