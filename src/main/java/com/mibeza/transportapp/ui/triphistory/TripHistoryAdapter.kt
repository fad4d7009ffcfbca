/*
 * Shows trips in a RecyclerView, one data-bound row per trip, and reports the trip of a tapped row
 * to the TripInteractor. When the caller sets a search string, each row is checked against one
 * field chosen by the trip's matchType. The first case-insensitive match in that field gets a
 * background color and a text color read from resources. Setting the search text does not rebind
 * rows by itself, so refreshList must follow before the highlight shows.
 */
package com.mibeza.transportapp.ui.triphistory

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mibeza.transportlibrary.models.Trip
import app.core.AppConstants
import app.databinding.TripItemBaseBinding
import com.mibeza.transportdriver.R
import java.util.Locale

/**
 * context is asserted non-null with !! when the two colors are read, so passing null throws during
 * construction; trips may be null, and the list is then empty.
 */
class TripHistoryAdapter(context: Context?, var trips: ArrayList<Trip>?, var tripInteractor: TripInteractor) : RecyclerView.Adapter<TripHistoryAdapter.TripViewHolder>() {
    var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Row layout inflated by onCreateViewHolder; it must produce a TripItemBaseBinding.
     */
    private var layoutId: Int = R.layout.item_trip_history

    private var highlightColor: Int = ContextCompat.getColor(context!!, R.color.yellow)

    private var textColor: Int = ContextCompat.getColor(context!!, R.color.text_black)




    /**
     * Receives the trip of a tapped row; the click listener is set on the whole row view in
     * onBindViewHolder.
     */
    interface TripInteractor {

        fun onTripSelected(trip: Trip)
    }

    init {
        this.layoutId = R.layout.item_trip_history

    }

    inner class TripViewHolder(private val binding: TripItemBaseBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Passes the trip to the generated binding, which fills the row's views from its fields.
         */
        fun bind(item: Trip) {
            binding.setTrip(item)
        }
    }

    /**
     * Null skips the highlighting pass in onBindViewHolder; an empty string still reaches
     * highlightMatches, which then writes the plain text.
     */
    private var searchText: String? = null

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
    }

    fun refreshList() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        // A null list leaves the row unbound, though getItemCount already reports 0 in that case.
        val item = trips?.get(position) ?: return
        holder.bind(item)
        holder.itemView.setOnClickListener { tripInteractor.onTripSelected(item) }

        // Highlighting is applied after bind and writes a spanned copy of the chosen field into
        // its view.
        if (searchText != null) {
            // The status decides which single field is highlighted. A null field returns early and
            // leaves the bound text untouched.
            // TripHistoryPresenter marks a rider name or trip number match with maxRetryAttempts
            // (the trip number is the text shown) and a pickup address match with minRetries.
            if (item.matchType == AppConstants.instance.getMaxRetryAttempts()) {
                val fullText = item.tripId ?: return
                highlightMatches(fullText, holder.itemView.findViewById(R.id.tvTripId))
            } else if (item.matchType == AppConstants.instance.getMaxAttempts()) {
                val fullText = item.source ?: return
                highlightMatches(fullText, holder.itemView.findViewById(R.id.tvFrom))
            } else if (item.matchType == AppConstants.instance.getMinRetries()) {
                val fullText = item.source ?: return
                highlightMatches(fullText, holder.itemView.findViewById(R.id.tvFrom))
            }
        }
    }

    fun highlightMatches(fullText: String, textView: TextView) {
        // Null or empty search text writes the plain string, which also clears spans left on a
        // recycled row.
        if (this.searchText == null || this.searchText!!.isEmpty()) {

            textView.text = fullText
            return
        }
        // Both strings are lowercased with Locale.US so case is ignored, and only the first
        // occurrence is found; for example "Main Street" searched with "street" gives matchStart 5
        // and matchEnd 11, so characters 5 to 10 get both spans.
        val matchStart = fullText.lowercase(Locale.US).indexOf(searchText!!.lowercase(Locale.US), 0, ignoreCase = false)
        val matchEnd = matchStart + searchText!!.length
        if (matchStart != -1) {

            val finalText = SpannableString(fullText)
            val highlight = BackgroundColorSpan(this.highlightColor)
            val textColorSpan = ForegroundColorSpan(this.textColor)
            finalText.setSpan(textColorSpan, matchStart, matchEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            finalText.setSpan(highlight, matchStart, matchEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView.text = finalText
        } else {
            // Writing plain text on no match keeps a recycled view from showing an old highlight.
            textView.text = fullText
        }

    }

    fun setCompactMode(b: Boolean) {}

    /**
     * Reports 0 for a null list so RecyclerView binds no rows.
     */
    override fun getItemCount(): Int {
        Log.e("grand count", "" + trips?.size)
        return if (trips != null) trips!!.size else 0
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): TripViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val binding = DataBindingUtil.inflate<TripItemBaseBinding>(layoutInflater, layoutId, viewgroup, false)
        return TripViewHolder(binding)
    }
}
