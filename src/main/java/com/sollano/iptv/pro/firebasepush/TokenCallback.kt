/*
 * Logs the server's msg after an update of the push token succeeds, after running the listener's
 * default onSuccess.
 */
package com.sollano.iptv.pro.firebasepush

import com.common.data.utils.AppLog
import com.common.domain.listener.ResultListener
import com.ypylibs.data.model.BaseModel
import com.ypylibs.domain.entity.YPYResult

class TokenCallback : ResultListener<YPYResult<BaseModel>> {
    override fun onSuccess(data: YPYResult<BaseModel>) {
        super.onSuccess(data)
        AppLog.logE("DCM", "=====>update push token=${data.msg}")
    }

}
