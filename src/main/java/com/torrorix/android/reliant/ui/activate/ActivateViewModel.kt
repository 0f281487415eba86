/*
 * Holds the activation form state for data binding and runs the activation request. The code and
 * termsAgreed values are bindable inputs, and codeValid and nextEnabled are computed from them and
 * declared dependent so the layout refreshes. activate sets loading, runs ActivateCodeUseCase on
 * the io scheduler, waits navigationDelaySeconds, and then tells the navigator to go next or show
 * an error. The loading setter mirrors each change to the navigator's indicator.
 */
package com.torrorix.android.reliant.ui.activate

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.device.logging.LoggerControls
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.usecases.ActivateCodeUseCase
import com.torrorix.android.reliant.BR
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * View model for use in [ActivateActivity]
 */
class ActivateViewModel(
        private val navigator: ActivateViewModel.Navigator,
        private val repo: ProfileDataSource = ProfileRepo(),
        private val navigationDelaySeconds: Int = 2,
        private val logger: LoggerControls
) : BaseObservable() {

    /**
     * This starts as true, and its setter only notifies when the value actually changes.
     */
    @get:Bindable
    var termsAgreed = true
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.termsAgreed)
            }
        }

    @get:Bindable
    var loading: Boolean = false
        /**
         * Unlike the other setters, this one notifies and calls the navigator on every assignment,
         * even when the value is unchanged.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(BR.loading)
            if (loading) {
                navigator.showLoadingIndicator()
            } else {
                navigator.hideLoadingIndicator()
            }
        }

    @get:Bindable("code")
    val codeValid: Boolean
        get() = validateCode(code)

    /**
     * With code "123456", terms agreed and loading false, the result is true. It becomes false
     * while activate is running because loading is true then.
     */
    @get:Bindable("code", "termsAgreed", "loading")
    val nextEnabled: Boolean
        get() = codeValid && termsAgreed && !loading

    interface Navigator {
        fun navigateNext()

        fun navigateToTermsAndConditions()

        fun navigateError()

        fun showLoadingIndicator()

        fun hideLoadingIndicator()
    }

    @get:Bindable
    var code: String = ""
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.code)
            }
        }


    private val activateCodeUseCase by lazy { ActivateCodeUseCase(repo) }

    fun displayTerms() {
        navigator.navigateToTermsAndConditions()
    }

    /**
     * Only digits are counted, so "12-34-56" is valid while "12345" and "1234567" are not.
     */
    fun validateCode(code: String): Boolean = code.filter { it.isDigit() }.length == 6

    fun activate(): Observable<Profile> {
        Timber.d("Code entered")
        loading = true
        return activateCodeUseCase
                .execute(code to false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { Profile() }
                .delay(navigationDelaySeconds.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.isValid) {
                        navigator.navigateNext()
                        logger.logEvent(RemoteLogger.Event.APP_ACTIVATED)
                    } else
                        navigator.navigateError()
                }
                .doFinally { loading = false }
    }

}
