/*
 * Base of every use case. A subclass only builds the Single; execute runs it off the main thread
 * and keeps its subscription so the owner can cancel all runs at once.
 */
package app.chat.client.core.usecase

import com.common.domain.listener.ResultListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs buildUseCase's stream on the IO scheduler and reports to the listener on the main thread.
 * Every run subscribes afresh, so one listener may serve many runs.
 */
abstract class UseCase<I, O> {
    private val disposables = CompositeDisposable()

    abstract fun buildUseCase(input: I): Single<O>

    fun execute(input: I, listener: ResultListener<O>) {
        // onLoading is called at once on the caller's thread, before the work starts.
        listener.onLoading()
        disposables.add(buildUseCase(input)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onSuccess(it) }, { listener.onError(it) }))
    }

    /**
     * Disposing is final: a run started later is cancelled as soon as it is added.
     */
    fun dispose() = disposables.dispose()

    /**
     * Cancels the current runs but leaves the use case usable for new ones.
     */
    fun clear() = disposables.clear()
}
