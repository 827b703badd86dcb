package com.belmerix.spoco.vm

import android.app.Application

import androidx.lifecycle.LiveDataScope

import com.belmerix.spoco.model.MobileWebContentResponse

import app.core.NetworkConnectivity
import app.core.RepositoryProvider

// Loads the article for the given name and emits the outcome, success or failure.
internal suspend fun LiveDataScope<Result<MobileWebContentResponse?>>.emitMobileWebArticleByName(app: Application, name: String?) {
    // A null name throws at name!! inside this block, so it is emitted as a failure Result instead
    // of crashing the caller.
    val res = runCatching {
        val repo = RepositoryProvider.getRepository(app)
        repo.fetchArticleByName(name!!, name, NetworkConnectivity.isNetworkConnected(app))
    }
    emit(res)
}
