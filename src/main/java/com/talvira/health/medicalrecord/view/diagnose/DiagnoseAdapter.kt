/*
 * Supplies autocomplete suggestions for the diagnosis field. data holds every candidate, while
 * list holds the subset the filter last published. Count, items and row views all read list, so
 * nothing shows until the filter has run once. The widget calls getFilter as the user types.
 * performFiltering selects candidates containing the typed token, and publishResults swaps them
 * into list and notifies the widget.
 */
package com.talvira.health.medicalrecord.view.diagnose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.talvira.health.medicalrecord.R

class DiagnoseAdapter : BaseAdapter(), Filterable {

    val data = mutableListOf<String>()
    /**
     * Starts empty and is replaced, never mutated, by publishResults.
     */
    private var list: List<String> = mutableListOf()

    inner class ViewHolder {
        var textView: TextView? = null
    }

    override fun getFilter(): Filter = PrescriptionDrugAdapterFilter()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val holder: DiagnoseAdapter.ViewHolder
        val view: View?

        if (convertView == null) {
            // A new row caches its TextView in a holder stored in the view tag, so recycled rows
            // skip the lookup.
            holder = ViewHolder()
            view =
                    LayoutInflater.from(parent?.context).inflate(R.layout.mr_item_simple_text_view, null)
            holder.textView = view.findViewById<View>(R.id.mr_text_view) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as DiagnoseAdapter.ViewHolder
        }
        // Reads from the filtered list, not data, so position indexes the current suggestions.
        holder.textView?.text = list[position]

        return view!!
    }

    override fun getItem(position: Int): String {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return list.size
    }

    @Suppress("UNCHECKED_CAST")
    inner class PrescriptionDrugAdapterFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            val filterResults = Filter.FilterResults()
            // Matching is a substring test anywhere in the entry, so typing a disease name matches
            // all four of its variants.
            val result = data.filter {
                it.contains("$constraint")
            }
            filterResults.values = result
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null) {
                list = results.values as MutableList<String>
                // A non-empty result tells the widget the rows changed, while an empty one
                // invalidates the data set.
                if (list.size > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }

        /**
         * The suggestion string itself becomes the text inserted for the current token.
         */
        override fun convertResultToString(resultValue: Any?): CharSequence {
            return resultValue as CharSequence
        }
    }
}
