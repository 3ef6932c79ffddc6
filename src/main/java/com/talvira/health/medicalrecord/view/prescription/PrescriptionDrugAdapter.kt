/*
 * Offers drug suggestions for a filterable list view. `drugs` is the full list, and `mData` is the
 * shown subset, matched on each drug's name. A filter pass matches `drugs` and swaps the matches
 * into `mData`, then notifies the list. No rows show until a first pass has published. Rows are
 * recycled through a ViewHolder kept in the view's tag, and each row displays the drug's name.
 */
package com.talvira.health.medicalrecord.view.prescription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.talvira.common.entities.DrugEntity
import com.talvira.health.medicalrecord.R

class PrescriptionDrugAdapter : BaseAdapter(), Filterable {

    val drugs = mutableListOf<DrugEntity>()
    /**
     * Current matches; getView, getItem, getItemId and getCount all read this list, not `drugs`.
     */
    private var mData = mutableListOf<DrugEntity>()

    override fun getFilter(): Filter {
        return PrescriptionDrugAdapterFilter()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var viewHolder: ViewHolder? = null
        var container: View? = null
        // A row is inflated only when nothing is recycled; a reused row already carries its holder
        // as its tag.
        if (convertView == null) {
            viewHolder = ViewHolder()
            container = LayoutInflater.from(parent?.context).inflate(R.layout.mr_item_simple_text_view, null)
            viewHolder.textView = container.findViewById<View>(R.id.mr_text_view) as TextView
            container.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            container = convertView
        }

        viewHolder.textView?.text = mData[position].name

        return container!!
    }

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    override fun getItemId(position: Int): Long {
        // Unlike the configuration adapter, the id comes from the drug entity at that position.
        return mData[position].id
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

            // The test is a case-sensitive substring match on the name. An empty constraint keeps
            // all drugs, and a null one is matched as the text "null".
            val result = drugs.filter { it.name.contains(constraint.toString()) }

            filterResults.values = result

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null) {
                mData = results.values as MutableList<DrugEntity>
                // No matches invalidates the data set, and any matches notify a change.
                if (mData.size > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {

            return ""
        }

    }
}
