/*
 * Turns a use case's listener callbacks into LiveData posts. A view model hands one of these to
 * UseCase.execute, and its screen observes the two LiveData. Each callback only posts, so runs may
 * overlap and the latest post wins.
 */
package app.chat.client.core.common.livedata

import androidx.lifecycle.MutableLiveData
import com.common.domain.listener.ResultListener
import com.ypylibs.domain.entity.YPYResponse
import com.ypylibs.domain.entity.YPYResult

/**
 * Posts a use case's value to result and its LOADING/SUCCESS/ERROR states to response (when
 * given). One instance may serve any number of runs.
 */
open class ResultLiveDataMerger<T>(
    private val result: MutableLiveData<T>,
    private val response: MutableLiveData<YPYResponse>?
) : ResultListener<T> {

    override fun onLoading() {
        response?.postValue(YPYResponse.LOADING)
    }

    override fun onSuccess(data: T) {
        // The value is posted ahead of SUCCESS.
        result.postValue(data)
        response?.postValue(YPYResponse.SUCCESS)
    }

    override fun onError(e: Throwable) {
        // result keeps its previous value on error, and the Throwable itself is dropped.
        response?.postValue(YPYResponse.ERROR)
    }
}

/**
 * The merger for use cases whose value is a YPYResult; the observers read its status and message.
 */
class ResultMediator<T>(result: MutableLiveData<YPYResult<T>>, response: MutableLiveData<YPYResponse>?) :
    ResultLiveDataMerger<YPYResult<T>>(result, response)
