/*
 * Lists share targets in a RecyclerView and passes a tapped target to
 * ShareVideoActivity.handleShare. Each view holder creates one click handler in init and sets it
 * on the row binding. bind then only replaces the ShareTarget variable that the layout passes back
 * on click. The context given to the adapter must be a ShareVideoActivity, or the cast fails at
 * click time.
 */
package com.tormetor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormetor.activity.ShareVideoActivity
import com.tormetor.binding.ItemShareBinding
import com.tormetor.callback.ShareListener
import com.tormetor.model.ShareTarget

class ShareAdapter(private val shareList: List<ShareTarget>, private val context: Context) : RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {

    override fun getItemCount(): Int {
        return shareList.size
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        holder.bind(shareList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        // The constructor's context is used because the click handler casts it to
        // ShareVideoActivity.
        return ShareViewHolder(ItemShareBinding.inflate(LayoutInflater.from(parent.context), parent, false), context)
    }

    class ShareViewHolder(private val binding: ItemShareBinding, context: Context) : RecyclerView.ViewHolder(binding.root) {

        private val clickListener: ShareClickHandler = ShareClickHandler(context)

        class ShareClickHandler(private val context: Context) : ShareListener {
            override fun onShareTargetClick(share: ShareTarget) {
                (context as ShareVideoActivity).handleShare(share)
            }
        }

        init {
            // Set once per holder, so recycled rows reuse the same handler with new data.
            binding.setShareListener(clickListener)
        }

        fun bind(share: ShareTarget) {
            binding.setShareTarget(share)
        }
    }
}
