package com.telranor.clearplayertv.livetv

import android.os.Bundle

import com.telranor.clearplayertv.BaseActivity
import com.telranor.clearplayertv.databinding.ActivityLivetvPlayerBinding

/**
 * The full-screen player for live channels and catch-up programmes.
 */
class LiveTvPlayerActivity : BaseActivity() {

    lateinit var binding: ActivityLivetvPlayerBinding
    var streamUrl = ""
    var channelId = 0
    var isLive = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLivetvPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        streamUrl = intent.getStringExtra("stream_url").orEmpty()
        channelId = intent.getIntExtra("channel_id", 0)
        isLive = intent.getBooleanExtra("is_live", true)
    }
}
