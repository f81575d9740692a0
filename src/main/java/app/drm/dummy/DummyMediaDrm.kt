/*
 * Bundles stub media-DRM operations, an HTTP service built on first use, retry rules for ExoPlayer
 * load errors, JVM descriptor parsing and Kotlin reflection type construction. The stubs take no
 * state from the instance: each does nothing, returns a fixed value or throws. getApi runs initApi
 * once, guarded by the initialized flag under a class lock, and initApi stores the Retrofit
 * service in the lateinit api field. For types, createSimpleType picks a member scope from the
 * constructor's classifier and passes it, with the shared unrefined factory, to
 * simpleTypeWithMemberScope; integerLiteralType reaches the same method through
 * simpleTypeWithScope. parseType and toDescriptor convert between descriptor strings and JvmType
 * in opposite directions.
 */
package app.drm.dummy

import android.media.MediaDrmException
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackOptions
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.google.android.exoplayer2.upstream.Loader.UnexpectedLoaderException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import java.io.FileNotFoundException
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient
import java.io.Closeable
import javax.net.ssl.HostnameVerifier
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptorKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Object as p
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Primitive
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import app.network.BackendSetting
import app.util.AppUtils
import app.util.AesDecryptor as StringCipher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.UnitModelLoader

/**
 * Implements DFS.Neighbors by walking overridden descriptors and HostnameVerifier by deferring to
 * the platform default; no instance keeps state, so the many companion instances behave alike.
 */
class DummyMediaDrm : kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors<Any>, HostnameVerifier {

    /**
     * Accepts the listener and drops it; nothing here keeps a reference.
     */
    fun a(listener: com.google.android.exoplayer2.drm.ExoMediaDrm.OnEventListener?) {}

    /**
     * Throws for any input, so callers never get a map back.
     */
    fun b(bytes: ByteArray): MutableMap<String, String> {
        throw IllegalStateException()
    }

    /**
     * Throws IllegalStateException on every call, so no provisioning request can be produced.
     */
    fun c(): com.google.android.exoplayer2.drm.ExoMediaDrm.ProvisionRequest {
        throw IllegalStateException()
    }

    fun d(source: Any?) {}

    /**
     * Gives the DFS the descriptors that the original of obj overrides, so a walk climbs the
     * override hierarchy; obj must be a CallableMemberDescriptor or the cast throws
     * ClassCastException.
     */
    override fun getNeighbors(obj: Any): MutableIterable<Any?> {
        return (obj as kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor).original.overriddenDescriptors as MutableIterable<Any?>
    }

    fun f(bytes: ByteArray): com.google.android.exoplayer2.decoder.CryptoConfig {
        throw IllegalStateException()
    }

    /**
     * Unlike the other stubs, this one fails with the checked MediaDrmException declared here, so
     * Java callers must catch it.
     */
    @Throws(MediaDrmException::class)
    fun g(): ByteArray {
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    /**
     * Returns -1 without reading anything from the input.
     */
    fun h(source: com.google.android.exoplayer2.extractor.ExtractorInput): Long {
        return -1
    }

    fun i(bytes: ByteArray, otherBytes: ByteArray) {
        throw IllegalStateException()
    }

    /**
     * obj must be Closeable or the cast throws; any exception from close propagates, and on
     * success Unit is returned as a plain value.
     */
    fun j(obj: Any): Any {
        (obj as Closeable).close()
        return Unit
    }

    fun l(bytes: ByteArray) {}

    /**
     * The duration passed is Long.MIN_VALUE + 1, the value ExoPlayer uses as C.TIME_UNSET, so the
     * map reports an unknown duration as well as no seeking.
     */
    fun m(): com.google.android.exoplayer2.extractor.SeekMap {
        return com.google.android.exoplayer2.extractor.SeekMap.Unseekable(-9223372036854775807L)
    }

    fun n(source: Any?) {}

    fun o(source: Any?) {}

    fun p(bytes: ByteArray, otherBytes: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    fun q(bytes: ByteArray) {
        throw IllegalStateException()
    }

    fun r(bytes: ByteArray, list: List<Any?>, requestType: Int, map: HashMap<String, String>?): com.google.android.exoplayer2.drm.ExoMediaDrm.KeyRequest {
        throw IllegalStateException()
    }

    fun release() {}

    /**
     * Returns 1 on every call.
     */
    fun s(): Int {
        return 1
    }

    /**
     * Rejects nulls before comparing: a null first argument throws naming parameter a, a null
     * second names b; two non-null constructors are compared with equals.
     */
    fun t(first: TypeConstructor?, second: TypeConstructor?): Boolean {
        if (first == null) {
            throwNullArgument(0)
        }
        if (second == null) {
            throwNullArgument(1)
        }
        return first == second
    }

    fun u(source: Any?) {}

    fun v(value: Long) {}

    /**
     * Defers every check to the process-wide default verifier of HttpsURLConnection, so the answer
     * follows whatever default is installed when verify is called.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    fun w(name: String, bytes: ByteArray): Boolean {
        throw IllegalStateException()
    }

    fun x(source: Any?) {}

    /**
     * Ignores the factory and returns the shared UnitModelLoader instance.
     */
    fun y(key: com.bumptech.glide.load.model.MultiModelLoaderFactory): ModelLoader<Any, Any> {
        return UnitModelLoader.getInstance()
    }

    /**
     * Wall-clock time at millisecond resolution, scaled to nanoseconds: 1_500 ms becomes
     * 1_500_000_000 ns, so the last six digits are zero.
     */
    fun currentNanos(): Long {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
    }

    /**
     * Type 7 gets 6 retries and every other type gets 3; for example, type 1 gives 3.
     */
    fun retryCountForType(type: Int): Int {
        return if (type == 7) 6 else 3
    }

    companion object {

        /**
         * Volatile, so a value written on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: DummyMediaDrm? = null

        /**
         * Not volatile, unlike instance, so reads from other threads have no visibility guarantee
         * without outside locking.
         */
        @JvmField
        var current: DummyMediaDrm? = null

        /**
         * Assigned only in initApi; reading it before then throws
         * UninitializedPropertyAccessException, which getApi prevents by running initApi first.
         */
        @JvmStatic
        lateinit var api: ApiService

        /**
         * Read and set by getApi under the DummyMediaDrm class lock; a direct initApi call leaves
         * it false, so a later getApi still builds and stores a new service.
         */
        @JvmField
        var initialized = false

        /**
         * dummyDrmX is the instance that getApi passes to initApi.
         */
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

        /**
         * ExoPlayer's placeholder PlayerId, shared as a constant.
         */
        @JvmField
        val emptyOptions = com.google.android.exoplayer2.analytics.PlayerId.UNSET

        @JvmField
        val dummyDrmG = DummyMediaDrm()

        @JvmField
        val dummyDrmH = DummyMediaDrm()
        @JvmField
        val dummyDrmI = DummyMediaDrm()
        @JvmField
        val dummyDrmJ = DummyMediaDrm()

        /**
         * The shared service behind [api]: the first call builds it with [initApi] on plain
         * sockets; later calls return the same one.
         */
        @JvmStatic
        @JvmName("obtainApi")
        fun getApi(): ApiService {
            // Holding the class lock makes the check and initApi one step, so concurrent first
            // callers build the service once; the flag is set only after initApi returns, so if
            // initApi throws it stays false and the next call tries again.
            synchronized(DummyMediaDrm::class.java) {
                if (!initialized) {
                    initApi(dummyDrmX, false)
                    initialized = true
                }
            }
            return api
        }

        // Builds the HTTP client and the Retrofit service behind [api]
        @JvmStatic
        fun initApi(drm: DummyMediaDrm, socketFlag: Boolean) {
            // The shared StringCipher is created at most once, under its own class lock, before it
            // is used.
            synchronized(StringCipher::class.java) {
                if (StringCipher.instance == null) {
                    StringCipher.instance = StringCipher()
                }
            }
            val cipher = StringCipher.instance!!
            // A configured BackendSetting.url wins; the stored encrypted default is decrypted only
            // when that setting is null.
            val baseUrl = BackendSetting.url ?: cipher.decrypt("4Owhfqf48CS2GHeuL2ihvTBM4UzmXLTH5di0pTYHH34=")
            val retrofitBuilder = retrofit2.Retrofit.Builder()
            retrofitBuilder.baseUrl(baseUrl)
            // Scalars is added before Gson, and Retrofit tries converters in order, so String and
            // primitive bodies go through scalars and all other types go to Gson.
            retrofitBuilder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(com.google.gson.Gson()))
            val clientBuilder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            // Connect, read and write each get the same 120-second limit.
            clientBuilder.connectTimeout(120L, unit)
            clientBuilder.readTimeout(120L, unit)
            clientBuilder.writeTimeout(120L, unit)
            // socketFlag is used only here, to build the socket factory.
            val socketFactory: javax.net.SocketFactory = ClientSocketFactory(socketFlag)
            // OkHttp's socketFactory setter rejects an SSLSocketFactory with this same message, so
            // the check fails early with matching text.
            require(socketFactory !is SSLSocketFactory) { "socketFactory instanceof SSLSocketFactory" }
            clientBuilder.socketFactory(socketFactory)
            val logging = okhttp3.logging.HttpLoggingInterceptor()
            // Full bodies are logged in dev and qa builds, nothing otherwise.
            logging.level = if (AppUtils.isDevOrQa()) okhttp3.logging.HttpLoggingInterceptor.Level.BODY else okhttp3.logging.HttpLoggingInterceptor.Level.NONE
            // Interceptors run in insertion order, so logging sees the request before
            // HeaderInterceptor(1) does.
            clientBuilder.addInterceptor(logging)
            clientBuilder.addInterceptor(HeaderInterceptor(1))
            // The client is built only after both interceptors are added; the new service replaces
            // whatever api held before.
            retrofitBuilder.client(clientBuilder.build())
            api = retrofitBuilder.build().create(ApiService::class.java)
        }

        /**
         * Refined-type factory for the types built here: it gives no other type, so each type
         * stays itself under any refiner (as under KotlinTypeRefiner.Default).
         */
        private val unrefined: (KotlinTypeRefiner) -> SimpleType? = { null }

        @JvmStatic
        fun throwNullArgument(argumentIndex: Int): Nothing {
            val args = arrayOfNulls<Any>(3)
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
         * Equal bounds collapse to the lower bound itself rather than a flexible type, so
         * flexibleType(T, T) yields T.
         */
        @JvmStatic
        fun flexibleType(lowerBound: SimpleType, upperBound: SimpleType): UnwrappedType {
            if (lowerBound == upperBound) return lowerBound
            return kotlin.reflect.jvm.internal.impl.types.FlexibleTypeImpl(lowerBound, upperBound)
        }

        // Runs every collected clean-up step; the first failure is rethrown with the later ones suppressed
        @JvmStatic
        suspend fun invokeAllSuspend(
            drm: DummyMediaDrm,
            list: List<Any?>,
            d0: DataStore<Any?>
        ): kotlin.Unit {
            // Filled inside the updateData transform and drained only after updateData returns.
            val cleanUps = ArrayList<suspend () -> Unit>()
            // Each migration that applies adds its clean-up step and migrates the data in turn.
            d0.updateData { startingData ->
                list.fold(startingData) { data, item ->
                    val migration = item as DataMigration<Any?>
                    // fold passes on each migration's output, so shouldMigrate sees the data as
                    // changed by the earlier migrations, not the stored original.
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        migration.migrate(data)
                    } else data
                }
            }
            // If updateData throws, control never reaches this point and no clean-up runs.
            var error: Throwable? = null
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
         * Returns null unless the error is a InvalidResponseCodeException whose response code is in the listed set.
         */
        @JvmStatic
        fun getRetryPolicy(options: FallbackOptions, errorInfo: LoadErrorInfo): com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackSelection? {
            // A null exception is not an InvalidResponseCodeException, so it yields null below.
            val e = errorInfo.exception as IOException?

            val isRetryable = e is InvalidResponseCodeException && e.responseCode.let { it == 403 || it == 404 || it == 410 || it == 416 || it == 500 || it == 503 }
            if (!isRetryable) return null

            // Fallback type 1 is preferred and excluded for 300 000 ms (5 minutes); type 2 is
            // chosen only when type 1 is unavailable, for 60 000 ms. For example, a 404 with both
            // available selects type 1.
            if (options.isFallbackAvailable(1)) return com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackSelection(1, 5 * 60 * 1000L)
            if (options.isFallbackAvailable(2)) return com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackSelection(2, 60 * 1000L)

            return null
        }

        @JvmStatic
        fun fromInternalName(internalName: String): p {
            // Wraps an internal name such as java/lang/String, with no L prefix or semicolon, as
            // the object JvmType.
            return p(internalName)
        }

        @JvmStatic
        fun toDescriptor(type: JvmType): String {
            // Arrays add one [ per level, primitives use their desc, a Primitive without a type
            // gives V, and objects become L<name>;. For example, an array of arrays of
            // java/lang/String gives [[Ljava/lang/String;.
            return when (type) {
                is kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Array -> "[" + toDescriptor(type.elementType)
                is Primitive -> type.jvmPrimitiveType?.desc ?: "V"
                is p -> "L" + type.internalName + ";"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun getRetryDelay(errorInfo: LoadErrorInfo): Long {
            var exception: Throwable? = errorInfo.exception as IOException?

            if (exception !is ParserException
                && exception !is FileNotFoundException
                && exception !is com.google.android.exoplayer2.upstream.HttpDataSource.CleartextNotPermittedException
                && exception !is UnexpectedLoaderException
            ) {
                // Walk the cause chain looking for reason 2008
                var found = false
                // The whole cause chain is searched, so a DataSourceException with reason 2008
                // found at any depth leads to the no-retry return.
                while (exception != null) {
                    if (exception is com.google.android.exoplayer2.upstream.DataSourceException && exception.reason == 2008) {
                        found = true
                        break
                    }
                    exception = exception.cause
                }
                if (!found) {
                    // The delay grows by one second per earlier error, capped at five: errorCount
                    // 1 gives 0 ms, 3 gives 2000 ms and 9 gives 5000 ms.
                    return minOf((errorInfo.errorCount - 1) * 1000, 5000).toLong()
                }
            }

            // Long.MIN_VALUE + 1, ExoPlayer's C.TIME_UNSET, which as a retry delay means no retry;
            // it is reached for the four listed exception types and for reason 2008.
            return -9223372036854775807L
        }

        @JvmStatic
        fun integerLiteralType(
            constructor: kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor
        ): SimpleType {
            // Integer literal types are built with no arguments, no annotations and no
            // nullability, over an error scope.
            return simpleTypeWithScope(
                list = emptyList<Any?>(),
                annotations = kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl(emptyList()),
                memberScope = ErrorUtils.createErrorScope(ErrorScopeKind.INTEGER_LITERAL_TYPE_SCOPE, true, "Scope for integer literal type"),
                constructor = constructor,
                isMarkedNullable = false
            )
        }

        @JvmStatic
        fun simpleType(annotations: Annotations, descriptor: ClassDescriptor, arguments: List<Any?>): SimpleType {
            // Uses the class's type constructor as non-nullable, with no refiner, so
            // createSimpleType derives the scope and falls back to the module's refiner.
            return createSimpleType(annotations, descriptor.typeConstructor, arguments, false, null)
        }

        @JvmStatic
        fun simpleTypeWithScope(
            list: List<Any?>,
            annotations: Annotations,
            memberScope: MemberScope,
            constructor: TypeConstructor,
            isMarkedNullable: Boolean
        ): SimpleType {
            // Always passes the unrefined factory, so callers cannot supply their own.
            return simpleTypeWithMemberScope(annotations, constructor, list, isMarkedNullable, memberScope,
                unrefined)
        }

        @JvmStatic
        fun simpleTypeWithMemberScope(
            annotations: Annotations,
            constructor: TypeConstructor,
            arguments: List<Any?>,
            isMarkedNullable: Boolean,
            memberScope: MemberScope,
            factory: (KotlinTypeRefiner) -> SimpleType?
        ): SimpleType {
            // Every element of arguments must be a TypeProjection; the list is cast without any
            // check of its elements.
            val simpleType: SimpleType = KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(TypeAttributesKt.toDefaultAttributes(annotations), constructor, arguments as List<TypeProjection>, isMarkedNullable, memberScope, factory)

            // Attributes are replaced only when annotations exist, so unannotated types stay bare
            // instances.
            return if (annotations.isEmpty()) simpleType else simpleType.replaceAttributes(TypeAttributesKt.toDefaultAttributes(annotations))
        }

        @JvmStatic
        fun parseType(representation: String): JvmType {
            // An empty representation throws StringIndexOutOfBoundsException here.
            val firstChar = representation[0]

            val primitiveType = kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType.values().find { it.desc[0] == firstChar }

            if (primitiveType != null) {
                return Primitive(primitiveType)
            }

            // V becomes a Primitive with no type, which toDescriptor maps back to V.
            return if (firstChar == 'V') {
                Primitive(null)
            } else if (firstChar == '[') {
                kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType.Array(parseType(representation.substring(1)))
            } else {
                if (firstChar == 'L') {
                    representation.endsWith(';')
                }
                // Any other first character is read as an object: the first and last characters
                // are dropped, so Ljava/lang/String; gives java/lang/String.
                p(representation.substring(1, representation.length - 1))
            }
        }

        @JvmStatic
        fun createSimpleType(
            annotations: Annotations,
            constructor: TypeConstructor,
            arguments: List<Any?>,
            isMarkedNullable: Boolean,
            scopeContext: KotlinTypeRefiner?
        ): SimpleType {
            val scope: MemberScope

            var context: KotlinTypeRefiner? = scopeContext

            // Fast path: with no annotations, no arguments and no nullability, the classifier's
            // own default type is returned unchanged.
            if (annotations.isEmpty() && arguments.isEmpty() && !isMarkedNullable && constructor.declarationDescriptor != null) {
                return constructor.declarationDescriptor!!.defaultType
            }

            val declarationDescriptor: ClassifierDescriptor? = constructor.declarationDescriptor

            if (declarationDescriptor is TypeParameterDescriptor) {
                // A type parameter borrows the member scope of its own default type.
                scope = declarationDescriptor.defaultType.memberScope
            } else if (declarationDescriptor is ClassDescriptor) {
                // A missing context falls back to the module's refiner.
                if (context == null) {
                    context = DescriptorUtilsKt.getKotlinTypeRefiner(DescriptorUtilsKt.getModule(declarationDescriptor))
                }

                // Only module-aware classes get a scope refined by context; other classes use
                // their own scope.
                val scopedClass = if (declarationDescriptor is ModuleAwareClassDescriptor) declarationDescriptor else null
                scope =
                    if (arguments.isEmpty()) {
                        if (scopedClass == null) declarationDescriptor.unsubstitutedMemberScope else ModuleAwareClassDescriptorKt.getRefinedUnsubstitutedMemberScopeIfPossible(scopedClass, context!!)
                    } else {
                        // The substitution maps the constructor's parameters to the given
                        // arguments, so members of the scope see the arguments in place of the
                        // parameters.
                        val substitution: TypeSubstitution = TypeConstructorSubstitution.create(constructor, arguments as List<TypeProjection>)
                        if (scopedClass == null) declarationDescriptor.getMemberScope(substitution) else ModuleAwareClassDescriptorKt.getRefinedMemberScopeIfPossible(scopedClass, substitution, context!!)
                    }
            } else if (declarationDescriptor is TypeAliasDescriptor) {
                // Type aliases get an error scope named after the alias rather than the scope of
                // the type they expand to.
                scope = ErrorUtils.createErrorScope(ErrorScopeKind.SCOPE_FOR_ABBREVIATION_TYPE, true, "Scope for abbreviation: " + declarationDescriptor.getName())
            } else if (constructor is IntersectionTypeConstructor) {
                // Intersection types take their members from all of the constructor's supertypes
                // together.
                scope = TypeIntersectionScope.create("member scope for intersection type", constructor.supertypes)
            } else {
                // Any other classifier, including a null descriptor on a constructor that is not
                // an intersection, ends here.
                throw IllegalStateException(
                    "Unsupported classifier: " + declarationDescriptor + " for constructor: " + constructor
                )
            }

            // Whichever scope was chosen, construction ends with the shared unrefined factory.
            return simpleTypeWithMemberScope(
                annotations,
                constructor,
                arguments,
                isMarkedNullable,
                scope,
                unrefined
            )
        }
    }
}
