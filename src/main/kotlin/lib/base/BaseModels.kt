/*
 * BaseModels holds nothing but the open Model class nested in it.
 */
package lib.base

class BaseModels {
    /** Base of the request bodies sent as JSON; it adds no field. */
    open class Model
}
