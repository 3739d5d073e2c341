/*
 * Lists the genres from GenreViewModel, with ad rows added through insertNativeAds; a row click
 * hands the genre to the activity's openCategory.
 */
package com.sollano.iptv.pro.ui.fragment

import androidx.lifecycle.ViewModelProvider
import app.loader.ListCallback
import app.ui.base.adapter.ItemClickListener
import app.ui.base.adapter.ModelAdapter
import app.ui.base.ads.nativead.AbstractNativeAdFragment
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.viewmodel.GenreViewModel
import com.ypylibs.data.model.GenreModel

/** The genres tab; a genre opens its movies. */
class FragmentTabCategories : AbstractNativeAdFragment<GenreModel>() {

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this, hostActivity.viewModelFactory)[GenreViewModel::class.java]
        setViewModel(viewModel)
        viewModel.setCallback(object : ListCallback<GenreModel> {
            override fun onResult(list: ArrayList<GenreModel>?, from: Int, isGetNew: Boolean, isLast: Boolean) {
                insertNativeAds(list, from > 0)
            }
        })
    }

    /**
     * Every page counts as the last, so reaching the end never asks for more; a pull or search
     * still reloads from offset 0.
     */
    override val isPaged = false

    override val emptyTitleRes: Int
        get() = R.string.title_no_genres

    override fun createAdapter(list: ArrayList<GenreModel>?) = ModelAdapter(hostActivity, list).apply {
        setItemClickListener(object : ItemClickListener<GenreModel> {
            override fun onItemClick(item: GenreModel) {
                hostActivity.openCategory(item)
            }
        })
    }

    /**
     * Ad rows take their index as id; they are told apart from genres by isNativeAds, not by id.
     */
    override fun createAdModel(index: Int) = GenreModel().apply {
        id = index.toLong()
        isNativeAds = true
    }
}
