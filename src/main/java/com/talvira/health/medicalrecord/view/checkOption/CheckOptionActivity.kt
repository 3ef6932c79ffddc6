/*
 * Lets the user pick several check options from a searchable list and returns the picked ones to
 * the caller. The presenter loads the options, with the ids from the "ids" extra already selected,
 * and hands them back through onLoadCheckOptionComplete, which passes them to the adapter. Typing
 * in the search bar narrows what the adapter shows. Saving reads the adapter's full list, not the
 * filtered one, joins the selected ids and names with commas and finishes with RESULT_OK. Callers
 * read the joined values back through the companion helpers.
 */
package com.talvira.health.medicalrecord.view.checkOption

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.talvira.common.base.BaseActivity
import com.talvira.common.widget.HorizontalFlowLayoutManager
import com.talvira.common.widget.SearchBar
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.viewModel.CheckOptionViewModel

class CheckOptionActivity: BaseActivity<CheckOptionContract.IPresenter>(), CheckOptionContract.IView {

    private val mAdapter by lazy { CheckOptionAdapter() }
    /**
     * The lazy lookups delay findViewById until first use, which must come after setContentView in
     * onCreate or no view is found.
     */
    private val mSearchBar by lazy { findViewById<View>(R.id.mr_search_bar) as SearchBar }
    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mr_activity_check_option)
    }

    override fun setupView() {
        setupToolbar(true)

        mRecyclerView.apply {
            layoutManager = HorizontalFlowLayoutManager()
            adapter = mAdapter
        }
    }

    override fun setupEvent() {
        mSearchBar.onSearchBarListener = object : SearchBar.OnSearchBarListener {
            override fun onSearchBarSearch(text: String) {
            }

            override fun onSearchBarCancel() {
            }

            override fun onSearchBarTextChanged(text: String) {
                // Each text change sets the adapter's key word, whose setter rebuilds the shown
                // list at once.
                mAdapter.keyWord = text
            }
        }
    }

    override fun setupData() {
        mPresenter.loadCheckOptionWithSelections(intent.getStringExtra("ids"))
    }

    fun onBtnSaveClick(view: View) {
        val allData = mAdapter.allModels

        var ids = ""
        var names = ""

        allData?.let {
            it.filter { it.isSelected }.forEach {
                // Ids and names are appended in the same order, so entries pair up by position;
                // selecting ids 3 and 7 gives "3,7," before the trim below.
                ids += "${it.id},"
                names += "${it.name},"
            }
        }

        // Drop the trailing separator
        if (ids.length > 0) ids = ids.substring(0, ids.length - 1)
        if (names.length > 0) names = names.substring(0, names.length - 1)

        val intent = Intent()
        intent.putExtra(keyName, names)
        intent.putExtra(keyId, ids)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun setupPresenter(): CheckOptionContract.IPresenter = CheckOptionPresenter(this)

    override fun onLoadCheckOptionComplete(data: List<CheckOptionViewModel>?) {
        // A null list keeps the previously loaded options.
        data?.let { mAdapter.allModels = it }
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        private val keyId = "id"
        private val keyName = "name"

        fun getIdForIntent(data: Intent): String = data.getStringExtra(keyId)
        fun getNameForIntent(data: Intent): String = data.getStringExtra(keyName)
    }
}
