package com.sollano.iptv.pro.utils.observer

import com.common.domain.listener.ResultListener

/**
 * Hands a use case's outcome on to a plain listener.
 */
class UseCaseObserver<T>(listener: ResultListener<T>) : ResultListener<T> by listener
