package com.telranor.clearplayertv.vod

import android.os.Bundle

import com.telranor.clearplayertv.BaseActivity
import com.telranor.clearplayertv.R

/**
 * Films and series: genres panel, poster grid, search, details and playback.
 */
class VodMoviesActivity : BaseActivity() {

    // Home's Series tile passes vod_type=series; the Movies tile passes nothing.
    val vodType by lazy { intent.getStringExtra("vod_type") ?: "movie" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_movies)
    }
}
