/*
 * Checks a transaction id. It fetches an access token, looks the transaction up with that token as
 * a bearer header, and posts Completed when its state is completed and Invalid in every other
 * case.
 */
package com.facebook.kikrules.ui.ads

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.entities.State
import com.facebook.kikrules.data.network.PayPalService
import com.facebook.kikrules.utils.TAG
import kotlinx.coroutines.launch

class AdsViewModel(private val payPalService: PayPalService) : ViewModel() {

    private val _viewState = MutableLiveData<AdsViewState>()
    val viewState: LiveData<AdsViewState> get() = _viewState

    fun verifyTransaction(id: String) = viewModelScope.launch {
        try {
            with(payPalService.requestToken()) {
                val bearer = "Bearer $accessToken"
                payPalService.requestTransaction(bearer, id).run {
                    when ((state)) {
                        State.completed -> _viewState.value = AdsViewState.Completed
                        else -> _viewState.value = AdsViewState.Invalid
                    }
                    // Leaves the coroutine so the fallback below runs only after an exception.
                    return@launch
                }
            }
        } catch (e: Exception) {
            // The failure is only logged; Error is never posted here.
            Log.e(TAG, e.message.orEmpty())
        }

        _viewState.value = AdsViewState.Invalid
    }
}
