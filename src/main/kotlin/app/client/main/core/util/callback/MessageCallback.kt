/*
 * A callback that receives one message model of type T.
 */
package app.client.main.core.util.callback

interface MessageCallback<T> {
    fun onMessage(model: T)
}
