package app.drm.dummy

import android.media.MediaDrmException
import androidx.fragment.app.z_2
import androidx.recyclerview.widget.h1_2
import ce.v0_2
import ce.w0_2
import e8.g0_2
import e8.m0_2
import app.player.r1_2
import f8.w_2
import j6.b0_2
import java.io.FileNotFoundException
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import app.tracking.m4_2
import mg.c0_2
import mg.o0_2
import nf.u_2
import org.conscrypt.ConscryptHostnameVerifier
import app.browser.callbacks.d0_2
import types.a1_2
import types.g1_2
import types.k0_2
import types.l0_2
import types.t0_2
import te.p
import te.q_2
import te.r_2
import tg.a0_2
import util.AppConfig
import util.StringCipher
import app.bindingadapters.r5_2
import x4.t_2

class DummyMediaDrm : yf.a_2, v0_2, sf.d_2, ee.e_2, eh.l_2, gd.g_2, b0_2, nf.k_2, u_2, t6.h_2, a0_2,
    ConscryptHostnameVerifier, r5_2, x4.u_2, x3.a_2 {

    override fun a(listener: j6.e_2) {}

    override fun b(bytes: ByteArray): MutableMap<String, String> {
        throw IllegalStateException()
    }

    override fun c(): j6.a0_2 {
        throw IllegalStateException()
    }

    override fun d(source: u3.b_2) {}

    override fun e(obj: Any): MutableIterable<Any?> {
        return (obj as ce.d_2).a().g() as MutableIterable<Any?>
    }

    override fun f(bytes: ByteArray): i6.b_2 {
        throw IllegalStateException()
    }

    /**
     * Every session open fails here, so no session bytes are ever produced.
     */
    @Throws(MediaDrmException::class)
    override fun g(): ByteArray {
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    override fun h(source: k6.m_2): Long {
        return -1
    }

    override fun i(bytes: ByteArray, otherBytes: ByteArray) {
        throw IllegalStateException()
    }

    override fun j(obj: Any): Any {
        (obj as o0_2).close()
        return Unit
    }

    override fun l(bytes: ByteArray) {}

    override fun m(): k6.u_2 {
        // Long.MIN_VALUE + 1 is passed as the k6.p value.
        return k6.p(-9223372036854775807L)
    }

    override fun n(source: u3.b_2) {}

    override fun o(source: u3.b_2) {}

    override fun p(bytes: ByteArray, otherBytes: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    override fun q(bytes: ByteArray) {
        throw IllegalStateException()
    }

    override fun r(bytes: ByteArray, list: List<Any?>, requestType: Int, map: HashMap<String, String>?): j6.z_2 {
        throw IllegalStateException()
    }

    override fun release() {}

    override fun s(): Int {
        return 1
    }

    /**
     * Both arguments are checked before comparing, so a null always throws instead of returning
     * false.
     */
    override fun t(first: t0_2?, second: t0_2?): Boolean {
        if (first == null) {
            throwNullArgument(0)
        }
        if (second == null) {
            throwNullArgument(1)
        }
        return first == second
    }

    override fun u(source: u3.b_2) {}

    override fun v(value: Long) {}

    /**
     * Hostname checks go to the platform default HttpsURLConnection verifier.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    override fun w(name: String, bytes: ByteArray): Boolean {
        throw IllegalStateException()
    }

    override fun x(source: u3.b_2) {}

    override fun y(key: x4.z_2): t_2 {
        return x4.c0_2.a
    }

    /**
     * Wall-clock time at millisecond precision, not monotonic: 1500 ms becomes 1500000000 ns.
     */
    fun currentNanos(): Long {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
    }

    /**
     * Type 7 gets 6 attempts; every other type, including unknown ones, gets 3.
     */
    fun retryCountForType(type: Int): Int {
        return if (type == 7) 6 else 3
    }

    companion object {

        /**
         * Only instance is volatile; current has no visibility guarantee across threads.
         */
        @Volatile
        @JvmField
        var instance: DummyMediaDrm? = null

        @JvmField
        var current: DummyMediaDrm? = null

        @JvmStatic
        lateinit var api: ApiService

        @JvmField
        var initialized = false

        @JvmField
        val dummyDrmX = DummyMediaDrm()
        @JvmField
        val dummyDrmY = DummyMediaDrm()
        @JvmField
        val dummyDrmZ = DummyMediaDrm()

        @JvmField
        val dummyDrmA = DummyMediaDrm()
        @JvmField
        val dummyDrmB = DummyMediaDrm()
        @JvmField
        val dummyDrmC = DummyMediaDrm()
        @JvmField
        val dummyDrmD = DummyMediaDrm()

        @JvmField
        val emptyOptions = h7.n_2(null as h7.l_2?)

        @JvmField
        val dummyDrmG = DummyMediaDrm()

        @JvmField
        val dummyDrmH = DummyMediaDrm()
        @JvmField
        val dummyDrmI = DummyMediaDrm()
        @JvmField
        val dummyDrmJ = DummyMediaDrm()

        // Builds the HTTP client and the Retrofit service behind [api]
        @JvmStatic
        fun initApi(drm: DummyMediaDrm, socketFlag: Boolean) {
            // Lock on the class so concurrent callers create only one shared StringCipher before
            // it is read below.
            synchronized(StringCipher::class.java) {
                if (StringCipher.instance == null) {
                    StringCipher.instance = StringCipher()
                }
            }
            val cipher = StringCipher.instance!!
            // The ciphertext is decrypted at run time, so the base URL appears nowhere in plain
            // form; cipher changes must still decode this exact string.
            val baseUrl = cipher.decrypt("4Owhfqf48CS2GHeuL2ihvTBM4UzmXLTH5di0pTYHH34=")
            val retrofitBuilder = f8.n_2()
            retrofitBuilder.b(baseUrl)
            (retrofitBuilder.e as MutableList<Any?>).add(gh.k_2())
            (retrofitBuilder.e as MutableList<Any?>).add(fh.a_2(com.google.gson.Gson()))
            val clientBuilder = mg.b0_2()
            val unit = TimeUnit.SECONDS
            // Three 120-second timeouts on the client builder.
            clientBuilder.a(120L, unit)
            clientBuilder.c(120L, unit)
            clientBuilder.d(120L, unit)
            val socketFactory = ClientSocketFactory(socketFlag)
            // Rejects SSL socket factories; TLS must not be configured through this setter.
            require(socketFactory !is SSLSocketFactory) { "socketFactory instanceof SSLSocketFactory" }
            // Cached state derived from the old factory is dropped only when the factory actually
            // changes, so reinstalling the same factory keeps it.
            if (socketFactory != clientBuilder.o) {
                clientBuilder.C = null
            }
            clientBuilder.o = socketFactory
            val logging = zg.b_2()
            // Logging level 4 in debug builds, 1 otherwise.
            logging.c = if (AppConfig.isDebug()) 4 else 1
            // Interceptors run in insertion order, so logging sees the request before
            // RequestInterceptor(1) does.
            clientBuilder.c.add(logging)
            clientBuilder.c.add(RequestInterceptor(1))
            retrofitBuilder.c = c0_2(clientBuilder)
            api = retrofitBuilder.c().e(ApiService::class.java) as ApiService
        }

        @JvmStatic
        fun throwNullArgument(argumentIndex: Int): Nothing {
            val args = arrayOfNulls<Any>(3)
            // Index 1 names parameter "b"; any other index names "a".
            if (argumentIndex != 1) {
                args[0] = "a"
            } else {
                args[0] = "b"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil\$1"
            args[2] = "equals"
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            throw IllegalArgumentException(message)
        }

        /**
         * Equal bounds collapse to the bound itself rather than a flexible pair.
         */
        @JvmStatic
        fun flexibleType(lowerBound: k0_2, upperBound: k0_2): g1_2 {
            if (lowerBound == upperBound) return lowerBound
            return rf.c0_2(lowerBound, upperBound)
        }

        // Runs every collected clean-up step; the first failure is rethrown with the later ones suppressed
        @JvmStatic
        suspend fun invokeAllSuspend(
            drm: DummyMediaDrm,
            list: List<Any?>,
            d0: d0_2
        ): kotlin.Unit {
            val cleanUps = ArrayList<suspend () -> Unit>()
            d0.a(r0.g_2(list, cleanUps, null))
            var error: Throwable? = null
            // Every clean-up runs even after one fails; an empty list returns normally.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    if (error == null) {
                        error = e
                    } else {
                        error.addSuppressed(e)
                    }
                }
            }
            if (error != null) {
                throw error
            }
        }

        /**
         * Returns null unless the error is a g0_2 whose x is in the listed set.
         */
        @JvmStatic
        fun getRetryPolicy(options: h1_2, errorInfo: w_2): v6.e_2? {
            val e = errorInfo.e as IOException?

            val isRetryable = e is g0_2 && e.x.let { it == 403 || it == 404 || it == 410 || it == 416 || it == 500 || it == 503 }
            if (!isRetryable) return null

            // Option 1 is checked first, so it wins over option 2: 300000 ms versus 60000 ms.
            if (options.a(1)) return v6.e_2(1, 5 * 60 * 1000L)
            if (options.a(2)) return v6.e_2(2, 60 * 1000L)

            return null
        }

        @JvmStatic
        fun fromInternalName(internalName: String): p {
            return p(internalName)
        }

        /**
         * Inverse of parseType: an array of p("a/B") gives "[La/B;", and a primitive wrapper with
         * null gives "V".
         */
        @JvmStatic
        fun toDescriptor(type: r_2): String {
            return when (type) {
                is te.o_2 -> "[" + toDescriptor(type.i)
                is q_2 -> type.i?.c() ?: "V"
                is p -> "L" + type.i + ";"
                else -> throw z_2(13)
            }
        }

        /**
         * Delay grows 1 s per attempt past the first and is capped at 5 s: b=1 gives 0, b=3 gives
         * 2000, b=8 gives 5000.
         */
        @JvmStatic
        fun getRetryDelay(errorInfo: w_2): Long {
            var exception: Throwable? = errorInfo.e as IOException?

            if (exception !is r1_2
                && exception !is FileNotFoundException
                && exception !is e8.d0_2
                && exception !is m0_2
            ) {
                // Walk the cause chain looking for reason 2008
                var found = false
                // Checks the exception itself first, then each cause until the chain ends.
                while (exception != null) {
                    if (exception is e8.n_2 && exception.e == 2008) {
                        found = true
                        break
                    }
                    exception = exception.cause
                }
                if (!found) {
                    return minOf((errorInfo.b - 1) * 1000, 5000).toLong()
                }
            }

            // Long.MIN_VALUE + 1 is returned for the listed exception types or a cause with e ==
            // 2008, never a delay.
            return -9223372036854775807L
        }

        @JvmStatic
        fun integerLiteralType(
            constructor: ff.m_2
        ): k0_2 {
            return simpleTypeWithScope(
                list = emptyList<Any?>(),
                annotations = eh.b_2.v,
                memberScope = rf.a0_2.c("Scope for integer literal type", true),
                constructor = constructor,
                isMarkedNullable = false
            )
        }

        @JvmStatic
        fun simpleType(annotations: de.h_2, descriptor: ce.g_2, arguments: List<Any?>): k0_2 {
            return createSimpleType(annotations, descriptor.c(), arguments, false, null)
        }

        @JvmStatic
        fun simpleTypeWithScope(
            list: List<Any?>,
            annotations: de.h_2,
            memberScope: kf.m_2,
            constructor: t0_2,
            isMarkedNullable: Boolean
        ): k0_2 {
            return simpleTypeWithMemberScope(annotations, constructor, list, isMarkedNullable, memberScope,
                m4_2(list, annotations, memberScope, constructor, isMarkedNullable))
        }

        @JvmStatic
        fun simpleTypeWithMemberScope(
            annotations: de.h_2,
            constructor: t0_2,
            arguments: List<Any?>,
            isMarkedNullable: Boolean,
            memberScope: kf.m_2,
            factory: nd.b_2
        ): k0_2 {
            val simpleType: k0_2 = l0_2(constructor, arguments, isMarkedNullable, memberScope, factory)

            // Wrapping happens only when annotations exist, so unannotated types stay bare l0_2
            // instances.
            return if (annotations.isEmpty()) simpleType else rf.n_2(simpleType, annotations)
        }

        /**
         * Requires a non-empty string; representation[0] throws on "".
         */
        @JvmStatic
        fun parseType(representation: String): r_2 {
            val firstChar = representation[0]

            // Primitive codes are matched before 'V', '[' and the object form.
            val primitiveType = if_.c_2.values().find { it.c()[0] == firstChar }

            if (primitiveType != null) {
                return q_2(primitiveType)
            }

            return if (firstChar == 'V') {
                q_2(null)
            } else if (firstChar == '[') {
                // Each leading '[' adds one array level: "[[I" gives an array of an array of the
                // primitive I.
                te.o_2(parseType(representation.substring(1)))
            } else {
                if (firstChar == 'L') {
                    representation.endsWith(';')
                }
                // Drops the first and last character: "Ljava/lang/String;" gives
                // "java/lang/String".
                p(representation.substring(1, representation.length - 1))
            }
        }

        @JvmStatic
        fun createSimpleType(
            annotations: de.h_2,
            constructor: t0_2,
            arguments: List<Any?>,
            isMarkedNullable: Boolean,
            scopeContext: sf.j_2?
        ): k0_2 {
            val scope: kf.m_2

            var context: sf.j_2? = scopeContext

            // Fast path returns the classifier's default type only with no annotations, no
            // arguments and not nullable.
            if (annotations.isEmpty() && arguments.isEmpty() && !isMarkedNullable && constructor.a() != null) {
                return constructor.a()!!.i()
            }

            val declarationDescriptor: ce.i_2? = constructor.a()

            // Scope is chosen by classifier kind; anything unmatched fails below instead of
            // getting an empty scope.
            if (declarationDescriptor is w0_2) {
                scope = declarationDescriptor.i().K()
            } else if (declarationDescriptor is ce.g_2) {
                // A missing context falls back to sf.i_2.a.
                if (context == null) {
                    hf.d_2.i(hf.d_2.j(declarationDescriptor))
                    context = sf.i_2.a
                }

                val scopedClass = if (declarationDescriptor is fe.d0_2) declarationDescriptor else null
                scope =
                    if (arguments.isEmpty()) {
                        if (scopedClass == null) declarationDescriptor.g0() else scopedClass.w(context)
                    } else {
                        // Non-empty arguments build a substitution so members are seen with those
                        // arguments applied.
                        val substitution: a1_2 = rf.v0_2.b.c(constructor, arguments)
                        if (scopedClass == null) declarationDescriptor.I(substitution) else scopedClass.o(substitution, context)
                    }
            } else if (declarationDescriptor is fe.h_2) {
                scope = rf.a0_2.c("Scope for abbreviation: " + declarationDescriptor.getName(), true)
            } else if (constructor is rf.g0_2) {
                scope = ve.j_2.i("member scope for intersection type", constructor.b)
            } else {
                throw IllegalStateException(
                    "Unsupported classifier: " + declarationDescriptor + " for constructor: " + constructor
                )
            }

            return simpleTypeWithMemberScope(
                annotations,
                constructor,
                arguments,
                isMarkedNullable,
                scope,
                f3.d_2(arguments, annotations, constructor, isMarkedNullable)
            )
        }
    }
}
