package reflection.kfunction

import ce.d_2
import types.h0_2

object ReturnTypeMapper : Function1<d_2, h0_2> {

    /**
     * Throws a NullPointerException when getReturnType() yields null, so the result is never null.
     */
    override operator fun invoke(function: d_2) =
            function.getReturnType()!!

}
