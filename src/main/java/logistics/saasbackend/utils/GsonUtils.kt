/*
 * Declares a class with one method that takes no arguments and has an empty body.
 */
package logistics.saasbackend.utils

class GsonUtils{

    fun `fromJson`(){

    }

}
