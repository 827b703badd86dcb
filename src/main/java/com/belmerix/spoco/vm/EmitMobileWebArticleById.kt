package com.belmerix.spoco.vm

import android.app.Application

import androidx.lifecycle.LiveDataScope

import com.belmerix.spoco.model.MobileWebContentResponse

import app.core.NetworkConnectivity
import app.core.RepositoryProvider

// Loads the article for the given id and emits the outcome, success or failure.
internal suspend fun LiveDataScope<Result<MobileWebContentResponse?>>.emitMobileWebArticleById(app: Application, id: Int?) {
    // A null id throws at id!! inside this block, so it is emitted as a failure Result instead of
    // crashing the caller.
    val res = runCatching {
        val repo = RepositoryProvider.getRepository(app)
        repo.fetchArticleById(id!!, id, NetworkConnectivity.isNetworkConnected(app))
    }
    emit(res)
}
