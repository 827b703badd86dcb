package com.belmerix.launcher3.custom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The recipe feed as a screen of its own, for the stand-alone app mode where there is no launcher
 * page to show it on.
 */
class CustomContentProxyActivity : AppCompatActivity() {

    private lateinit var contentView: CustomContentView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = CustomContentView(this)
        setContentView(contentView)
    }

    override fun onResume() {
        super.onResume()
        contentView.onShown()
        contentView.onProgress(1f)
        contentView.onVisibilityChanged(true)
    }

    override fun onPause() {
        contentView.onProgress(0f)
        contentView.onVisibilityChanged(false)
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, CustomContentProxyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
