/*
 * Supplies text suggestions for a filterable list view. `data` holds every configured string, and
 * `mData` holds the subset currently shown. Calling the filter matches `data` and publishes the
 * matches into `mData`. Since `mData` starts empty, no rows are shown until a filter pass has
 * published results. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.talvira.health.medicalrecord.view.prescription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.talvira.health.medicalrecord.R

class PrescriptionConfigAdapter : BaseAdapter(), Filterable {

    val data = mutableListOf<String>()
    /**
     * Shown subset, replaced wholesale by publishResults; getView, getItem and getCount all index
     * into it.
     */
    private var mData = mutableListOf<String>()

    override fun getFilter(): Filter {
        // A fresh filter object is created on every call; it holds no state of its own.
        return PrescriptionDrugAdapterFilter()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var viewHolder: ViewHolder? = null
        var container: View? = null
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // on that view is reused, which avoids repeated findViewById.
        if (convertView == null) {
            viewHolder = ViewHolder()
            container = LayoutInflater.from(parent?.context).inflate(R.layout.mr_item_simple_text_view, null)
            viewHolder.textView = container.findViewById<View>(R.id.mr_text_view) as TextView
            container.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            container = convertView
        }

        viewHolder.textView?.text = mData[position]

        return container!!
    }

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    override fun getItemId(position: Int): Long {
        // Every item reports id 0.
        return 0
    }

    override fun getCount(): Int {
        return mData.size
    }

    inner class ViewHolder {
        var textView: TextView? = null
    }

    inner class PrescriptionDrugAdapterFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()

            // The match is a case-sensitive substring test. An empty constraint keeps every entry.
            // A null constraint is turned into the text "null" by Kotlin's toString on a nullable
            // value.
            val result = data.filter { it.contains(constraint.toString()) }

            filterResults.values = result

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null) {
                mData = results.values as MutableList<String>
                // An empty match list calls notifyDataSetInvalidated, and any other calls
                // notifyDataSetChanged.
                if (mData.size > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {

            // Items are plain strings, so the selected value is returned as its own display text.
            return resultValue as CharSequence
        }

    }
}
