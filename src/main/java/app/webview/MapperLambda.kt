/*
 * Groups small stateless conversions into one function type, chosen by kind. Several kinds only
 * check that the argument is a Boolean. Others take an integer square root, render class, method,
 * function and property signatures through Kotlin reflection internals, format a map entry, open a
 * sequence iterator, pass a value through, test for null, cast to String, or narrow a coroutine
 * context element to a dispatcher. Instances hold nothing but kind, and the companion keeps one
 * shared instance per kind. The file-level suppression lets the compiler accept references to the
 * non-public reflection declarations imported below.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.webview

import java.lang.reflect.Method
import kotlin.reflect.KParameter
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import kotlin.math.sqrt


class MapperLambda(val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * An argument of the wrong type makes the cast in its branch throw ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Boolean sinks: only the argument's type is checked
            0 -> { p1 as Boolean; return Unit }
            1 -> { p1 as Boolean; return Unit }
            2 -> { p1 as Boolean; return Unit }
            3 -> { p1 as Boolean; return Unit }
            4 -> { p1 as Boolean; return Unit }
            5 -> { p1 as Boolean; return Unit }
            6 -> { p1 as Boolean; return Unit }
            7 -> { p1 as Boolean; return Unit }
            8 -> { p1 as Boolean; return Unit }
            9 -> { p1 as Boolean; return Unit }
            10 -> { p1 as Boolean; return Unit }
            11 -> { p1 as Boolean; return Unit }
            12 -> { p1 as Boolean; return Unit }
            // Kinds 13 and 14 both go through sqrtOf, which computes a root only for 13.
            13 -> return sqrtOf((p1 as Number).toInt())
            14 -> return sqrtOf((p1 as Number).toInt())
            15 -> {
                val method = p1 as Method
                // The result is the JVM descriptor string of the method's return type.
                return ReflectClassUtilKt.getDesc(method.returnType)
            }
            16 -> return descriptorOf(p1 as Class<*>)
            17 -> {
                val descriptor = p1 as FunctionDescriptor
                // The output is the debug rendering, then " | ", then the JVM signature mapped
                // from the same descriptor; kind 18 does the same for properties.
                return DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " + RuntimeTypeMapper.mapSignature(descriptor).asString()
            }
            18 -> {
                val descriptor = p1 as PropertyDescriptor
                return DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " + RuntimeTypeMapper.mapPropertySignature(descriptor).asString()
            }
            19 -> return renderParameterType(p1 as KParameter)
            20 -> return renderParameterType(p1 as KParameter)
            21 -> return descriptorOf(p1 as Class<*>)
            22 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String?
                val value = entry.value
                // An entry with key "ids" and an IntArray of 1 and 2 gives "ids=[1, 2]"; a null
                // key prints as "null", while a null value throws at the !! below.
                return key + "=" + when (value) {
                    is BooleanArray -> Arrays.toString(value)
                    is CharArray -> Arrays.toString(value)
                    is ByteArray -> Arrays.toString(value)
                    is ShortArray -> Arrays.toString(value)
                    is IntArray -> Arrays.toString(value)
                    is FloatArray -> Arrays.toString(value)
                    is LongArray -> Arrays.toString(value)
                    is DoubleArray -> Arrays.toString(value)
                    is Array<*> -> Arrays.toString(value)
                    else -> value!!.toString()
                }
            }
            23 -> return (p1 as Sequence<*>).iterator()
            24 -> return p1
            // This kind returns a Boolean result rather than Unit.
            25 -> return p1 == null
            // The cast throws for null as well as for any value that is not a String.
            26 -> return p1 as String
            27 -> {
                // The safe cast below returns null for null and for elements that are not
                // dispatchers.
                val element = p1 as kotlin.coroutines.CoroutineContext.Element?
                return element as? CoroutineDispatcher
            }
            28 -> {
                // This works like kind 27, but only ExecutorCoroutineDispatcher instances pass.
                val element = p1 as kotlin.coroutines.CoroutineContext.Element?
                return element as? ExecutorCoroutineDispatcher
            }
            else -> {
                // Kinds outside 0 to 28 only check that p1 is a Throwable or null, then return
                // null.
                p1 as Throwable?
                return null
            }
        }
    }

    fun sqrtOf(p1: Int): Int {
        // Only kind 13 computes a root; kind 14 and every other kind return 0.
        return when (kind) {
            // The result truncates toward zero: 10 gives 3.16 and returns 3, while a negative
            // input gives NaN, which toInt turns into 0.
            13 -> sqrt(p1.toFloat()).toInt()
            else -> 0
        }
    }

    fun descriptorOf(p: Class<*>): String {
        return ReflectClassUtilKt.getDesc(p)
    }

    fun renderParameterType(p1: KParameter): CharSequence {
        return ReflectionObjectRenderer.renderType(p1.type)
    }

    /**
     * Field names do not follow numeric order; castToTypeT selects kind 27 and castToTypeM kind
     * 28.
     */
    companion object {
        @JvmField val booleanSink0 = MapperLambda(0)
        @JvmField val booleanSink1 = MapperLambda(1)
        @JvmField val booleanSink10 = MapperLambda(10)
        @JvmField val booleanSink11 = MapperLambda(11)
        @JvmField val booleanSink12 = MapperLambda(12)
        @JvmField val booleanSink2 = MapperLambda(2)
        @JvmField val booleanSink3 = MapperLambda(3)
        @JvmField val booleanSink4 = MapperLambda(4)
        @JvmField val booleanSink5 = MapperLambda(5)
        @JvmField val booleanSink6 = MapperLambda(6)
        @JvmField val booleanSink7 = MapperLambda(7)
        @JvmField val booleanSink8 = MapperLambda(8)
        @JvmField val booleanSink9 = MapperLambda(9)
        @JvmField val castToTypeM = MapperLambda(28)
        @JvmField val castToTypeT = MapperLambda(27)
        @JvmField val classDescriptorMapper = MapperLambda(16)
        @JvmField val classDescriptorMapperAlt = MapperLambda(21)
        @JvmField val descriptorSignatureNamer = MapperLambda(17)
        @JvmField val entryFormatter = MapperLambda(22)
        @JvmField val identityBreak = MapperLambda(24)
        @JvmField val iteratorMapper = MapperLambda(23)
        @JvmField val intSqrtMapper = MapperLambda(13)
        /**
         * Because sqrtOf computes only for kind 13, this instance returns 0 for every input.
         */
        @JvmField val intSqrtMapperAlt = MapperLambda(14)
        @JvmField val lineIdentity = MapperLambda(26)
        @JvmField val methodReturnTypeDescriptor = MapperLambda(15)
        @JvmField val nullCheckMapper = MapperLambda(25)
        @JvmField val propertySignatureNamer = MapperLambda(18)
        @JvmField val valueTypeRenderer = MapperLambda(19)
        @JvmField val valueTypeRendererAlt = MapperLambda(20)
    }
}
