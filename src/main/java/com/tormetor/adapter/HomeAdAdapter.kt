/*
 * Shows a list of house ads in a RecyclerView, with each row's icon loaded by Picasso and its
 * title set from the HomeAd. Each view holder makes its own click handler and registers it on the
 * binding once, in init. bind only swaps the data item, so the layout passes the row's current ad
 * to that handler. A click is forwarded to MainActivity.onHouseAdClicked, so the context given to
 * the adapter must be a MainActivity, or the cast throws when a row is tapped.
 */
package com.tormetor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormetor.activity.MainActivity
import com.tormetor.binding.ItemAdBinding
import com.tormetor.callback.HomeAdListener
import com.tormetor.model.HomeAd
import com.squareup.picasso.Picasso

class HomeAdAdapter(private val adList: List<HomeAd>, private val context: Context) : RecyclerView.Adapter<HomeAdAdapter.HomeAdViewHolder>() {

    override fun getItemCount(): Int {
        return adList.size
    }

    override fun onBindViewHolder(holder: HomeAdViewHolder, position: Int) {
        holder.bind(adList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdViewHolder {
        // The adapter's context, not parent.context, goes to the holder because the click handler
        // casts it to MainActivity.
        return HomeAdViewHolder(ItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false), context)
    }

    class HomeAdViewHolder(private val binding: ItemAdBinding, context: Context) : RecyclerView.ViewHolder(binding.root) {

        private val clickListener: HomeAdClickHandler = HomeAdClickHandler(context)

        class HomeAdClickHandler(private val context: Context) : HomeAdListener {
            override fun onHomeAdClick(homeAd: HomeAd) {
                (context as MainActivity).onHouseAdClicked(homeAd)
            }
        }

        init {
            // Registered once per holder and kept across recycling; bind only changes the ad.
            binding.setHomeAdListener(clickListener)
        }

        fun bind(homeAd: HomeAd) {
            // Picasso loads asynchronously, so a row can show its previous icon until the new one
            // arrives.
            Picasso.get().load(homeAd.appIcon).into(binding.iconView)
            binding.titleView.text = homeAd.appTitle
            binding.setHomeAd(homeAd)
        }
    }
}
