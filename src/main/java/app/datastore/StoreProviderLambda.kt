/*
 * Wraps one producer function and, on each invoke, reshapes its result according to kind. Kind 0
 * checks a preferences file's extension, kind 19 unwraps a WrappedElement, kind 20 copies an
 * iterable into a list, and the remaining kinds cast the value, discard it, or fall back on an SSL
 * error.
 */
package app.datastore

import androidx.lifecycle.d1_2
import app.model.Element
import app.model.WrappedElement
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Several producer lambdas in one class; [kind] selects what [invoke] does with the value of [producer].
 */
class StoreProviderLambda(val producer: () -> Any?, val kind: Int) :
    () -> Any?
{

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val file = producer() as File
                val name = file.name
                // Only the text after the last dot is compared, so "settings.preferences_pb"
                // passes and "settings.json" throws.
                if (name.substringAfterLast('.', "") != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                file
            }
            // These kinds return the producer's value cast to d1_2.
            1, 2, 4, 5, 6, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18 -> produce()
            3, 7, 9 -> {
                // These kinds run the producer only for its side effects and return Unit.
                runProducer()
                Unit
            }
            19 -> {
                val element = producer() as Element
                if (element is WrappedElement) element.unwrap() else element
            }
            // toList copies the elements, so later changes to the source iterable do not reach the
            // result.
            20 -> (producer() as Iterable<*>).toList()
            else -> {
                // Peer certificates are unavailable when the peer is unverified
                try {
                    producer() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
    }

    fun runProducer() {
        producer()
    }

    fun produce(): d1_2 {
        return producer() as d1_2
    }
}
